// Stand-in for the native-templates style class (not served), under the renamed names the code calls:
// Builder a_3 with b() background, c() primary text colour, d() secondary text colour, e() tertiary
// text colour, a() build.
package u2;

import android.graphics.drawable.ColorDrawable;

public class a_2 {
    public ColorDrawable background;
    public int primaryTextColor;
    public int secondaryTextColor;
    public int tertiaryTextColor;

    public static class a_3 {
        private final a_2 style = new a_2();

        public a_3 b(ColorDrawable background) {
            style.background = background;
            return this;
        }

        public a_3 c(int color) {
            style.primaryTextColor = color;
            return this;
        }

        public a_3 d(int color) {
            style.secondaryTextColor = color;
            return this;
        }

        public a_3 e(int color) {
            style.tertiaryTextColor = color;
            return this;
        }

        public a_2 a() {
            return style;
        }
    }
}
