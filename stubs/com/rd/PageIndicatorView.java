// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry here
// serves: a row of dots with the selected one drawn darker. Only the members the app calls.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = 4;
    private int selection = 0;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        // The XML attributes go only to View in this stub, so the library's piv_ settings such as
        // count and colors have no effect.
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.max(MeasureSpec.getSize(heightMeasureSpec), 16);
        setMeasuredDimension(resolveSize(size * count, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(getHeight() * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
