package n6;

import com.fenralin.pro.R;

/**
 * Colours of the ad module.
 */
public final class p_2 {
    public static final int a = R.color.ad_background;
}
