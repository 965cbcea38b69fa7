/*
 * Shows reports for the host's selected category in a RecyclerView, building whichever adapter
 * matches the host's viewMode from a fresh database query. onAttach keeps the host Activity_List,
 * onCreateView sets up the list and calls setupList, and the public methods later filter, redraw
 * or rebuild that adapter. Each public method reads activity and the adapters, so it needs the
 * fragment attached with its view created.
 */
package ui;

import alarm.clock.calendar.reminder.R;

import app.util.DividerItemDecoration;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import home.Activity_List;
import home.BillAdapter;
import home.ReportAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryListFragment extends Fragment {
    private Activity_List activity;
    private RecyclerView recyclerView;
    private ReportAdapter sectionAdapter;
    private BillAdapter reportAdapter;
    private TextView emptyView;
    private Parcelable layoutState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.reature_form_report_layout, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        // activity is already set here because the fragment lifecycle runs onAttach before
        // onCreateView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        if(activity.viewMode != R.layout.activity_section_view) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(activity);
            recyclerView.addItemDecoration(itemDecoration);
        }
        emptyView = v.findViewById(R.id.txt_empty_completed);

        // setupList writes to recyclerView and emptyView, so both must be found first.
        setupList();
        return v;
    }

    /**
     * Each call creates a new adapter from a new query and passes 2 as its int argument where
     * PendingListFragment passes 1.
     */
    private void setupList(){
        // Section view uses its own adapter
        if (activity.viewMode == R.layout.activity_section_view) {
            List completedReports = activity.database.getSectionedListByType(activity.selectedCategory);
            sectionAdapter = new ReportAdapter(completedReports, activity, 2, activity.dateFormatter, activity.categoryCounts);
            recyclerView.setAdapter(sectionAdapter);
            // An adapter with zero items shows the empty message; one or more items hides it.
            emptyView.setVisibility(sectionAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            return;
        }
        ArrayList completedReports = activity.database.getListByType(activity.selectedCategory);
        reportAdapter = new BillAdapter(completedReports, activity, 2, activity.viewMode, activity.dateFormatter, activity.categoryCounts);
        recyclerView.setAdapter(reportAdapter);
        emptyView.setVisibility(reportAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is stored only when none is held yet and the context is an Activity_List;
        // otherwise activity stays as it was.
        if(activity == null && context instanceof Activity_List) {
            activity = (Activity_List) context;
        }
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    /**
     * Routes the query to the adapter matching the current viewMode; Filter.filter publishes its
     * results asynchronously.
     */
    public void filterList(String query) {
        if (activity.viewMode == R.layout.activity_section_view) {
            sectionAdapter.getFilter().filter(query);
        } else {
            reportAdapter.getFilter().filter(query);
        }
    }

    /**
     * Redraws the current adapter without querying the database again.
     */
    public void refreshAdapter() {
        if (activity.viewMode == R.layout.activity_section_view) {
            sectionAdapter.notifyDataSetChanged();
        } else {
            reportAdapter.notifyDataSetChanged();
        }
    }

    public void refreshList(){
        // Scroll state is saved before setupList swaps in a new adapter and restored after
        // filtering, so the list keeps its place.
        layoutState = recyclerView.getLayoutManager().onSaveInstanceState();
        setupList();
        // The new adapter starts unfiltered, so a non-empty searchQuery is applied again;
        // searchQuery must not be null.
        if(!activity.searchQuery.isEmpty()) {
            filterList(activity.searchQuery);
        }
        recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);
    }


}
