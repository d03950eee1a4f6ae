/*
 * A check box that can tint its button with colors derived from the current theme. The constructor
 * wraps the context in a theme overlay and reads the styled attributes. It applies an explicit
 * color state list if one is present and records whether theme colors are wanted. On attach, theme
 * colors are applied only if requested and no tint is set yet. The generated tint list is built
 * once and cached in materialThemeTint.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.t_2;

import colors.ThemeColors;

import com.fenralin.pro.R;

import compat.ButtonTintCompat;

import overlay.ThemeOverlay;

import resources.ColorResources;

import styleable.Styleables;

import styling.StyledAttributes;

public final class TintedCheckBox extends t_2 {
    /**
     * Each row fixes both the enabled and the checked state, using a negative id to mean the state
     * is off. So exactly one row matches any state, and row i takes colors[i].
     */
    public static final int[][] TINT_STATES = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public ColorStateList materialThemeTint;
    public boolean useMaterialThemeColors;

    public TintedCheckBox(Context context, AttributeSet attrs) {
        // The overlay must wrap the context before the super constructor runs, so the view is
        // created with the overlaid theme. getContext then returns that wrapped context for
        // reading attributes.
        super(ThemeOverlay.wrap(context, attrs, R.attr.zx, R.style.a08), attrs);
        context = getContext();
        TypedArray a = StyledAttributes.obtain(
                context, attrs, Styleables.CHECK_BOX, R.attr.zx, R.style.a08);
        // Index 0 holds an optional color state list that becomes the button tint. Index 1 holds
        // the boolean kept in useMaterialThemeColors, which defaults to false.
        if (a.hasValue(0)) {
            ButtonTintCompat.setTintList(this, ColorResources.getColorStateList(context, a, 0));
        }
        useMaterialThemeColors = a.getBoolean(1, false);
        // recycle returns the TypedArray to its pool, so it must not be read after this point.
        a.recycle();
    }

    /**
     * Each state's color comes from ThemeColors.layer over colorSurface. Enabled and checked uses
     * colorControlActivated at 1, enabled and unchecked uses colorOnSurface at 0.54, and both
     * disabled states use colorOnSurface at 0.38. Colors are read on the first call only, so later
     * theme changes are not picked up while the cache is set.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (materialThemeTint == null) {
            int colorControlActivated = ThemeColors.getColor(this, R.attr.ht);
            int colorOnSurface = ThemeColors.getColor(this, R.attr.i7);
            int colorSurface = ThemeColors.getColor(this, R.attr.im);

            int[] colors = new int[TINT_STATES.length];

            colors[0] = ThemeColors.layer(colorSurface, colorControlActivated, 1f);
            colors[1] = ThemeColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = ThemeColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = ThemeColors.layer(colorSurface, colorOnSurface, 0.38f);

            materialThemeTint = new ColorStateList(TINT_STATES, colors);
        }
        return materialThemeTint;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skipped when a tint already exists, so a tint given by attribute or set in code is kept.
        if (useMaterialThemeColors && ButtonTintCompat.getTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean themeColor) {
        this.useMaterialThemeColors = themeColor;
        // Passing false clears the tint to null rather than restoring any earlier tint.
        ButtonTintCompat.setTintList(this, themeColor ? getMaterialThemeColorsTintList() : null);
    }
}
