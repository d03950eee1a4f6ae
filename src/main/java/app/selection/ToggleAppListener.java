/*
 * Flips one app's membership in the adapter's selected set and rebinds only that row, so its icon
 * alpha and check mark update. The change stays in memory until SaveFavoriteAppsListener stores
 * the set, and the list is not re-sorted here.
 */
package app.selection;

import android.view.View;

public final class ToggleAppListener implements View.OnClickListener {
        public final AppListAdapter adapter;
        public final AppItem item;
        public final int position;

        public ToggleAppListener(AppListAdapter adapter, AppItem item, int position) {
            this.adapter = adapter;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            final AppListAdapter appListAdapter = this.adapter;
            AppItem item = this.item;
            int position = this.position;

            if (appListAdapter.selected.contains(item.packageName)) {
                appListAdapter.selected.remove(item.packageName);
            } else {
                appListAdapter.selected.add(item.packageName);
            }
            appListAdapter.notifyItemChanged(position);
        }
    }
