/*
 * Builds an AlertDialog from a mutable Builder and, after Builder.start, turns it into a
 * step-by-step folder browser. The constructor copies titles and button labels, then registers a
 * show listener that disables or recolors buttons. In browser mode it lists the current folder,
 * sorted, with a "/.." entry when it is not at the storage root. A file click records the file and
 * enables OK, while a folder or "/.." click calls start again on the same builder, shows a new
 * dialog and closes this one 100 ms later. Every dialog in that chain shares one Builder, whose
 * listener on OK hands the folder or file to fileListener.
 */
package ui.filepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralin.pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import filelist.FileListAdapter;
import sorting.FileComparator;

public final class FilePickerDialog extends AlertDialog {

    /**
     * Given to FileListAdapter in applyBuilder; the handler there treats position as an index into
     * builder.files. The Object overrides only call super, and because they are final, subclasses
     * cannot change them.
     */
    public static abstract class ItemClickListener {
        public abstract void onItemClick(View view, int position, long id);

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public final boolean equals(Object obj) {
            return super.equals(obj);
        }

        @Override
        public final void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        public final int hashCode() {
            return super.hashCode();
        }

        @Override
        public final String toString() {
            return super.toString();
        }
    }

    /**
     * Button handlers read this from builder.listener at click time. In browser mode applyBuilder
     * replaces whatever listener was set, and onCancel does nothing by default.
     */
    public static abstract class NavigationListener {
        public void onCancel() {
        }

        public abstract void onConfirm(FilePickerDialog filePickerDialog);

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public final boolean equals(Object obj) {
            return super.equals(obj);
        }

        @Override
        public final void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        public final int hashCode() {
            return super.hashCode();
        }

        @Override
        public final String toString() {
            return super.toString();
        }
    }

    /**
     * Mutable settings shared by every dialog it shows. Dialogs and their handlers read and write
     * its fields directly, so changes made after show() still reach pending clicks.
     */
    public static final class Builder {
        /**
         * The activity that receives the permission request; each navigation passes it to start
         * again.
         */
        public Activity activity;
        public boolean directoryMode;
        public List<File> files;
        public NavigationListener listener;
        /**
         * Reused for the permission request, and handed back to FileSelectedListener with the
         * pick.
         */
        public int requestCode;
        public boolean showFiles;
        /**
         * Null means unset: applyBuilder skips the title, message or button whose text is null, so
         * a button without text is never added.
         */
        public CharSequence message = null;
        public CharSequence title = null;
        public CharSequence positiveText = null;
        public CharSequence negativeText = null;
        /**
         * A color resource id that onShow applies to the positive button's text, but only when
         * that button has a label; -1 leaves the default color. negativeColor works the same way
         * for the negative button.
         */
        public int titleColor = -1;
        public int negativeColor = -1;
        /**
         * Any non-null hook disables OK when the dialog shows. applyBuilder sets it in file mode
         * and never clears it.
         */
        public ButtonStateHook hook = null;
        /**
         * The folder being browsed. It must be non-null whenever useCustomLayout is true, because
         * applyBuilder dereferences it for both the title and the listing.
         */
        public File currentDir = null;
        /**
         * Set only by start(); when true, the constructor builds the folder browser instead of a
         * plain dialog.
         */
        public boolean useCustomLayout = false;
        public int marginLeft = -1;
        public int marginTop = -1;
        public int marginRight = -1;
        public int marginBottom = -1;
        public final Context context;
        /**
         * File-browser mode: the file tapped last, and who receives the pick when OK is pressed.
         */
        public File selectedFile = null;
        public FileSelectedListener fileListener = null;

        public Builder(Context context) {
            this.showFiles = false;
            this.directoryMode = false;
            this.context = context;
            this.showFiles = false;
            this.directoryMode = false;
        }

        public final Builder setMessage(int resId) {
            this.message = this.context.getString(resId);
            return this;
        }

        /**
         * negativeText is the label of the negative button.
         */
        public final Builder setNegativeButton(int resId) {
            this.negativeText = this.context.getString(resId);
            return this;
        }

        public final Builder setPositiveButton(int resId) {
            this.positiveText = this.context.getString(resId);
            return this;
        }

        /**
         * Stores into title, which applyBuilder uses as the dialog title.
         */
        public final Builder setTitle(int resId) {
            this.title = this.context.getString(resId);
            return this;
        }

        /**
         * Every call builds and shows a new dialog. Title, labels and listing are fixed at
         * construction, while the handlers read the builder again when they run.
         */
        public final void show() {
            FilePickerDialog filePickerDialog = new FilePickerDialog(this);
            filePickerDialog.show();
        }

