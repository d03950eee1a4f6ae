// Stand-in for a tip popup library, not served here. Only the members the app calls: a popup
// holding the content view, shown below an anchor with a fade.
package tip;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class TipWindow {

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
    public final Popup popup;
    /** Content view. */
    public View contentView;
    private View anchor;
    private int color = 0;
    private long showDuration = 0;
    private float showFrom = 1f;
    private float showTo = 1f;
    private int offsetX = 0;
    private int offsetY = 0;

    public TipWindow(Activity activity) {
        this.activity = activity;
        this.popup = new Popup(activity);
    }

    /** Background colour of the content. */
    public void setBackgroundColor(int color) {
        this.color = color;
    }

    /** The view the tip points at. */
    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    /** Fade on show (true) or dismiss (false): duration in ms, alpha from and to. */
    public void setFade(boolean show, int duration, float from, float to) {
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
    public void setOutsideDismiss(boolean outsideDismiss) {
        popup.setOutsideTouchable(outsideDismiss);
    }

    /** Offset from the anchor in pixels. */
    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /** Shows the tip below the anchor. */
    public void show() {
        popup.setContentView(contentView);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (contentView != null && color != 0) {
            contentView.setBackgroundColor(color);
        }
        popup.setBackgroundDrawable(new ColorDrawable(0));
        if (contentView != null) {
            contentView.setAlpha(showFrom);
            contentView.animate().alpha(showTo).setDuration(showDuration).start();
        }
        if (anchor != null && !activity.isFinishing()) {
            popup.showAsDropDown(anchor, offsetX, offsetY);
        }
    }

    /** Dismisses the tip. */
    public void dismiss() {
        popup.dismiss();
    }
}
