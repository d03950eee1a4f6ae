/*
 * On confirm, opens the system VPN settings screen from the main activity through an implicit
 * intent.
 */
package app.handlers;

import android.content.Intent;

import com.fenralin.pro.activity.MainActivity;
import ui.filepicker.FilePickerDialog;

public final class VpnSettingsListener extends FilePickerDialog.NavigationListener {
    public final MainActivity activity;

    public VpnSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(FilePickerDialog dialog) {
        Intent intent = new Intent();
        intent.setAction("android.settings.VPN_SETTINGS");
        // startActivity throws ActivityNotFoundException if no app handles this action.
        activity.startActivity(intent);
    }
}
