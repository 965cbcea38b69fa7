/*
 * Shows a list of report entries as RecyclerView rows, opens a detail dialog on tap and narrows
 * the rows with a text filter. A long press starts multi-select through a support ActionMode,
 * whose menu deletes the chosen rows, selects all, cancels or assigns a category. Those actions
 * are handed to the hosting activity through AdapterHost. Selection state lives in selectionMode,
 * actionMode and selectedIds, which the click listeners, toggleSelection, bindItem and the
 * action-mode callback all read and reset. The action mode must exist before toggleSelection does
 * anything, so the long-press handler starts it first.
 */
package home;

import alarm.clock.calendar.reminder.R;

import app.util.ConfirmCallback;
import app.util.DateTimeHelper;
import app.util.DialogHelper;
import app.util.ThemeResourceMap;
import data.ReportDetails;
import ui.ReportDetailDialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.ItemViewHolder> implements Filterable {

    /**
     * The action mode's menu, stored when onCreateActionMode inflates it.
     */
    Menu menu;
    /**
     * True from the first long press until onDestroyActionMode clears it; while true, a tap
     * toggles the row instead of opening a dialog.
     */
    private boolean selectionMode = false;
    private ActionMode actionMode;
    /**
     * The rows currently shown; it starts as the same list object as allItems, and publishResults
     * replaces it with allItems or a new match list.
     */
    private List items;
    /**
     * The unfiltered list that every filter pass scans.
     */
    private List allItems;
    private DateTimeHelper dateFormatter;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the ids of the selected items.
     */
    private ArrayList selectedIds = new ArrayList();
    private int itemLayoutId;
    /**
     * Chooses the tap behaviour: 1 and 2 open different detail dialogs, and any other value makes
     * a tap (outside selection) do nothing.
     */
    private int listType;
    /**
     * Callbacks into the activity; the constructor casts the context to this type, so a context
     * that does not implement it fails there with ClassCastException.
     */
    public interface AdapterHost {
        String[] getCategoryNames(Boolean returnBlank);
        void deleteItems(ArrayList<Integer> itemIds);
        void assignCategory(ArrayList<Integer> itemIds, String categoryCode);
    }

    private AdapterHost host;
    /**
     * Keyed by category code ("C1" to "C4" are looked up here); the Integer values are turned into
     * drawable ids by colorMapper.getIconId.
     */
    HashMap categoryIcons = new HashMap();
    /**
     * Background colour painted on selected rows; unselected rows get 0, a fully transparent
     * colour int.
     */
    private int selectedColor = 0;

    public BillAdapter(List items, Context context, int listType, int itemLayoutId, DateTimeHelper dateFormatter, HashMap categoryIcons)
    {
        this.items = items;
        this.allItems=items;
        this.dateFormatter = dateFormatter;
        this.context = context;
        this.listType = listType;
        this.inflater = LayoutInflater.from(context);
        this.itemLayoutId = itemLayoutId;
        this.categoryIcons = categoryIcons;
        this.host = (AdapterHost) context;

        // With resolveRefs true, the theme attribute is followed to its final value, and data then
        // holds the colour int used for selected rows.
        TypedValue typedValue = new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.colorSecondary, typedValue, true);
        this.selectedColor = typedValue.data;


    }

    private ThemeResourceMap colorMapper = new ThemeResourceMap();

    /**
     * Looks each child view up once per inflated row, so binding a recycled row does no further
     * findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        protected TextView titleText;
        protected TextView nextRunText;
        protected TextView reportText;
        protected TextView descriptionText;
        protected ImageView iconImage;
        protected ImageView selectedOverlay;


        public ItemViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.itemTitle);
            nextRunText = v.findViewById(R.id.itemNextRun);
            reportText = v.findViewById(R.id.itemReport);
            descriptionText = v.findViewById(R.id.itemDescription);
            iconImage = v.findViewById(R.id.itemIconImage);
            selectedOverlay = v.findViewById(R.id.itemSelectedOverlay);
        }

    }

    /**
     * Ending the mode triggers onDestroyActionMode, which clears the selection and refreshes the
     * list.
     */
    public void finishSelection()
    {
        if (actionMode != null) {
            actionMode.finish();
        }

    }

    /**
     * Does nothing unless an action mode is active. It flips the row's id in selectedIds and
     * updates the overlay and background directly instead of rebinding the row.
     */
    public void toggleSelection(ItemViewHolder holder, int position)
    {
        if (actionMode != null) {

            // Selection is keyed by the item's id, not by adapter position, so a
            // selected row stays selected when filtering changes positions.
            int rptID = ((ReportDetails) items.get(position)).getId();

            if (selectedIds.contains(rptID)) {
                // The Integer cast picks remove(Object) over remove(int); without it, an id of 3
                // would remove the fourth element rather than the id 3.
                selectedIds.remove((Integer) rptID);

                ImageView selectedOverlay = holder.selectedOverlay;
                selectedOverlay.setVisibility(View.GONE);
                holder.itemView.setBackgroundColor(0);
            } else {
                selectedIds.add(rptID);
                holder.selectedOverlay.setVisibility(View.VISIBLE);
                ImageView selectedOverlay = holder.selectedOverlay;
                selectedOverlay.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_right));
                holder.itemView.setBackgroundColor(selectedColor);
            }
            // The title shows the count, e.g. two selected ids give the plural string formatted
            // with 2; removing the last id ends the mode instead.
            if (selectedIds.size() > 0) {
                actionMode.setTitle(context.getResources().getQuantityString(R.plurals.email_reports_selected, selectedIds.size(), selectedIds.size()));
            } else {
                actionMode.finish();
            }
        }
    }

    /**
     * Fills a row from the item at this position in the filtered list.
     */
    public void bindItem(ItemViewHolder holder, int position)
    {
        ReportDetails currentItem = (ReportDetails) items.get(position);
        holder.titleText.setText(currentItem.getTitle());
        holder.nextRunText.setText(dateFormatter.formatDateTime(currentItem.getNextRunTime()));
        holder.reportText.setText(currentItem.getRepeatDesc());
        holder.iconImage.getContext().setTheme(colorMapper.getThemeId(currentItem.getCategory()));
        // The code "NA" uses the generic report icon; every other code is looked up in
        // categoryIcons.
        if (currentItem.getCategory().equals("NA")) {
            holder.iconImage.setImageResource(R.drawable.icon_report);
        } else {
            holder.iconImage.setImageResource(colorMapper.getIconId((Integer) categoryIcons.get(currentItem.getCategory())));
        }

        holder.descriptionText.setText(currentItem.getDayLabel());
        holder.titleText.setTextAppearance(currentItem.getThemeId());

        // Both branches are needed because holders are recycled: a row last bound as selected
        // would otherwise keep its overlay and colour.
        if (selectedIds.contains(currentItem.getId())) {
            holder.selectedOverlay.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(selectedColor);
        } else {
            holder.selectedOverlay.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(0);
        }

    }

    /**
     * Drives the multi-select menu; every path that ends the mode runs onDestroyActionMode, which
     * resets the selection.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.actions_assign, menu);
            menu.findItem(R.id.action_category_header).setEnabled(false);

            BillAdapter.this.menu = menu;

            // Index 0 titles the NA item and indexes 1 to 4 title C1 to C4, so the returned array
            // needs at least five entries.
            String[] categories = host.getCategoryNames(true);

            menu.findItem(R.id.action_category_c1).setTitle(categories[1]);
            menu.findItem(R.id.action_category_c2).setTitle(categories[2]);
            menu.findItem(R.id.action_category_c3).setTitle(categories[3]);
            menu.findItem(R.id.action_category_c4).setTitle(categories[4]);
            menu.findItem(R.id.action_category_na).setTitle(categories[0]);

            menu.findItem(R.id.action_category_c1).setIconTintList(ColorStateList.valueOf(context.getColor(R.color.filter_expenses_background)));
            menu.findItem(R.id.action_category_c2).setIconTintList(ColorStateList.valueOf(context.getColor(R.color.filter_settlements_background)));
            menu.findItem(R.id.action_category_c3).setIconTintList(ColorStateList.valueOf(context.getColor(R.color.filter_investments_background)));
            menu.findItem(R.id.action_category_c4).setIconTintList(ColorStateList.valueOf(context.getColor(R.color.filter_receipts_background)));

            menu.findItem(R.id.action_category_c1).setIcon(colorMapper.getIconId((Integer) categoryIcons.get("C1")));
            menu.findItem(R.id.action_category_c2).setIcon(colorMapper.getIconId((Integer) categoryIcons.get("C2")));
            menu.findItem(R.id.action_category_c3).setIcon(colorMapper.getIconId((Integer) categoryIcons.get("C3")));
            menu.findItem(R.id.action_category_c4).setIcon(colorMapper.getIconId((Integer) categoryIcons.get("C4")));

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            String selectedCategory;
            int actionResult = R.string.category_changed;
            // Deletion waits for the confirm dialog; only on confirm are the ids passed to the
            // host and the mode finished.
            if (item.getItemId() == R.id.action_delete_batch) {

                DialogHelper.showMessageDialog(context, context.getString(R.string.delete_alert_message), new ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        host.deleteItems(selectedIds);
                        Toast.makeText(context, context.getString(R.string.delete_report_result), Toast.LENGTH_LONG).show();
                        actionMode.finish();
                    }
                });
                return true;
            } else if (item.getItemId() == R.id.action_select_all) {
                // Selects every row in items, the filtered list, so after a search only the
                // matching rows are selected.
                selectedIds = new ArrayList();
                for (ReportDetails o: (List<ReportDetails>) items) {
                    selectedIds.add(o.getId());
                }
                // Rebinds all rows so bindItem redraws the overlays from the new selectedIds.
                notifyDataSetChanged();
                actionMode.setTitle(context.getResources().getQuantityString(R.plurals.email_reports_selected, selectedIds.size(), selectedIds.size()));
                return true;
            } else if (item.getItemId() == R.id.action_select_cancel) {
                // Clears the selection before finishing; onDestroyActionMode clears it again and
                // refreshes.
                selectedIds = new ArrayList();
                notifyDataSetChanged();
                actionMode.finish();
                return true;
            } else if ((item.getItemId() == R.id.action_category_na) || (item.getItemId() == R.id.action_category_c1) || (item.getItemId() == R.id.action_category_c2) || (item.getItemId() == R.id.action_category_c3) || (item.getItemId() == R.id.action_category_c4)) {

                // The enclosing condition admits only these five ids, so the final "" branch is
                // not reached from here.
                selectedCategory = (item.getItemId() == R.id.action_category_c1) ? "C1" : (item.getItemId() == R.id.action_category_c2) ? "C2" : (item.getItemId() == R.id.action_category_c3) ? "C3" : (item.getItemId() == R.id.action_category_c4) ? "C4" : (item.getItemId() == R.id.action_category_na) ? "NA" : "";
                host.assignCategory(selectedIds, selectedCategory);
                // The message string is formatted with the clicked menu item's title, which is the
                // category name set in onCreateActionMode.
                Toast.makeText(context, context.getString(actionResult, item.getTitle()), Toast.LENGTH_LONG).show();
                actionMode.finish();
                return true;
            }
            // Any other menu id is reported as not handled.
            return false;
        }

        // Runs however the mode ends (finish call or back press) and returns the adapter to plain
        // tap-to-open behaviour.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            selectionMode = false;
            selectedIds = new ArrayList();
            notifyDataSetChanged();

            host.getCategoryNames(false);
        }
    };



    /**
     * Listeners are attached once per holder and read getAdapterPosition at click time, so they
     * stay correct after the holder is rebound to another row.
     */
    @Override
    public BillAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(itemLayoutId, parent, false);
        final ItemViewHolder holder = new ItemViewHolder(itemView);

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }

                // Only the first long press starts a fresh selection and an action mode; later
                // long presses just toggle their row.
                if (!selectionMode) {
                    selectedIds = new ArrayList();
                    selectionMode = true;
                    if (actionMode == null) {
                        // The context must be an AppCompatActivity for the support action mode.
                        actionMode = ((AppCompatActivity) context).startSupportActionMode(actionModeCallback);
                    }
                }
                // Runs after the mode is started, because toggleSelection ignores the call while
                // actionMode is null.
                toggleSelection(holder, holder.getAdapterPosition());
                return true;
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A row with no position (the list is being laid out again) does nothing.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (selectionMode) {
                    toggleSelection(holder, holder.getAdapterPosition());
                    return;
                }
                ReportDetails reportDetails = (ReportDetails) items.get(holder.getAdapterPosition());

                // The context must also be a FragmentActivity to show the dialog fragments.
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

                // Every value the dialogs need is copied into the arguments bundle under these
                // keys.
                Bundle args = new Bundle();
                args.putInt("bID", reportDetails.getId());
                args.putString("bNEXT_RUN", dateFormatter.formatDateTime(reportDetails.getNextRunTime()));
                args.putString("bTITLE", reportDetails.getTitle());
                args.putString("bDESC", reportDetails.getDescription());
                args.putString("bRPT_DESC", reportDetails.getRepeatDesc());
                args.putString("bRPT_TYPE", reportDetails.getRepeatType());
                args.putString("bCATEGORY", reportDetails.getCategory());
                args.putLong("bADVANCE_RUN", reportDetails.getAdvanceRunTime());
                args.putString("bADVANCE_RUN_DESC", context.getString(R.string.report_advance_run_description, reportDetails.getAdvanceRunDesc()));

                // Without a positive end date it is sent as the string "0" instead
                // of a formatted date.
                if (reportDetails.getEndTime() > 0) {
                    args.putString("bEND_DATE", dateFormatter.formatDateTime(reportDetails.getEndTime()));
                } else {
                    args.putString("bEND_DATE", "0");
                }

                // Type 1 adds a relative-day label and shows the dialog from the home package;
                // type 2 adds status and date flags and shows the dialog from the ui package.
                if (listType == 1) {
                    args.putString("bRELATIVE_DATE", dateFormatter.formatRelativeDay(reportDetails.getNextRunTime()));

                    home.ReportDetailDialog dialog = new home.ReportDetailDialog();
                    dialog.setCancelable(true);
                    dialog.setArguments(args);
                    dialog.show(fm, "");
                } else if (listType == 2) {
                    args.putString("bSTATUS", reportDetails.getStatus());
                    // Compared against epoch milliseconds, so getNextRunTime() must use the same
                    // unit.
                    if (reportDetails.getNextRunTime() > Calendar.getInstance().getTimeInMillis()) {
                        args.putBoolean("bIsNextRunFutureDate", true);
                    } else {
                        args.putBoolean("bIsNextRunFutureDate", false);
                    }
                    // An end time of 0 means no end, so it counts as future, just like an end time
                    // after the current moment.
                    if (reportDetails.getEndTime() == 0L || reportDetails.getEndTime() > Calendar.getInstance().getTimeInMillis()) {
                        args.putBoolean("bIsEndRunFutureDate", true);
                    } else {
                        args.putBoolean("bIsEndRunFutureDate", false);
                    }
                    ReportDetailDialog dialog = new ReportDetailDialog();
                    dialog.setCancelable(true);
                    dialog.setArguments(args);
                    dialog.show(fm, "");
                }
            }
        });


        return holder;
    }


    /**
     * Counts only the rows that pass the current filter.
     */
    @Override
    public int getItemCount()
    {
        return items.size();
    }

    // Filters into results off the UI thread; publishResults swaps the item list and refreshes the view.
    @Override
    public Filter getFilter()
    {
        // Each call builds a new Filter object.
        return new Filter()
        {
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // The value is either allItems itself or the new match list built in
                // performFiltering.
                items = (List) results.values;
                notifyDataSetChanged();
            }

            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                // The phrase is lower-cased and trimmed, so "  Bill " matches a title
                // containing "bill". A phrase of only spaces counts as empty and restores the full
                // list.
                String searchPhrase = constraint.toString().toLowerCase().trim();

                List matches = new ArrayList();
                if (searchPhrase.isEmpty()) {
                    // Returns the full list object itself, so items and allItems become one list
                    // again.
                    results.values = allItems;
                    return results;
                } else {
                    results.values = matches;
                }

                // Each search scans allItems, not the previous result, so editing the phrase can
                // widen the list as well as narrow it.
                for (ReportDetails  item: (List<ReportDetails>) allItems) {
                    // Matching is a case-insensitive substring test on the title or
                    // description only.
                    if (item.getTitle().toLowerCase().contains(searchPhrase) || item.getDescription().toLowerCase().contains(searchPhrase)) {
                        matches.add(item);
                    }

                }
                return results;
            }
        };
    }

    /**
     * Delegates to bindItem, which both binds the data and restores the selection look.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position)
    {
        bindItem(holder, position);
    }
}
