/*
 * Orders app rows so that selected apps come before unselected ones, and sorts rows within the
 * same group by label using the default locale's Collator. Selection is read live from the
 * adapter's set, so a sort reflects the set as it stands at that moment.
 */
package app.selection;

import java.text.Collator;
import java.util.Comparator;

public final class AppSortComparator implements Comparator {
    public final AppListAdapter adapter;

    public AppSortComparator(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object first, Object second) {
        final AppItem firstApp = (AppItem) first;
        final AppItem secondApp = (AppItem) second;
        int result;
        // When both apps are selected or both are not, the labels decide. Example: a selected "B"
        // against an unselected "A" gives -1, so "B" sorts first despite its label.
        if (adapter.selected.contains(firstApp.packageName) && adapter.selected.contains(secondApp.packageName)
                || !adapter.selected.contains(firstApp.packageName) && !adapter.selected.contains(secondApp.packageName)) {
            result = Collator.getInstance().compare(firstApp.label, secondApp.label);
        } else if (adapter.selected.contains(firstApp.packageName)) {
            result = -1;
        } else {
            result = 1;
        }
        return result;
    }
}
