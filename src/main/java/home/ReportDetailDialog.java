/*
 * Shows one report's details in a dialog built from the Bundle the adapter passes in, and routes
 * its buttons to the host Activity_List. onCreateDialog casts the host, reads reportId and fills
 * the views. The click listeners each dismiss the dialog and then call an activity method with
 * reportId: markItemDone, editItem, deleteItem, copyItem or skipNextRun. The share button builds
 * plain text from the same arguments and opens a chooser with some targets excluded. The listener
 * fields depend on activity and reportId, which are set in onCreateDialog, so they work only once
 * the dialog has been created.
 */
package home;

import alarm.clock.calendar.reminder.R;

import app.util.ConfirmCallback;
import app.util.DialogHelper;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import create.Activity_Create;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailDialog extends DialogFragment {

    /**
     * Set in onCreateDialog; the host must be an Activity_List, and every listener calls back into
     * it.
     */
    Activity_List activity;
    /**
     * Read from the bID argument; it identifies the report in every call back to the activity.
     */
    int reportId;
    /**
     * True for any repeat type other than NA; it decides whether the popup shows the reschedule
     * item.
     */
    private boolean hasRecurrence = false;

    /**
     * Bound to the reopen view; it closes the dialog and passes reportId to markItemDone.
     */
    private View.OnClickListener dismissThenRemoveListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ReportDetailDialog.this.dismiss();
            activity.markItemDone(reportId);
        }
    };

    private View.OnClickListener dismissThenEditListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ReportDetailDialog.this.dismiss();
            activity.editItem(reportId);
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ReportDetailDialog.this.dismiss();
        }
    };

    /**
     * Bound to the remove view. When the host's fontSize field is 1, the delete waits for
     * confirmation; any other value deletes at once.
     */
    private View.OnClickListener confirmActionListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (activity.fontSize == 1)
                DialogHelper.showMessageDialog(getActivity(), getString(R.string.ask_archive_list_message),
                        new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                ReportDetailDialog.this.dismiss();
                                activity.deleteItem(reportId);
                            }
                        });
            else {
                ReportDetailDialog.this.dismiss();
                activity.deleteItem(reportId);
            }
        }
    };

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is anchored to the tapped button and rebuilt on every click, so
            // hasRecurrence is read again each time.
            PopupMenu popup = new PopupMenu(getActivity(), v);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // action_reschedule leads to a confirmed skipNextRun, and action_do_this leads
                    // to copyItem.
                    if (item.getItemId() == R.id.action_reschedule) {
                        confirmRemove();
                    } else if (item.getItemId() == R.id.action_do_this) {
                        openEdit();
                    }
                    return false;
                }
            });

            popup.inflate(R.menu.menu_report_detail_contextual);
            // Only recurring reports turn the reschedule item visible; otherwise it keeps the
            // visibility the menu resource gives it.
            if (hasRecurrence) {
                popup.getMenu()
                        .findItem(R.id.action_reschedule)
                        .setVisible(true);
            }
            popup.show();
        }
    };

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.sharing = true;
            Bundle data = getArguments();
            // Example: with relative date Today, title Milk and no description, the text is two
            // rule lines around the report label and Today, a blank line, then Milk.
            String tag = "===================\n" + getString(R.string.report);
            // bRELATIVE_DATE is filled by the adapter's mode 1 path; the line is left out when
            // that string is empty.
            if (!data.getString("bRELATIVE_DATE").isEmpty()) {
                tag += "\n" + data.getString("bRELATIVE_DATE");
            }
            tag += "\n===================";
            tag += "\n\n" + data.getString("bTITLE");

            if (!data.getString("bDESC").isEmpty()) {
                tag += "\n\n" + data.getString("bDESC");
            }
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_list));
            sendIntent.putExtra(Intent.EXTRA_TEXT, tag);

            // exclude this app and other undesired share targets
            List<ComponentName> exclude_list = new ArrayList<>();
            // The app's own create activity is excluded by package and class name, whatever else
            // the query returns.
            exclude_list.add(new ComponentName("alarm.clock.calendar.reminder", Activity_Create.class.getName()));

            List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(sendIntent, 0);
            for (ResolveInfo info : activities) {

                // Matching is a substring test on the lowercased package name, so a package that
                // contains a listed word anywhere, for example calendar, is dropped by its exact
                // component.
                String packageName = info.activityInfo.packageName.toLowerCase();

                if (packageName.contains("com.google.android.gms") ||
                        packageName.contains("bluetooth") ||
                        packageName.contains("reminder") ||
                        packageName.contains("fileexplorer") ||
                        packageName.contains("file") ||
                        packageName.contains("explorer") ||
                        packageName.contains("com.google.android.apps.docs") ||
                        packageName.contains("com.android.chrome") ||
                        packageName.contains("calendar")) {
                    exclude_list.add(new ComponentName(info.activityInfo.packageName,
                            info.activityInfo.name));
                }
            }

            // EXTRA_EXCLUDE_COMPONENTS takes an array, hence toArray; it hides the collected
            // components from the chooser.
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_list))
                    .putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, exclude_list.toArray(new ComponentName[0])));
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        ReportDetailDialog.this.dismiss();
    }

    /**
     * Dismisses first, then hands reportId to copyItem.
     */
    private void openEdit() {
        ReportDetailDialog.this.dismiss();
        activity.copyItem(reportId);
    }

    /**
     * The skip runs only after the user confirms in the message dialog, and the dismiss happens
     * inside that callback too.
     */
    private void confirmRemove() {
        DialogHelper.showMessageDialog(getActivity(), getString(R.string.ask_restore_report_message),
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        ReportDetailDialog.this.dismiss();
                        activity.skipNextRun(reportId);
                    }
                });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getActivity must return an Activity_List or this cast throws; every listener later uses
        // the field.
        activity = (Activity_List) getActivity();
        Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setFlags(1024, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.fragment_dialog_detail_report);
        // A transparent background lets the layout draw its own background instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        // The arguments must contain every key read below; the adapter's mode 1 path fills them
        // before showing the dialog.
        Bundle args = getArguments();
        reportId = args.getInt("bID");

        TextView reopenButton = dialog.findViewById(R.id.reopen);
        TextView relativeText = dialog.findViewById(R.id.duedate_txt);
        TextView titleText = dialog.findViewById(R.id.topic_txt);
        TextView descriptionText = dialog.findViewById(R.id.description_txt);

        ImageButton menu_button = dialog.findViewById(R.id.menu_button);
        TextView nextRunText = dialog.findViewById(R.id.nextRun_txt);
        TextView endDateText = dialog.findViewById(R.id.endDate_txt);
        TextView advance = dialog.findViewById(R.id.advance_txt);
        TextView statusRpt = dialog.findViewById(R.id.statusRpt_txt);
        TextView categoryTxt = dialog.findViewById(R.id.category_txt);

        TextView editButton = dialog.findViewById(R.id.edit);
        TextView closeButton = dialog.findViewById(R.id.close);
        TextView restoreButton = dialog.findViewById(R.id.remove);

        reopenButton.setVisibility(View.VISIBLE);

        // Repeat type NA marks a one-off report, whose single run time is labeled as the end. Any
        // other type counts as recurring.
        if (args.getString("bRPT_TYPE").equals("NA")) {
            nextRunText.setText(getString(R.string.end_report) + " " + args.getString("bNEXT_RUN"));
        } else {
            nextRunText.setText(getString(R.string.next_run_report) + ":  " + args.getString("bNEXT_RUN"));
            hasRecurrence = true;
            // The string 0 is the adapter's marker for no end time, in which case the end date row
            // keeps its laid-out visibility.
            if (!args.getString("bEND_DATE").equals("0")) {
                endDateText.setText(getString(R.string.next_run_report_date) + ":  " + args.getString("bEND_DATE"));
                endDateText.setVisibility(View.VISIBLE);
            }
            // For types equal to H or containing H-, a stored preference value other than the
            // default - reveals reportHours_txt and removes relativeText's padding.
            if (args.getString("bRPT_TYPE").equals("H") || args.getString("bRPT_TYPE").contains("H-")) {
                // Starts from the value under the no_category key and is replaced when the report
                // has one of the four categories.
                String cat = activity.prefs.getString(getString(R.string.no_category), "-");
                if (args.getString("bCATEGORY").equals("C1")) {
                    cat = activity.prefs.getString(getString(R.string.category_1), "-");
                } else if (args.getString("bCATEGORY").equals("C2")) {
                    cat = activity.prefs.getString(getString(R.string.category_2), "-");
                } else if (args.getString("bCATEGORY").equals("C3")) {
                    cat = activity.prefs.getString(getString(R.string.category_3), "-");
                } else if (args.getString("bCATEGORY").equals("C4")) {
                    cat = activity.prefs.getString(getString(R.string.category_4), "-");
                }
                if (!cat.equals("-")) {
                    relativeText.setPadding(0, 0, 0, 0);
                    dialog.findViewById(R.id.reportHours_txt).setVisibility(View.VISIBLE);
                }
            }
        }
        // The advance row appears only for a positive advance time.
        if (args.getLong("bADVANCE_RUN") > 0) {
            advance.setText(getString(R.string.advance_run) +
                    ":  " + args.getString("bADVANCE_RUN_DESC"));
            advance.setVisibility(View.VISIBLE);
        }

        if (!args.getString("bRELATIVE_DATE").isEmpty()) {
            relativeText.setText(args.getString("bRELATIVE_DATE"));
        }
        titleText.setText(args.getString("bTITLE"));
        statusRpt.setText(getString(R.string.statusRpt) +
                ":  " + args.getString("bRPT_DESC"));
        // C1 to C4 each show a chip with the user's category name, or its default, on a colored
        // background, and C4 also switches to black text. Other values, such as NA, leave the chip
        // as laid out.
        if (args.getString("bCATEGORY").equals("C1")) {
            categoryTxt.setVisibility(View.VISIBLE);
            categoryTxt.setText(activity.prefs.getString(getString(R.string.key_category_1),
                    getString(R.string.category_1_default)));
            categoryTxt.setBackground(ContextCompat.getDrawable(activity, R.drawable.category_start_red));
        } else if (args.getString("bCATEGORY").equals("C2")) {
            categoryTxt.setVisibility(View.VISIBLE);
            categoryTxt.setText(activity.prefs.getString(getString(R.string.key_category_2),
                    getString(R.string.category_2_default)));
            categoryTxt.setBackground(ContextCompat.getDrawable(activity, R.drawable.category_start_orange));
        } else if (args.getString("bCATEGORY").equals("C3")) {
            categoryTxt.setVisibility(View.VISIBLE);
            categoryTxt.setText(activity.prefs.getString(getString(R.string.key_category_3),
                    getString(R.string.category_3_default)));
            categoryTxt.setBackground(ContextCompat.getDrawable(activity, R.drawable.category_start_yellow));
        } else if (args.getString("bCATEGORY").equals("C4")) {
            categoryTxt.setVisibility(View.VISIBLE);
            categoryTxt.setText(activity.prefs.getString(getString(R.string.key_category_4),
                    getString(R.string.category_4_default)));
            categoryTxt.setBackground(ContextCompat.getDrawable(activity, R.drawable.category_start_green));
            categoryTxt.setTextColor(ContextCompat.getColor(activity, android.R.color.black));
        }

        if (!args.getString("bDESC").isEmpty()) {
            descriptionText.setText(args.getString("bDESC"));
            descriptionText.setVisibility(View.VISIBLE);
        }

        // Listeners are attached after activity and reportId are set, because each of them uses
        // both.
        reopenButton.setOnClickListener(dismissThenRemoveListener);
        editButton.setOnClickListener(dismissThenEditListener);
        closeButton.setOnClickListener(closeListener);
        restoreButton.setOnClickListener(confirmActionListener);
        menu_button.setOnClickListener(menuClickListener);

        // Setup callback for sharing
        ImageButton shareButton = dialog.findViewById(R.id.share_button);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(shareClickListener);

        // Runs on every layout change of the window's decor view, so the check repeats whenever
        // the content or the visible frame changes.
        dialog.getWindow().getDecorView().addOnLayoutChangeListener(
                (View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) -> {
                    Rect r = new Rect();
                    v.getWindowVisibleDisplayFrame(r);
                    final float pct = (float) 0.90;
                    // Example: a visible frame 2000 px tall gives a threshold of 1800. A 1900 px
                    // dialog then has its scroll view set to 1260 px, which is 63% of the frame.
                    final float visibleThreshold = pct * r.height();
                    if (v.getHeight() > visibleThreshold) {
                        // Shrink the scroll view when the dialog exceeds 90% of the visible frame
                        ScrollView scrollView = dialog.findViewById(R.id.scroll_output);
                        float modsize = (float) 0.63;
                        scrollView.getLayoutParams().height = (int) (r.height() * modsize);
                        scrollView.requestLayout();
                    }
                });

        return dialog;
    }
}
