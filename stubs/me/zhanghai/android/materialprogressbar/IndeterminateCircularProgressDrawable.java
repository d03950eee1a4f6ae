// Stand-in for MaterialProgressBar's IndeterminateCircularProgressDrawable (me.zhanghai.android.materialprogressbar), which no
// registry here serves; material-dialogs refers to it when it builds a progress dialog. Draws
// the same plain tinted shape as HorizontalProgressDrawable.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;

public class IndeterminateCircularProgressDrawable extends HorizontalProgressDrawable {

    public IndeterminateCircularProgressDrawable(Context context) {
        super(context);
    }
}
