/*
 * Base for tickable lists: onCreateView binds a RecyclerView to a SelectableAdapter over items and
 * starts a LoadTask. The task calls the subclass's loadItems and sorts off the UI thread, then
 * refills items on it. loadingBar doubles as the sign that a view exists, so reload is a no-op
 * without one, and onDestroyView clears it and cancels the running load. Taps flip a row's
 * selected flag, which getSelectedPackages reads back.
 */
package common;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.app.util.ListItem;
import com.app.util.OnItemClickListener;
import com.app.util.SelectableAdapter;
import com.dradera.shadowside.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A list of rows loaded in the background, sorted by letter; a tap ticks or unticks a row. */
abstract class CheckListFragment extends Fragment implements OnItemClickListener {
    /**
     * The adapter holds this very list, so loads clear and refill it in place instead of replacing
     * it.
     */
    private final List<ListItem> items = new ArrayList<>();
    private SelectableAdapter adapter;
    private ProgressBar loadingBar;
    private LoadTask loadTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_check_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_check_list);
        loadingBar = view.findViewById(R.id.pb_check_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SelectableAdapter(getContext(), items, false);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        reload();
        return view;
    }

    /** Reads the rows, on a background thread. */
    protected abstract List<ListItem> loadItems();

    /** Loads the rows again once the view exists. */
    protected void reload() {
        if (loadingBar == null) {
            return;
        }
        // cancel(true) keeps an older load's onPostExecute from running, so its rows cannot
        // overwrite those of a newer load.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadTask();
        loadTask.execute();
    }

    /** Names of the ticked rows, null when none is ticked. */
    public ArrayList<String> getSelectedPackages() {
        // Also null before the view is created; callers must check for null rather than for an
        // empty list.
        if (adapter == null || adapter.getSelectedCount() == 0) {
            return null;
        }
        return adapter.getSelectedNames();
    }

    @Override
    public void onItemClick(View view, int position) {
        items.get(position).selected = !items.get(position).selected;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadingBar = null;
        super.onDestroyView();
    }

    private class LoadTask extends AsyncTask<Void, Void, List<ListItem>> {

        @Override
        protected void onPreExecute() {
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<ListItem> doInBackground(Void... params) {
            List<ListItem> loaded = loadItems();
            // Sorting uses ListItem's natural order and runs here to keep it off the UI thread.
            Collections.sort(loaded);
            return loaded;
        }

        @Override
        protected void onPostExecute(List<ListItem> loaded) {
            // Reached only for a load that was not cancelled, so the view and loadingBar still
            // exist here.
            items.clear();
            items.addAll(loaded);
            loadingBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }
}
