/*
 * Adapter for the file picker's list. Rows are android.R.layout.simple_list_item_1 text views,
 * reused through convertView, and an item's id is its position. Each row's click listener is set
 * again on every getView with that row's position, which the dialog's listener receives as both
 * position and id.
 */
package filelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import ui.filepicker.FilePickerDialog;

/**
 * One row per entry of the picker's listing: the name, with a trailing "/" for folders. A tap on a
 * row goes to the dialog's ItemClickListener with the row's position.
 */
public final class FileListAdapter extends BaseAdapter {
    public final FilePickerDialog dialog;
    public final Context context;
    public final List<File> files;
    public final FilePickerDialog.ItemClickListener listener;
    public final boolean showFiles;

    public FileListAdapter(FilePickerDialog dialog, Context context, List<File> files,
                           FilePickerDialog.ItemClickListener listener, boolean showFiles) {
        this.dialog = dialog;
        this.context = context;
        this.files = files;
        this.listener = listener;
        this.showFiles = showFiles;
    }

    @Override
    public final int getCount() {
        return files.size();
    }

    @Override
    public final File getItem(int position) {
        return files.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Because the id equals the position, a click passes the same value twice.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is used as is. The cast holds because every row this adapter makes is a
        // TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        File file = files.get(position);
        // Worked example: a directory /sdcard/Music shows as "Music/", a file /sdcard/a.ovpn shows
        // as "a.ovpn", and a folder path ending in "/.." shows as "../".
        String name = file.getPath().endsWith("/..") ? ".." : file.getName();
        row.setText(file.isDirectory() ? name + "/" : name);
        // The listener is reset on each call because a recycled row would otherwise report the
        // position it was first drawn for.
        row.setOnClickListener(v -> listener.onItemClick(v, position, position));
        return row;
    }
}
