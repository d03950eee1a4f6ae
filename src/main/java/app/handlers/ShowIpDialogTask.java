/*
 * Shows a one-button dialog on the callback's activity stating the detected IP and area, with a
 * listener that does nothing on click. MainActivityCallback posts it through runOnUiThread, so the
 * dialog is built on the UI thread.
 */
package app.handlers;

import com.fenralin.pro.R;
import ui.filepicker.FilePickerDialog;

public final class ShowIpDialogTask implements Runnable {
    public final MainActivityCallback owner;
    public final String ip;
    public final String area;

    public ShowIpDialogTask(MainActivityCallback owner, String ip, String area) {
        this.owner = owner;
        this.ip = ip;
        this.area = area;
    }

    @Override
    public final void run() {
        MainActivityCallback callback = this.owner;
        FilePickerDialog.Builder builder = new FilePickerDialog.Builder(callback.activity);
        builder.title = "Myself";
        builder.message = "My IP is " + ip + ",My Area is " + area;
        builder.positiveText = "I Know It";
        builder.titleColor = R.color.vg;
        builder.listener = new NoOpDialogListener();
        builder.show();
    }
}
