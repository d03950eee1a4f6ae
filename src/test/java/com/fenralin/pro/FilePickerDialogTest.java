/*
 * Exercises FilePickerDialog.Builder in its two modes on a Robolectric activity. In plain mode,
 * the builder's title, message and button texts go into an AlertDialog, and the buttons call the
 * NavigationListener's onCancel or onConfirm. In browser mode, start() lists a directory into a
 * ListView and keeps OK disabled until a row is clicked. OK then hands the file and the request
 * code to fileListener. Dialogs are found through ShadowAlertDialog.getLatestAlertDialog, so every
 * show must come before the lookup.
 */
package com.fenralin.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import ui.filepicker.FilePickerDialog;

/** The plain dialog's OK/cancel, and the file-browser mode listing folders first and returning the pick. */
@RunWith(RobolectricTestRunner.class)
public class FilePickerDialogTest {

    @Test
    public void plainDialogTitleButtonsAndListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Calls are recorded in order, so the final "[cancel, ok]" proves that cancel came from
        // the first dialog and ok from the second.
        List<String> calls = new ArrayList<>();
        FilePickerDialog.Builder builder = new FilePickerDialog.Builder(activity);
        builder.title = "Title";
        builder.message = "Message";
        builder.positiveText = "OK";
        builder.negativeText = "Cancel";
        builder.listener = new FilePickerDialog.NavigationListener() {
            @Override
            public void onConfirm(FilePickerDialog dialog) {
                calls.add("ok");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        };
        builder.show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A second show() from the same builder makes a new latest dialog for the positive click.
        builder.show();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper runs anything the click posted before the call list is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cancel, ok]", calls.toString());
    }

    @Test
    public void browserModeListsFoldersFirstAndReturnsPickedFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Grants storage read permission before the browser reads the temp directory.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The directory holds one folder and two files whose names differ only in case. The
        // expected order puts a.txt before C.txt, although 'C' sorts before 'a' by character code,
        // so the file order ignores case.
        File dir = Files.createTempDirectory("picker").toFile();
        new File(dir, "b_folder").mkdir();
        new File(dir, "a.txt").createNewFile();
        new File(dir, "C.txt").createNewFile();

        // One-element arrays let the lambda write results back, since it can only capture
        // effectively final locals.
        File[] picked = new File[1];
        int[] code = new int[1];
        FilePickerDialog.Builder builder = new FilePickerDialog.Builder(activity);
        builder.positiveText = "OK";
        builder.fileListener = (requestCode, file) -> {
            code[0] = requestCode;
            picked[0] = file;
        };
        // Request code 7 must come back unchanged to fileListener.
        builder.start(activity, 7, false, dir.getPath()).show();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.hc);
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list)).getText().toString());
        }
        // A ../ entry heads the list, and folders come before files with a trailing slash. With
        // nothing picked, OK stays disabled.
        assertEquals("[../, b_folder/, a.txt, C.txt]", names.toString());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // a start path through a folder and back up lists the same folder
        dialog.dismiss();
        // A start path of b_folder/.. must list the same directory, which gives the same four
        // rows.
        builder.start(activity, 7, false, dir.getPath() + "/b_folder/..").show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        list = dialog.findViewById(R.id.hc);
        adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());

        // Row 2 is a.txt, after ../ and b_folder/. Clicking it picks the file and enables OK.
        adapter.getView(2, null, list).performClick();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, code[0]);
        // The path must equal dir/a.txt, so the b_folder/.. in the start path must not appear in
        // the returned file.
        assertEquals(new File(dir, "a.txt").getPath(), picked[0].getPath());
    }
}
