package app.selection;

import java.text.Collator;
import java.util.Comparator;

/**
 * Selected apps sort before unselected ones, and ties compare labels with the default-locale
 * Collator. Example: selected {Beta} over Alpha, Beta, Gamma gives Beta, Alpha, Gamma.
 */
public final class AppSortComparator implements Comparator {
    public final AppListAdapter adapter;

    public AppSortComparator(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object first, Object second) {
        final AppListAdapter serverItem = this.adapter;
        final AppItem component1 = (AppItem) first;
        final AppItem component2 = (AppItem) second;
        int result;
        if (serverItem.selected.contains(component1.packageName) && serverItem.selected.contains(component2.packageName)
                || !serverItem.selected.contains(component1.packageName) && !serverItem.selected.contains(component2.packageName)) {
            result = Collator.getInstance().compare((Object) component1.label, (Object) component2.label);
        } else if (serverItem.selected.contains(component1.packageName)) {
            result = -1;
        } else {
            result = 1;
        }
        return result;
    }
}
