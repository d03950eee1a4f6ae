/*
 * Static helpers for ColorStateList handling: reading a state color with its alpha doubled,
 * substituting a list for null, and testing whether a state set is both enabled and interactive.
 * The int arrays are ready-made state sets for such lookups.
 */
package ui.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;

import graphics.ColorTools;

public final class ColorStateUtils {
    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    public static final int[] SELECTED_PRESSED_STATE = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE = {android.R.attr.state_selected};
    public static final int[] ENABLED_PRESSED_STATE = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    public static int getStateColorWithAlpha(ColorStateList colorStateList, int[] iArr) {
        // A null list gives color 0 with alpha 0, so the doubled alpha stays 0; a state missing
        // from the list falls back to the default color.
        int colorForState = colorStateList != null ? colorStateList.getColorForState(iArr, colorStateList.getDefaultColor()) : 0;
        // Example: alpha 0x40 (64) becomes 128, while 200 would double to 400 and is capped at
        // 255.
        return ColorTools.withAlpha(colorForState, Math.min(Color.alpha(colorForState) * 2, 255));
    }

    public static ColorStateList nonNullColorList(ColorStateList colorStateList) {
        if (colorStateList != null) {
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(colorStateList.getDefaultColor()) == 0) {
                Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATE, 0));
            }
            return colorStateList;
        }
        // Null becomes a list holding the single color 0, whose alpha is 0.
        return ColorStateList.valueOf(0);
    }

    public static boolean hasInteractiveState(int[] states) {
        boolean enabled = false;
        boolean interactive = false;
        for (int state : states) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                interactive = true;
            }
        }
        // Example: {state_enabled, state_pressed} gives true, while {state_pressed} alone or an
        // empty array gives false.
        return enabled && interactive;
    }
}
