/*
 * PopupWindow whose only content is a padded dark-grey statement on white, spanning the screen
 * width at the height of its text. It is focusable and takes outside touches, so it closes on a
 * touch outside, on back, or on a tap of the text; the caller still has to show it.
 */
package payment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralin.pro.R;

/**
 * The subscription statement popup of the premium screen, shown from its statement link. A touch
 * outside or on the text closes it.
 */
public final class PaymentHelper extends PopupWindow {

    public PaymentHelper(Activity activity) {
        super(activity);
        TextView statement = new TextView(activity);
        // 16 dp in pixels, truncated toward zero: a density of 2.75 gives 44.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        statement.setPadding(padding, padding, padding, padding);
        statement.setTextColor(Color.DKGRAY);
        statement.setText(R.string.pay_statement);
        statement.setOnClickListener(v -> dismiss());
        setContentView(statement);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
