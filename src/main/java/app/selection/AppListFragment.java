/*
 * Shows a grid of apps the user can mark, with a button that saves the marks. onViewCreated wires
 * the list, adapter and save listener, hides the list behind a spinner and starts a
 * MultiActionTask with the argument 2. LoadAppsTask later fills the adapter from a loaded list and
 * swaps the spinner for the list. The adapter, list and spinner fields are public because those
 * tasks reach into them.
 */
package app.selection;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenralin.pro.R;
import com.fenralin.pro.utils.MiscUtil;

import app.tasks.MultiActionTask;

public class AppListFragment extends Fragment {

    public static final int NO_ID = 0;
    public AppListAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public Button saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bx, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = view.findViewById(R.id.pt);
        this.progressBar = view.findViewById(R.id.om);
        this.saveButton = view.findViewById(R.id.d8);
        // Four equal columns, scrolled vertically.
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // The spacing is 2 dp. Example: at density 3.0
        // that is 6 px per side, and 12 px between neighbouring items.
        this.recyclerView.addItemDecoration(new SpacingDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources().getDisplayMetrics())));
        this.adapter = new AppListAdapter(getActivity());
        this.recyclerView.setAdapter(this.adapter);
        // Drops any pooled holders before rows are bound.
        this.recyclerView.getRecycledViewPool().clear();
        this.saveButton.setOnClickListener(new SaveFavoriteAppsListener(this));
        // The spinner stays up and the list stays hidden until LoadAppsTask flips both.
        this.progressBar.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        MiscUtil.execute(new MultiActionTask(this, 2));
    }

    /**
     * Puts the same inset on all four sides of every item, so neighbours end up two insets apart
     * and the grid edges get one.
     */
    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }

}
