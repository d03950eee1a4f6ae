package n6;

import com.fenralin.pro.R;

/**
 * Layouts of the ad module: a is the full-screen ad page, b the native ad.
 */
public final class r_2 {
    public static final int a = R.layout.activity_my_ad;
    public static final int b = R.layout.ad_native_default;
}
