/*
 * The dismiss listener that FilePickerDialog installs last. On dismiss it only checks that its
 * builder is non-null, throwing NullPointerException otherwise.
 */
package ui.filepicker;

import android.content.DialogInterface;

import java.util.Objects;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final FilePickerDialog.Builder builder;

    public DismissListener(FilePickerDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Objects.requireNonNull(this.builder);
    }
}
