/*
 * Deletes the site at the position captured when the row was bound, then redraws the whole list so
 * every row rebinds with its new position and number.
 */
package app.selection;

import android.view.View;

public final class RemoveRowListener implements View.OnClickListener {
        public final SiteListAdapter adapter;
        public final int position;

        public RemoveRowListener(SiteListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            final SiteListAdapter siteListAdapter = this.adapter;
            int index = this.position;
            siteListAdapter.sites.remove(index);
            siteListAdapter.notifyDataSetChanged();
        }

    }
