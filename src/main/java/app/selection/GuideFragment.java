/*
 * Shows a swipeable guide whose pages are built from the same index of three parallel resource
 * arrays by an inner PagerAdapter. When the user changes page, a listener moves the page indicator
 * and reveals the view with id d5. onViewCreated attaches the adapter and listener to the pager at
 * id wv, sets the two click handlers, logs the screen and then calls onViewsReady. onDestroy
 * cancels the shared animator.
 */
package app.selection;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.fenralin.pro.R;

import app.base.BaseFragment;
import analytics.Tracker;
import app.handlers.HomeMenuClickListener;
import app.handlers.MainClickHandler;

public final class GuideFragment extends BaseFragment {
    public static final int DEFAULT_PAGE = 0;
    public AnimatorSet animator = new AnimatorSet();

    /**
     * The three arrays are read by the same position, so they must keep equal length and matching
     * order. getCount uses only imageResIds, so the title and description arrays need at least as
     * many entries.
     */
    public final int[] imageResIds = {R.drawable.ds, R.drawable.dr, R.drawable.dt, R.drawable.dq};
    public final int[] titleResIds = {R.string.n9, R.string.n8, R.string.n_, R.string.n7};
    public final int[] descResIds = {R.string.ft, R.string.fs, R.string.fu, R.string.fr};

    public final class GuidePagerAdapter extends PagerAdapter {
        @Override
        public final void destroyItem(ViewGroup viewGroup, int position, Object page) {
            viewGroup.removeView((View) page);
        }

        @Override
        public final int getCount() {
            return imageResIds.length;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int position) {
            // Inflates with attachToParent false and then adds the page itself. This lets
            // destroyItem remove exactly that view and lets isViewFromObject match it by identity.
            View page = LayoutInflater.from(getContext()).inflate(R.layout.av, viewGroup, false);
            ((ImageView) page.findViewById(R.id.jr)).setImageResource(imageResIds[position]);
            ((TextView) page.findViewById(R.id.vz)).setText(titleResIds[position]);
            ((TextView) page.findViewById(R.id.v6)).setText(descResIds[position]);
            viewGroup.addView(page);
            return page;
        }

        @Override
        public final boolean isViewFromObject(View view, Object page) {
            // The object returned by instantiateItem is the page view itself, so a reference
            // comparison is enough.
            return view == page;
        }
    }

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrollStateChanged(int state) {
        }

        @Override
        public final void onPageSelected(int position) {
            ((PageIndicatorView) getView().findViewById(R.id.oc)).setSelection(position);
            // This listener only ever sets the view visible, so it stays shown after the first
            // page change.
            getView().findViewById(R.id.d5).setVisibility(View.VISIBLE);
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.c0, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops any animation still running on the shared animator so that it does not keep
        // running after the fragment is destroyed.
        this.animator.cancel();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((ViewPager) getView().findViewById(R.id.wv)).setAdapter(new GuidePagerAdapter());
        ((ViewPager) getView().findViewById(R.id.wv)).setOnPageChangeListener(pageChangeListener);

        getView().findViewById(R.id.d5).setOnClickListener(new MainClickHandler(this, 1));
        getView().findViewById(R.id.ve).setOnClickListener(new HomeMenuClickListener(this, 2));

        Tracker.instance.logScreen("Guide");
        // Runs last, after the pager, listeners and click handlers are all in place.
        onViewsReady();
    }
}
