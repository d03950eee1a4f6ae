/*
 * Lists apps and keeps an editable exclusion set. The screen fills items and unproxyApps, calls
 * refreshFilter and then notifyChanged, and reads selectedApps when it saves. A row shows checked
 * when its app is outside selectedApps. Every change, whether from a tap or from select-all, goes
 * through saveSelection so the callback can update the screen.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.pro.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.selection.AppItem;

/**
 * Rows of launcher apps for the proxy-app screen. selectedApps holds the packages kept out of the
 * VPN; a row's box is checked while its app goes through the VPN. A tap flips the app and tells the
 * callback, so the screen can follow with its select-all box.
 */
public final class ProxyAppAdapter extends RecyclerView.Adapter<ProxyAppAdapter.AppHolder> {

    /** Told after the selection changed. */
    public interface Callback {
        void run();
    }

    public final Callback callback;
    public final List<AppItem> items = new ArrayList<>();
    /** The excluded set loaded from storage. */
    public Set<String> unproxyApps = new HashSet<>();
    /** The excluded set as edited on screen; saved by the screen's done button. */
    public final Set<String> selectedApps = new HashSet<>();

    public ProxyAppAdapter(Callback callback) {
        this.callback = callback;
    }

    /** Starts the edit from the loaded set, keeping only apps that are listed; sorts by label. */
    public final void refreshFilter() {
        // Cleared first so a repeat run starts again from the loaded set. For example, unproxyApps
        // {a, b} with items a and c gives selectedApps {a}; b is dropped because it has no row.
        selectedApps.clear();
        for (AppItem item : items) {
            if (unproxyApps.contains(item.packageName)) {
                selectedApps.add(item.packageName);
            }
        }
        // Collator orders labels by the current locale rather than by raw char codes.
        // String.valueOf turns a null label into the text "null" instead of throwing.
        final Collator collator = Collator.getInstance();
        Collections.sort(items, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem first, AppItem second) {
                return collator.compare(String.valueOf(first.label), String.valueOf(second.label));
            }
        });
    }

    public final void notifyChanged() {
        notifyDataSetChanged();
    }

    /** Marks every listed app as excluded. */
    public final void selectAll() {
        for (AppItem item : items) {
            selectedApps.add(item.packageName);
        }
        // The callback runs before the redraw. Selecting all when every app is already excluded
        // still notifies.
        saveSelection();
        notifyDataSetChanged();
    }

    /** Hands the changed selection to the screen. */
    public final void saveSelection() {
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_proxy_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppHolder holder, int position) {
        final AppItem item = items.get(position);
        holder.icon.setImageDrawable(item.icon);
        holder.label.setText(item.label);
        // The box is inverted relative to the set: it means the app goes through the VPN, so an
        // excluded app shows unchecked.
        holder.check.setChecked(!selectedApps.contains(item.packageName));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the package was not excluded, and only then is it
                // added. One tap therefore turns a checked row unchecked, and an unchecked row
                // checked.
                if (!selectedApps.remove(item.packageName)) {
                    selectedApps.add(item.packageName);
                }
                // Uses the holder's current position rather than the bind-time position, since
                // rows can move after binding.
                notifyItemChanged(holder.getAdapterPosition());
                saveSelection();
            }
        });
    }

    public static final class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;
        public final CheckBox check;

        public AppHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.proxy_app_icon);
            label = view.findViewById(R.id.proxy_app_label);
            check = view.findViewById(R.id.proxy_app_check);
            // The whole row takes the tap.
            check.setClickable(false);
        }
    }
}
