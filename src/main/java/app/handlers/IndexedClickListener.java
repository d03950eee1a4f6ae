/*
 * Click listener whose action is chosen by type. Every type, 3 included, falls into the same
 * branch, which works on a SiteListFragment.
 */
package app.handlers;

import android.view.View;

import app.selection.SiteListFragment;

/**
 * Click step picked by type. Type 3 adds a blank row to a SiteListFragment's site list.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public IndexedClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 3:
            default: {
                SiteListFragment fragment = (SiteListFragment) target;
                fragment.adapter.addEmptySite();
                // Scrolling to getItemCount() - 1 brings the row just appended into view. With a
                // single row, that is position 0.
                fragment.recyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
            }
        }
    }
}
