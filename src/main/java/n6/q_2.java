package n6;

import com.fenralin.pro.R;

/**
 * View ids of the ad module's layouts.
 */
public final class q_2 {
    public static final int a = R.id.ad_advertiser;
    public static final int b = R.id.ad_app_icon;
    public static final int c = R.id.ad_body;
    public static final int d = R.id.ad_call_to_action;
    public static final int e = R.id.ad_headline;
    public static final int f = R.id.ad_media;
    public static final int g = R.id.ad_price;
    public static final int h = R.id.ad_stars;
    public static final int i = R.id.ad_store;
    public static final int j = R.id.ad_container;
    public static final int k = R.id.ad_close;
    public static final int l = R.id.ad_view;
}
