// Stand-in for the native-templates style class (not served): its Builder sets the background and
// the primary, secondary and tertiary text colours.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    public ColorDrawable background;
    public int primaryTextColor;
    public int secondaryTextColor;
    public int tertiaryTextColor;

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable background) {
            style.background = background;
            return this;
        }

        public Builder withPrimaryTextTypefaceColor(int color) {
            style.primaryTextColor = color;
            return this;
        }

        public Builder withSecondaryTextTypefaceColor(int color) {
            style.secondaryTextColor = color;
            return this;
        }

        public Builder withTertiaryTextTypefaceColor(int color) {
            style.tertiaryTextColor = color;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
