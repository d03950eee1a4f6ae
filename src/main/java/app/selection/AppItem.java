/*
 * Plain holder for one app row in the picker: package name, label and icon.
 */
package app.selection;

import android.graphics.drawable.Drawable;

public final class AppItem {

    public String packageName;
    public String label;
    public Drawable icon;
}
