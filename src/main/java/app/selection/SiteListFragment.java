/*
 * Shows the editable favourite-sites list with an add button and a second button. onViewCreated
 * wires a vertical list to a new SiteListAdapter, hides it behind a spinner and starts
 * LoadSitesTask, which posts ShowSitesTask to fill the rows and reveal the list. Both buttons hand
 * this fragment and the value 3 to their listeners.
 */
package app.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.pro.R;
import com.fenralin.pro.utils.MiscUtil;

import app.handlers.IndexedClickListener;
import app.handlers.MultiActionClickListener;

public class SiteListFragment extends Fragment {
    public SiteListAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public Button addButton;
    public static final int NO_ID = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.by, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        this.recyclerView = view.findViewById(R.id.pv);
        this.progressBar = view.findViewById(R.id.oq);
        this.addButton = view.findViewById(R.id.d9);

        RecyclerView recyclerView = this.recyclerView;
        getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        androidx.fragment.app.FragmentActivity fragActivity = getActivity();
        adapter = new SiteListAdapter(fragActivity);
        recyclerView.setAdapter(this.adapter);
        // Drops pooled holders before any rows are bound.
        recyclerView.getRecycledViewPool().clear();
        addButton.setOnClickListener(new MultiActionClickListener(this, 3));
        view.findViewById(R.id.d6).setOnClickListener(new IndexedClickListener(this, 3));
        // The spinner stays up until ShowSitesTask swaps it for the list.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // LoadSitesTask reads the stored set and reaches the views only through runOnUiThread.
        MiscUtil.execute(new LoadSitesTask(this));
    }


}
