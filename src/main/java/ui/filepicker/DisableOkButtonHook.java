/*
 * A marker whose presence on the builder makes FilePickerDialog disable OK when it shows.
 */
package ui.filepicker;

public final class DisableOkButtonHook extends FilePickerDialog.ButtonStateHook {
}
