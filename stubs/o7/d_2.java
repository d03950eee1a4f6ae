// Stand-in for a tip popup library (o7.d_2 as the code names it), not served here. Only the
// members the app calls: a popup holding the content view `e`, shown below an anchor with a fade.
package o7;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class d_2 {

    /** The shown popup; findViewById looks in its content. */
    public static class Popup extends PopupWindow {
        public Popup(Activity activity) {
            super(activity);
        }

        public <T extends View> T findViewById(int id) {
            return getContentView().findViewById(id);
        }
    }

    public final Activity activity;
    public final Popup b;
    /** Content view. */
    public View e;
    private View anchor;
    private int color = 0;
    private long showDuration = 0;
    private float showFrom = 1f;
    private float showTo = 1f;
    private int offsetX = 0;
    private int offsetY = 0;

    public d_2(Activity activity) {
        this.activity = activity;
        this.b = new Popup(activity);
    }

    /** Background colour of the content. */
    public void g(int color) {
        this.color = color;
    }

    /** The view the tip points at. */
    public void i(View anchor) {
        this.anchor = anchor;
    }

    /** Fade on show (true) or dismiss (false): duration in ms, alpha from and to. */
    public void f(boolean show, int duration, float from, float to) {
        if (show) {
            showDuration = duration;
            showFrom = from;
            showTo = to;
        }
    }

    /** Style option this stand-in does not draw. */
    public void h() {
    }

    /** Style option this stand-in does not draw. */
    public void l() {
    }

    /** Whether a touch outside dismisses the tip. */
    public void k(boolean outsideDismiss) {
        b.setOutsideTouchable(outsideDismiss);
    }

    /** Offset from the anchor in pixels. */
    public void j(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /** Shows the tip below the anchor. */
    public void m() {
        b.setContentView(e);
        b.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        b.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (e != null && color != 0) {
            e.setBackgroundColor(color);
        }
        b.setBackgroundDrawable(new ColorDrawable(0));
        if (e != null) {
            e.setAlpha(showFrom);
            e.animate().alpha(showTo).setDuration(showDuration).start();
        }
        if (anchor != null && !activity.isFinishing()) {
            b.showAsDropDown(anchor, offsetX, offsetY);
        }
    }

    /** Dismisses the tip. */
    public void e() {
        b.dismiss();
    }
}