        /**
         * Points the builder at a folder and switches on browser mode. It returns this so show()
         * can follow, and it runs again on every navigation click.
         */
        public final Builder start(Activity activity, int requestCode, boolean directoryMode, String path) {
            this.activity = activity;
            this.requestCode = requestCode;
            // If the permission is missing it is requested and a toast
            // is shown, but setup continues anyway, so the listing may come out empty.
            if (this.context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, requestCode);
                Toast.makeText(activity, R.string.gd, Toast.LENGTH_SHORT).show();
            }
            this.useCustomLayout = true;
            this.directoryMode = directoryMode;
            // A null path means the external storage directory.
            this.currentDir = path == null ? Environment.getExternalStorageDirectory() : new File(path);
            return this;
        }
    }

    /**
     * Receives the pick of the file-browser mode: the folder in directory mode, else the file.
     */
    public interface FileSelectedListener {
        void onFileSelected(int requestCode, File file);
    }

    public static abstract class ButtonStateHook {
        @Override
        public final Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public final boolean equals(Object obj) {
            return super.equals(obj);
        }

        @Override
        public final void finalize() throws Throwable {
            super.finalize();
        }

        @Override
        public final int hashCode() {
            return super.hashCode();
        }

        @Override
        public final String toString() {
            return super.toString();
        }
    }

    /**
     * applyBuilder must follow super(), which creates the dialog on the builder's context; all
     * setup is done before show() is called.
     */
    public FilePickerDialog(Builder builder) {
        super(builder.context);
        applyBuilder(builder);
    }

    public final void applyBuilder(final Builder builder) {
        Objects.requireNonNull(builder);
        // In browser mode the title set here is overwritten with the folder path.
        CharSequence title = builder.title;
        if (title != null) {
            setTitle(SpannableString.valueOf(title));
        }
        CharSequence message = builder.message;
        if (message != null) {
            setMessage(SpannableString.valueOf(message));
        }
        CharSequence positiveText = builder.positiveText;
        if (positiveText != null) {
            // The listener is read on click, so the one assigned further
            // down in this method is the one called.
            setButton(BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    NavigationListener navigationListener = builder.listener;
                    if (navigationListener != null) {
                        navigationListener.onConfirm(FilePickerDialog.this);
                    }
                }
            });
        }
        CharSequence negativeText = builder.negativeText;
        if (negativeText != null) {
            // It calls onCancel only when a listener is set at click time.
            setButton(BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    NavigationListener navigationListener = builder.listener;
                    if (navigationListener != null) {
                        navigationListener.onCancel();
                    }
                }
            });
        }
        setOnShowListener(new DialogInterface.OnShowListener() {
            // Work that needs the real button views waits for the show callback. Because
            // builder.hook is read again here, a hook set later in applyBuilder still applies to
            // this dialog.
            @Override
            public final void onShow(DialogInterface dialogInterface) {
                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                Objects.requireNonNull(builder);
                ButtonStateHook buttonStateHook = builder.hook;
                if (buttonStateHook != null) {
                    // A hook of any other ButtonStateHook subclass throws ClassCastException here.
                    // OK stays disabled until a file click enables it again.
                    Objects.requireNonNull((DisableOkButtonHook) buttonStateHook);
                    alertDialog.getButton(BUTTON_POSITIVE).setEnabled(false);
                }
                Objects.requireNonNull(builder);
                Objects.requireNonNull(builder);
                Objects.requireNonNull(builder);
                if (builder.positiveText != null && builder.titleColor != -1) {
                    TextView positiveButton = alertDialog.getButton(BUTTON_POSITIVE);
                    positiveButton.setTextColor(builder.context.getColor(builder.titleColor));
                    Objects.requireNonNull(builder);
                }
                Objects.requireNonNull(builder);
                if (builder.negativeText != null && builder.negativeColor != -1) {
                    TextView negativeButton = alertDialog.getButton(BUTTON_NEGATIVE);
                    negativeButton.setTextColor(builder.context.getColor(builder.negativeColor));
                }
                FilePickerDialog.this.getWindow().getDecorView().getHeight();
                Objects.requireNonNull(builder);
                Objects.requireNonNull(builder);
            }
        });
        // Browser mode replaces the message with a layout that holds the folder listing.
        if (builder.useCustomLayout) {
            View pickerView = (LinearLayout) ((LayoutInflater) builder.context.getSystemService("layout_inflater")).inflate(R.layout.bn, null);
            setView(pickerView, builder.marginLeft, builder.marginTop, builder.marginRight, builder.marginBottom);
            setMessage(null);
            // showFiles is forced to false before it reaches FileListAdapter, whatever it held
            // before.
            builder.showFiles = false;
            CharSequence layoutMessage = builder.message;
            // The message briefly becomes the title, but the folder path set next always wins.
            if (layoutMessage != null) {
                setTitle(SpannableString.valueOf(layoutMessage));
            }
            setTitle(SpannableString.valueOf(builder.currentDir.getAbsolutePath()));
            ListView listView = (ListView) pickerView.findViewById(R.id.hc);
            ArrayList<File> entries = new ArrayList<>();
            builder.currentDir.getPath();
            Environment.getExternalStorageDirectory().getPath();
            // Resolves each "/.." segment to the parent. Example: "/sdcard/Download/.." becomes
            // "/sdcard".
            if (builder.currentDir.getPath().contains("/..")) {
                File file = builder.currentDir;
                builder.currentDir = new File(file.toURI().normalize());
            }
            try {
                // Outside the storage root, offer a "/.." entry to go up one level
                if (!builder.currentDir.getPath().equals(Environment.getExternalStorageDirectory().getPath())) {
                    entries.add(new File("/.."));
                }
                // list() returns null for an unreadable folder or a non-directory, and the loop
                // then throws NullPointerException. The catch leaves entries holding at most the
                // "/.." entry.
                for (String name : builder.currentDir.list()) {
                    entries.add(new File(builder.currentDir + "/" + name));
                }
            } catch (Exception unused) {
            }
            // Sorting happens before builder.files is set, so click positions refer to the sorted
            // order.
            Collections.sort(entries, new FileComparator());
            builder.files = entries;
            FileListAdapter fileListAdapter = new FileListAdapter(this, builder.context, builder.files, new ItemClickListener() {
                @Override
                public final void onItemClick(View view, int position, long id) {
                    // The position indexes the sorted builder.files list, which includes the "/.."
                    // entry.
                    File file = new File(builder.files.get(position).getPath());
                    // The "/.." entry counts as a directory because "/.." resolves to "/", so it
                    // takes the navigation branch.
                    if (!file.isDirectory()) {
                        Objects.requireNonNull(builder);
                        // Recorded for onConfirm in file mode; the builder keeps it across later
                        // dialogs.
                        builder.selectedFile = file;
                        getButton(BUTTON_POSITIVE).setEnabled(true);
                    } else {
                        if (file.getPath().endsWith("/..")) {
                            Activity activity = builder.activity;
                            int requestCode = builder.requestCode;
                            boolean directoryMode = builder.directoryMode;
                            // Example: from "/sdcard/Music" the parent is "/sdcard". From "/",
                            // getParent() is null, so start falls back to the storage root.
                            String parent = builder.currentDir.getParent();
                            Objects.requireNonNull(builder);
                            builder.start(activity, requestCode, directoryMode, parent);
                        } else {
                            Activity activity = builder.activity;
                            int requestCode = builder.requestCode;
                            boolean directoryMode = builder.directoryMode;
                            // Example: "/sdcard" plus the entry "Music" gives "/sdcard/Music".
                            String path = builder.currentDir + "/" + builder.files.get(position).getName();
                            Objects.requireNonNull(builder);
                            builder.start(activity, requestCode, directoryMode, path);
                        }
                        // show() builds a new dialog from the re-targeted builder, so the listing
                        // in this dialog stays as it was.
                        builder.show();
                        // The new Handler posts to the current thread's looper. 100 ms after the
                        // next dialog appears, this one is cancelled and dismissed, which also
                        // runs DismissListener.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                FilePickerDialog filePickerDialog = FilePickerDialog.this;
                                filePickerDialog.cancel();
                                filePickerDialog.dismiss();
                            }
                        }, 100L);
                    }
                }
            }, builder.showFiles);
            listView.setDivider(null);
            listView.setAdapter(fileListAdapter);
            // Set after the show listener is registered but before show(), so this same dialog
            // opens with OK disabled in file mode.
            if (!builder.directoryMode && builder.currentDir.isDirectory()) {
                builder.hook = new DisableOkButtonHook();
            }
            // Replaced on every browser-mode construction, so a listener the caller set on the
            // builder does not survive.
            builder.listener = new NavigationListener() {
                @Override
                public final void onConfirm(FilePickerDialog filePickerDialog) {
                    Objects.requireNonNull(builder);
                    // Read at click time: in directory mode the pick is the folder currently
                    // listed, and in file mode it is the file clicked last. Nothing happens if
                    // fileListener is not set.
                    File currentDir = builder.currentDir;
                    if (builder.fileListener != null) {
                        builder.fileListener.onFileSelected(builder.requestCode, builder.directoryMode ? currentDir : builder.selectedFile);
                    }
                }
            };
        }
        // Runs whenever this dialog closes, including the delayed close after a navigation click.
        setOnDismissListener(new DismissListener(builder));
    }
}
