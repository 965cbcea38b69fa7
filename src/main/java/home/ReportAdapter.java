/*
 * Feeds a RecyclerView with a flat list of section headers (view type 0) and report rows (view
 * type 1), and adds search filtering plus a multi-select contextual action mode. The full list
 * stays in allItems while items holds what is shown. The Filter builds a reduced list holding only
 * matching reports and their headers, and publishResults swaps it into items. A long press starts
 * the action mode, after which taps toggle report ids in selectedIds; menu actions pass those ids
 * to the host through BillAdapter.AdapterHost, and ending the mode clears the selection. A plain
 * tap instead packs the report into a Bundle and opens a detail dialog chosen by mode.
 */
package home;

import alarm.clock.calendar.reminder.R;

import app.util.ConfirmCallback;
import app.util.DateTimeHelper;
import app.util.DialogHelper;
import app.util.ThemeResourceMap;

import data.ListEntry;
import data.ReportDetails;
import data.ReportEntry;
import data.SectionEntry;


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

public class ReportAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The list the RecyclerView shows. It starts as the same object as allItems and is replaced by
     * each filter result, so every position-based lookup reads this list and never allItems.
     */
    private List items;
    /**
     * Unfiltered source for the filter. Nothing here reassigns it after construction, so a blank
     * query hands back exactly this list.
     */
    private List allItems;
    private DateTimeHelper dateFormatter;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The host context cast to the callback interface. Deletion, category assignment and category
     * names all go through it.
     */
    private BillAdapter.AdapterHost actions;
    /**
     * The contextual menu saved in onCreateActionMode. It is package-private, so code in this
     * package can reach it while a selection is active.
     */
    Menu menu;
    /**
     * Non-null only while the contextual action mode runs. onDestroyActionMode sets it back to
     * null, and toggleSelection does nothing while it is null.
     */
    private ActionMode actionMode;

    private ThemeResourceMap iconMapper = new ThemeResourceMap();

    /**
     * Set by the first long press and cleared in onDestroyActionMode. While it is true, a tap
     * toggles selection instead of opening a dialog.
     */
    private boolean inSelectionMode = false;
    /**
     * Holds report ids (boxed Integers), not positions, so a selection survives filtering.
     * onBindViewHolder reads it to paint each row.
     */
    private ArrayList selectedIds = new ArrayList();
    /**
     * Chooses the dialog a tap opens. 1 opens this package's ReportDetailDialog, 2 opens
     * ui.ReportDetailDialog with extra status fields, and any other value opens nothing.
     */
    private int mode;
    /**
     * Background for selected rows, resolved from the theme's colorPrimary in the constructor.
     * Unselected rows get background 0 instead.
     */
    private int highlightColor = 0;

    /**
     * Caches the views of one report row inflated from item_green_grey, so binding does not search
     * the view tree each time.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView dateView;
        TextView nextRunView;
        TextView detailView;
        ImageView selectedMark;
        ImageView categoryIcon;

        ItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title_txt);
            dateView = itemView.findViewById(R.id.item_date_txt);
            nextRunView = itemView.findViewById(R.id.item_nextrun_txt);
            detailView = itemView.findViewById(R.id.item_detail_txt);
            categoryIcon = itemView.findViewById(R.id.item_right_img);
            selectedMark = itemView.findViewById(R.id.item_selected_img);
        }
    }

    /**
     * Caches the two text views of a section header inflated from section_white.
     */
    private static class HeaderHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView subtitleView;

        HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.section_title);
            subtitleView = itemView.findViewById(R.id.section_subtitle);
        }
    }

    /**
     * categoryIcons is read with the keys C1 to C4, and its Integer values are turned into
     * drawable ids by iconMapper.
     */
    public ReportAdapter(List items, Context ctx, int mode, DateTimeHelper dateFormatter,
                         HashMap categoryIcons) {
        this.items = items;
        // Both fields point at the same list at first; only items changes when a filter result is
        // published.
        this.allItems = items;
        this.dateFormatter = dateFormatter;
        this.context = ctx;
        this.mode = mode;
        inflater = LayoutInflater.from(ctx);

        // Field initializers run before the constructor body, so this assignment replaces the
        // empty map that the categoryIcons field declaration further down creates.
        this.categoryIcons = categoryIcons;
        // The context must implement BillAdapter.AdapterHost or construction throws
        // ClassCastException. Later code also casts it to AppCompatActivity and FragmentActivity.
        this.actions = (BillAdapter.AdapterHost) context;

        // colorPrimary is resolved through the current theme, and typedColor.data then carries the
        // color used to highlight selected rows.
        TypedValue typedColor = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedColor, true);
        highlightColor = typedColor.data;
    }

    /**
     * Runs the contextual action bar started by the long-press listener. Every menu action works
     * on selectedIds. Reset and category assignment finish the mode at once, delete finishes it
     * only after confirmation, and select all keeps it open.
     */
    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        // Sets up the contextual menu
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_contextual, menu);

            // Assign category
            menu.findItem(R.id.assign_category).setEnabled(false);
            // keep a reference to the contextual menu
            ReportAdapter.this.menu = menu;
            // category titles
            String[] catNames = actions.getCategoryNames(Boolean.TRUE);
            // catNames needs at least five entries: index 0 titles the no-category item, and
            // indices 1 to 4 title the four categories.
            menu.findItem(R.id.CATEGORY_1).setTitle(catNames[1]);
            menu.findItem(R.id.CATEGORY_2).setTitle(catNames[2]);
            menu.findItem(R.id.CATEGORY_3).setTitle(catNames[3]);
            menu.findItem(R.id.CATEGORY_4).setTitle(catNames[4]);
            menu.findItem(R.id.CATEGORY_NONE).setTitle(catNames[0]);
            // category icon tints and icons
            menu.findItem(R.id.CATEGORY_1).setIconTintList(ColorStateList.valueOf(context.getColor(R.color.cat1)));
            menu.findItem(R.id.CATEGORY_2).setIconTintList(ColorStateList.valueOf(context.getColor(R.color.cat2)));
            menu.findItem(R.id.CATEGORY_3).setIconTintList(ColorStateList.valueOf(context.getColor(R.color.cat3)));
            menu.findItem(R.id.CATEGORY_4).setIconTintList(ColorStateList.valueOf(context.getColor(R.color.cat4)));

            // These icons follow the per-category choice stored in categoryIcons. The no-category
            // item keeps the icon from the menu resource.
            menu.findItem(R.id.CATEGORY_1).setIcon(iconMapper.getIconId((Integer) categoryIcons.get("C1")));
            menu.findItem(R.id.CATEGORY_2).setIcon(iconMapper.getIconId((Integer) categoryIcons.get("C2")));
            menu.findItem(R.id.CATEGORY_3).setIcon(iconMapper.getIconId((Integer) categoryIcons.get("C3")));
            menu.findItem(R.id.CATEGORY_4).setIcon(iconMapper.getIconId((Integer) categoryIcons.get("C4")));

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // nothing to update
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Deletion happens only inside onConfirm, so the selection and the action mode stay
            // untouched until the user confirms.
            if (item.getItemId() == R.id.action_delete) {
                DialogHelper.showMessageDialog(context, context.getString(R.string.ask_delete_lists_message),
                        new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                actions.deleteItems(selectedIds);
                                Toast.makeText(context, context.getString(R.string.delete_lists_message), Toast.LENGTH_LONG).show();
                                // Finishing triggers onDestroyActionMode, which clears selectedIds
                                // and redraws the list.
                                actionMode.finish();
                            }
                        });
                return true;
            } else if (item.getItemId() == R.id.action_all) {
                // A fresh list replaces the old one, so ids selected earlier that are now filtered
                // out of view are dropped.
                selectedIds = new ArrayList();
                // Select all takes every report entry currently shown, which is the filtered list
                // when a query is active. Headers are skipped, and selection is keyed by
                // id, not by position.
                for (ListEntry entry : (List<ListEntry>) items) {
                    if (entry.getViewType() == 1) {
                        ReportEntry reportEntry = (ReportEntry) entry;
                        ReportDetails report = reportEntry.getReport();
                        selectedIds.add(report.getId());
                    }
                }
                // A full rebind is needed because any visible row may change its highlight.
                notifyDataSetChanged();
                // The title shows the count through a plural resource; for example, three selected
                // ids give the quantity string for 3.
                actionMode.setTitle(context.getResources()
                        .getQuantityString(R.plurals.numberOfSelectedItems, selectedIds.size(), selectedIds.size()));
                return true;
            } else if (item.getItemId() == R.id.action_reset) {
                // Clearing before finishing ends the mode with no rows highlighted;
                // onDestroyActionMode then clears the list once more.
                selectedIds = new ArrayList();
                notifyDataSetChanged();
                actionMode.finish();
                return true;
            } else if (item.getItemId() == R.id.CATEGORY_1 || item.getItemId() == R.id.CATEGORY_2 ||
                    item.getItemId() == R.id.CATEGORY_3 || item.getItemId() == R.id.CATEGORY_4 ||
                    item.getItemId() == R.id.CATEGORY_NONE) {

                // Maps the menu id to the category key stored on reports: CATEGORY_1 to C1 through
                // CATEGORY_4 to C4, and CATEGORY_NONE to NA, the key onBindViewHolder checks to
                // pick the no-category icon.
                String category = (item.getItemId() == R.id.CATEGORY_1) ? "C1" :
                        (item.getItemId() == R.id.CATEGORY_2) ? "C2" :
                                (item.getItemId() == R.id.CATEGORY_3) ? "C3" :
                                        (item.getItemId() == R.id.CATEGORY_4) ? "C4" :
                                                (item.getItemId() == R.id.CATEGORY_NONE) ? "NA" : "";

                actions.assignCategory(selectedIds, category);
                // The toast uses the tapped item's title, which onCreateActionMode set to the
                // user's category name.
                Toast.makeText(context, context.getString(R.string.assign_category_single_resume, item.getTitle()), Toast.LENGTH_LONG).show();
                actionMode.finish();
                return true;
            }
            return false;
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, whether by a finish call here or by the user closing the
            // bar, so this one place resets the selection state.
            actionMode = null;
            inSelectionMode = false;
            selectedIds = new ArrayList();
            notifyDataSetChanged();
            actions.getCategoryNames(false);
        }
    };

    /**
     * Lets the host close an active selection from outside; it does nothing when no action mode is
     * running.
     */
    public void finishSelection() {
        if (actionMode != null) actionMode.finish();
    }

    /**
     * Toggles one entry by its id and updates the row in place, without rebinding. It
     * does nothing unless an action mode exists, and position must point at a ReportEntry.
     */
    public void toggleSelection(ItemHolder holder, int position) {
        if (actionMode != null) {
            // Position must point at a report row; the click listeners that call this exist only
            // on rows of view type 1.
            int id = ((ReportEntry) items.get(position))
                    .getReport().getId();

            if (selectedIds.contains(id)) {
                // The cast makes this List.remove(Object). With a bare int, remove would treat 7
                // as an index, and for a list [3, 7] it would throw instead of removing id 7.
                selectedIds.remove((Integer) id);
                holder.selectedMark.setVisibility(View.GONE);
                holder.itemView.setBackgroundColor(0);
            } else {
                selectedIds.add(id);
                holder.selectedMark.setVisibility(View.VISIBLE);
                // The pop animation plays only when a row becomes selected.
                holder.selectedMark.setAnimation(AnimationUtils.loadAnimation(context, R.anim.pop));
                holder.itemView.setBackgroundColor(highlightColor);
            }

            // Deselecting the last id ends the mode, which runs onDestroyActionMode and resets
            // inSelectionMode, so the next long press starts a new selection.
            if (selectedIds.size() > 0) {
                actionMode.setTitle(context.getResources()
                        .getQuantityString(R.plurals.numberOfSelectedItems, selectedIds.size(), selectedIds.size()));
            } else {
                actionMode.finish();
            }
        }
    }

    HashMap categoryIcons = new HashMap();

    @Override
    public int getItemCount() {
        // Counts the shown list, headers included, so a filtered list reports fewer rows.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. performFiltering reads only allItems and leaves
        // items untouched until publishResults runs.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive substring test on title or description. The
                // query is trimmed, so a blank query shows the full list.
                String charString = constraint.toString().toLowerCase().trim();
                FilterResults results = new FilterResults();
                List matches = new ArrayList<>();
                if (charString.isEmpty()) {
                    // The filtered list goes into results, and publishResults hands it to items on
                    // the UI thread.
                    results.values = allItems;
                } else {
                    results.values = matches;
                    // Holds the latest header not yet written. It is emptied once copied into
                    // matches, so each section adds at most one header, and only when one of its
                    // reports matches.
                    String sectionName = "";
                    String label = "";
                    // Example: with [header Today, Milk, Bread, header Tomorrow, Tea], empty
                    // descriptions and the query t, Milk and Bread fail. The Tomorrow header is
                    // pending when Tea matches, so the result is [copy of Tomorrow, Tea].
                    for (ListEntry entry : (List<ListEntry>) allItems) {
                        if (entry.getViewType() == 0) {
                            SectionEntry section = (SectionEntry) entry;
                            sectionName = section.getSectionName();
                            label = section.getLabel();
                        }
                        //Filter a single entry
                        if (entry.getViewType() == 1) {
                            ReportEntry reportEntry = (ReportEntry) entry;
                            ReportDetails report = reportEntry.getReport();
                            if (report.getTitle()
                                    .toLowerCase().contains(charString)
                                    || report.getDescription()
                                    .toLowerCase().contains(charString)) {
                                //Check if a section header have been added for this entry already
                                if (!sectionName.isEmpty()) {
                                    // A new SectionEntry is built rather than reusing the header
                                    // object from allItems.
                                    SectionEntry newSection = new SectionEntry();
                                    newSection.setSectionName(sectionName);
                                    newSection.setLabel(label);
                                    matches.add(newSection);
                                    sectionName = "";
                                    label = "";
                                }
                                //Add filtered entry
                                matches.add(entry);
                            }
                        }
                    }
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // refresh the list
                items = (List) results.values;
                notifyDataSetChanged();
            }

        };
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the entry itself. onCreateViewHolder and onBindViewHolder accept only 0 and
        // 1 and throw IllegalStateException for any other type.
        return ((ListEntry) items.get(position)).getViewType();
    }

    // view type 0 = section header, 1 = report item
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                ReportEntry entry = (ReportEntry) items.get(position);
                ItemHolder itemHolder = (ItemHolder) holder;
                ReportDetails item = entry.getReport();
                itemHolder.titleView.setText(item.getTitle());
                // Date, weekday and time all come from the same next run time, formatted three
                // ways by dateFormatter.
                itemHolder.dateView.setText(dateFormatter.formatDay(item.getNextRunTime()));
                itemHolder.nextRunView.setText(dateFormatter.formatWeekday(item.getNextRunTime()));

                itemHolder.detailView.setText(dateFormatter.formatTimeMillis(item.getNextRunTime()) + " | " + item.getRepeatDesc());
                // The theme goes on the icon view's context before the image is set, so the
                // drawable loaded next resolves its theme attributes with that category's theme.
                itemHolder.categoryIcon.getContext().setTheme(iconMapper.getThemeId(entry.getReport().getCategory()));
                // NA reports get a fixed drawable; other categories look up their icon choice in
                // categoryIcons under the same key.
                if (entry.getReport().getCategory().equals("NA")) {
                    itemHolder.categoryIcon.setImageResource(R.drawable._category_white_no_anim);
                } else {
                    itemHolder.categoryIcon.setImageResource(iconMapper.getIconId((Integer) categoryIcons.get(entry.getReport().getCategory())));
                }

                itemHolder.titleView.setTextAppearance(item.getThemeId());
                // Both branches set visibility and background, because a recycled holder keeps
                // whatever the previous row left there.
                if (selectedIds.contains(item.getId())) {
                    itemHolder.selectedMark.setVisibility(View.VISIBLE);
                    itemHolder.itemView.setBackgroundColor(highlightColor);
                } else {
                    itemHolder.selectedMark.setVisibility(View.GONE);
                    itemHolder.itemView.setBackgroundColor(0);
                }
                break;
            case 0:
                SectionEntry section = (SectionEntry) items.get(position);
                HeaderHolder headerHolder = (HeaderHolder) holder;
                headerHolder.titleView.setText(section.getSectionName());
                headerHolder.subtitleView.setText(section.getLabel());
                break;
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder h = null;

        switch (viewType) {
            case 1:
                View itemView = inflater.inflate(R.layout.item_green_grey, parent, false);
                final ItemHolder holder = new ItemHolder(itemView);

                // The first long press starts the action mode; after that, each long press toggles
                // the pressed row the same way a tap does.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // NO_POSITION means the holder is being removed or the list is being laid
                        // out again; the press is declined by returning false.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return false;
                        }

                        if (!inSelectionMode) {
                            selectedIds = new ArrayList();
                            inSelectionMode = true;
                            if (actionMode == null) {
                                // context must be an AppCompatActivity here. The returned mode is
                                // kept so toggleSelection and the menu actions can retitle or
                                // finish it.
                                actionMode = ((AppCompatActivity) context).startSupportActionMode(actionModeCallback);
                            }
                        }
                        toggleSelection(holder, holder.getAdapterPosition());
                        return true;
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row with no position (the list is being laid out again) does nothing.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (inSelectionMode) {
                            toggleSelection(holder, holder.getAdapterPosition());
                        } else {
                            // Outside selection mode, a tap copies the report's fields into a
                            // Bundle, so the dialog works from plain values rather than the report
                            // object.
                            ReportEntry reportEntry =
                                    (ReportEntry) items.get(holder.getAdapterPosition());
                            // Create a bundle for the data
                            ReportDetails item = reportEntry.getReport();
                            // These keys are what ReportDetailDialog and StatusDetailDialog read.
                            Bundle bundle = new Bundle();
                            bundle.putInt("bID", item.getId());
                            bundle.putString("bNEXT_RUN", dateFormatter.formatDateTime(item.getNextRunTime()));
                            bundle.putString("bTITLE", item.getTitle());
                            bundle.putString("bDESC", item.getDescription());
                            bundle.putString("bRPT_DESC", item.getRepeatDesc());
                            bundle.putString("bRPT_TYPE", item.getRepeatType());
                            bundle.putString("bCATEGORY", item.getCategory());
                            bundle.putLong("bADVANCE_RUN", item.getAdvanceRunTime());

                            bundle.putString("bADVANCE_RUN_DESC", context.getString(R.string.advance_run_description,
                                    item.getAdvanceRunDesc()));

                            // An end time of 0 or less is stored as the string 0, which
                            // ReportDetailDialog checks to keep the end date row hidden.
                            if (item.getEndTime() > 0) {
                                bundle.putString("bEND_DATE", dateFormatter.formatDateTime(item.getEndTime()));
                            } else {
                                bundle.putString("bEND_DATE", "0");
                            }

                            // context must also be a FragmentActivity to host the dialog.
                            FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();

                            if (mode == 1) {
                                // Only mode 1 adds bRELATIVE_DATE, which ReportDetailDialog reads
                                // both when it builds its view and when it builds share text.
                                bundle.putString("bRELATIVE_DATE", dateFormatter.formatRelativeDay(item.getNextRunTime()));
                                ReportDetailDialog reminderDialog = new ReportDetailDialog();
                                reminderDialog.setCancelable(true);
                                reminderDialog.setArguments(bundle);
                                reminderDialog.show(manager, "");
                            } else if (mode == 2) {
                                bundle.putString("bSTATUS", item.getStatus());
                                // Both flags compare against the clock at tap time. An end time of
                                // 0 counts as future, so reports without an end date get true.
                                if (item.getNextRunTime() > Calendar.getInstance().getTimeInMillis()) {
                                    bundle.putBoolean("bIsNextRunFutureDate", true);
                                } else {
                                    bundle.putBoolean("bIsNextRunFutureDate", false);
                                }
                                if (item.getEndTime() == 0 || item.getEndTime() > Calendar.getInstance().getTimeInMillis()) {
                                    bundle.putBoolean("bIsEndRunFutureDate", true);
                                } else {
                                    bundle.putBoolean("bIsEndRunFutureDate", false);
                                }

                                ui.ReportDetailDialog reminderDialog = new ui.ReportDetailDialog();
                                reminderDialog.setCancelable(true);
                                reminderDialog.setArguments(bundle);
                                reminderDialog.show(manager, "");
                            }

                        }
                    }
                });
                h = holder;
                break;
            case 0:
                // Headers get no listeners, so taps on them do nothing.
                View headerView = inflater.inflate(R.layout.section_white, parent, false);
                HeaderHolder headerHolder = new HeaderHolder(headerView);

                h = headerHolder;
                break;
            default:
                throw new IllegalStateException("unsupported item type");

        }

        return h;
    }
}
