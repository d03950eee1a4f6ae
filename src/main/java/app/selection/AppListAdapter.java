/*
 * Feeds a staggered grid of app rows plus one trailing full-span spacer, and marks each app as
 * selected or not by whether its package name is in the selected set. Tapping a row goes to
 * ToggleAppListener, which edits that set and rebinds the row. The items list and the selected set
 * are public, and outside tasks fill or replace them.
 */
package app.selection;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenralin.pro.R;
import com.fenralin.pro.widget.LabelView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Holds AppItem objects; position i maps to items.get(i), and the footer takes the index just
     * past the end.
     */
    public ArrayList items = new ArrayList();
    public LayoutInflater inflater;
    public Context context;
    /**
     * Package names of selected apps; membership drives both how a row looks and the order
     * AppSortComparator produces.
     */
    public Set<String> selected = new HashSet<>();
    /**
     * A single spacer view, reused for the footer position.
     */
    public final View footer;

    public AppListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.footer = new View(context);
        // Full-span spacer shown after the last app
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics()));
        params.setFullSpan(true);
        footer.setLayoutParams(params);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, with type -2. Example: with three apps,
        // positions 0 to 2 are apps and position 3 is the footer.
        if (position == this.getItemCount() - 1)
            return -2;
        else
            return 0;

    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // One extra slot for the footer, so an empty or null list still shows the spacer
            // alone.
            return items.size() + 1;
        }
        else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemType = getItemViewType(position);
        // The footer has no fields to bind.
        if (itemType == -2) {
            return;
        }
        final AppItem item = (AppItem) items.get(position);
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        appViewHolder.icon.setImageDrawable(item.icon);
        appViewHolder.label.setText(item.label);
        // Selected apps get a full-opacity icon and a tinted check; unselected apps are dimmed to
        // 30% alpha with an untinted icon.
        if (selected.contains(item.packageName)) {
            appViewHolder.icon.setAlpha(1f);
            appViewHolder.checkIcon.setImageResource(R.drawable.e5);
            appViewHolder.checkIcon.setColorFilter(context.getResources().getColor(R.color.vn));
        } else {
            appViewHolder.icon.setAlpha(0.3f);
            appViewHolder.checkIcon.setImageResource(R.drawable.f7);
            appViewHolder.checkIcon.clearColorFilter();
        }

        // A fresh listener on each bind captures this item and position, so a toggle rebinds
        // exactly this row.
        appViewHolder.itemView.setOnClickListener(new ToggleAppListener(this, item, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        AppViewHolder holder;
        if (type == -2) {
            holder = new AppViewHolder(this.footer);
        }
        else {
            // Inflated without a parent, so the parent does not apply the root's layout attributes
            // from the XML.
            holder = new AppViewHolder(this.inflater.inflate(R.layout.c9, (ViewGroup) null));
        }
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public ImageView checkIcon;


        public AppViewHolder(View view) {
            super(view);
            // The footer is a bare View, so the lookups are skipped and icon, label and checkIcon
            // stay null; onBindViewHolder returns before reading them for the footer.
            if (view != AppListAdapter.this.footer) {
                this.icon = view.findViewById(R.id.j4);
                this.label = view.findViewById(R.id.j5);
                this.checkIcon = view.findViewById(R.id.j2);
                LabelView labelView = view.findViewById(R.id.j3);
            }
        }

    }
}
