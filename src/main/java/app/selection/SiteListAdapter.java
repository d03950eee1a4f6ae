/*
 * Backs the editable favourite-sites list, where each row shows its number, an editable address,
 * an open button and a delete button. The sites list is the single store: RowTextWatcher writes
 * edits into it, RemoveRowListener deletes from it, OpenUrlListener reads the row's field, and
 * ShowSitesTask and addEmptySite fill it.
 */
package app.selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.pro.R;

import java.util.ArrayList;

public final class SiteListAdapter extends RecyclerView.Adapter {
    /**
     * One string per row, in order; empty strings stand for blank rows.
     */
    public ArrayList sites = new ArrayList();

    public Context context;

    public SiteListAdapter(Context context) {
        this.context = context;
        LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.sites.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SiteViewHolder siteViewHolder = (SiteViewHolder) holder;
        String siteUrl = (String) this.sites.get(position);
        // The number shown is position + 1, so the first row reads "1".
        // A recycled row still carries the watcher of its last position; drop it before setText.
        siteViewHolder.urlField.removeTextChangedListener(siteViewHolder.watcher);
        siteViewHolder.index.setText(new StringBuilder("").append(position + 1).toString());
        // setText runs before the new watcher is added, so filling the field does not write back
        // into sites.
        siteViewHolder.urlField.setText(siteUrl);
        siteViewHolder.openButton.setOnClickListener(new OpenUrlListener(this, siteViewHolder));
        // The watcher is kept on the holder so the next bind can remove it.
        siteViewHolder.urlField.addTextChangedListener(siteViewHolder.watcher = new RowTextWatcher(this, position));
        // The position is fixed at bind time; the full redraw after a delete rebinds the rows so
        // positions line up again.
        siteViewHolder.deleteButton.setOnClickListener(new RemoveRowListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int type) {
        // Inflated without a parent, so the next line sets the layout params by hand to make each
        // row full width.
        View row = LayoutInflater.from(this.context).inflate(R.layout.c_, (ViewGroup) null, true);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SiteViewHolder(row);
    }


    public final class SiteViewHolder extends RecyclerView.ViewHolder {
        public TextView index;
        public ImageView deleteButton;
        public ImageView openButton;
        public EditText urlField;
        public RowTextWatcher watcher;

        public SiteViewHolder(View itemView) {
            super(itemView);
            this.index = itemView.findViewById(R.id.uv);
            this.deleteButton = itemView.findViewById(R.id.jj);
            this.openButton = itemView.findViewById(R.id.ju);
            this.urlField = itemView.findViewById(R.id.h7);
        }
    }

    /**
     * Appends a blank row at the end and announces only that insertion. Example: with three sites,
     * the new one sits at index 3 and one item is inserted there.
     */
    public final void addEmptySite() {
        this.sites.add("");
        int size = this.sites.size();
        notifyItemRangeInserted(size - 1, 1);
    }
}
