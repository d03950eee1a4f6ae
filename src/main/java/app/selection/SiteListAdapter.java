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

/**
 * Editable list of site address strings. Each row shows a 1-based number, the address, an open
 * button and a delete button.
 */
public final class SiteListAdapter extends RecyclerView.f_2 {
    public ArrayList sites = new ArrayList();

    public Context context;

    public SiteListAdapter(Context context) {
        this.context = context;
        LayoutInflater.from(context);
    }

    @Override
    public int c(int itemType) {
        return 0;
    }

    @Override
    public int a() {
        return this.sites.size();
    }

    @Override
    public void g(RecyclerView.b0_2 holder, int position) {
        SiteViewHolder siteViewHolder = (SiteViewHolder) holder;
        String siteUrl = (String) this.sites.get(position);
        // The number shown is position + 1, so the first row reads "1".
        siteViewHolder.index.setText(android.support.v4.media.b_2.a("").append(position + 1).toString());
        siteViewHolder.urlField.setText(siteUrl);
        // These listeners capture the position at bind time, so a full refresh is needed after
        // removals.
        siteViewHolder.openButton.setOnClickListener(new OpenUrlListener(this, siteViewHolder));
        siteViewHolder.urlField.addTextChangedListener(new RowTextWatcher(this, position));
        siteViewHolder.deleteButton.setOnClickListener(new RemoveRowListener(this, position));
    }

    @Override
    public RecyclerView.b0_2 i(ViewGroup container, int type) {
        View v = LayoutInflater.from(this.context).inflate(R.layout.c_, (ViewGroup) null, true);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        v.setLayoutParams(new RecyclerView.o_2(-1, -2));
        return new SiteViewHolder(v);
    }


    public final class SiteViewHolder extends RecyclerView.b0_2 {
        public TextView index;
        public ImageView deleteButton;
        public ImageView openButton;
        public EditText urlField;

        public SiteViewHolder(View itemView) {
            super(itemView);
            this.index = itemView.findViewById(R.id.uv);
            this.deleteButton = itemView.findViewById(R.id.jj);
            this.openButton = itemView.findViewById(R.id.ju);
            this.urlField = itemView.findViewById(R.id.h7);
        }
    }

    /**
     * Appends one blank address for the user to fill in. ShowSitesTask uses it so an empty list
     * still shows a row.
     */
    public final void addEmptySite() {
        this.sites.add("");
        int size = this.sites.size();
        a.d(size, 1);
    }
}
