/*
 * Builds a full-screen, untitled dialog with a transparent background and fills it from argument
 * bundle entries whose keys start with "b". onCreateDialog captures the host, reads the arguments,
 * sets only the optional rows and texts the values call for (end date, advance time, status,
 * category chip, description and view button) and attaches the click listeners. Those listeners
 * reach the host through the stored activity and reportId. A layout listener on the window's decor
 * view caps the scroll area's height when the dialog grows past 90 percent of the visible frame.
 */
package ui;

import alarm.clock.calendar.reminder.R;

import app.util.ConfirmCallback;
import app.util.DialogHelper;
import app.util.RecurrenceFormatter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import home.Activity_List;

/**
 * Shows one report's details from its argument bundle. Every action button calls dismiss() first and
 * then passes reportId to the host Activity_List.
 */
public class ReportDetailDialog extends DialogFragment {
    /**
     * Set in onCreateDialog and used by every listener that calls back to the host.
     */
    Activity_List activity;
    /**
     * Read from the int "bID" argument, which Bundle.getInt gives as 0 when the key is missing.
     */
    int reportId;
    /**
     * Set true only in the branch for repeat types other than "NA".
     */
    private boolean isRecurring = false;
    RecurrenceFormatter recurrenceFormatter = new RecurrenceFormatter();


    /**
     * Dismisses the dialog whenever it is paused, so it closes when the host leaves the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismiss();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host must be an Activity_List, or this cast throws ClassCastException.
        activity = (Activity_List) getActivity();
        Dialog dialog = new Dialog(activity);
        // requestFeature must run before setContentView, as Android rejects feature requests once
        // content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.report_item_detail_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        Bundle args = getArguments();
        // Each string argument read below must be present, since the code calls equals or isEmpty
        // on it and getString returns null for a missing key.
        reportId = args.getInt("bID");
        TextView viewBtn = dialog.findViewById(R.id.btn_view_report_details);
        TextView titleTxt= dialog.findViewById(R.id.txt_report_details_title);
        TextView descTxt = dialog.findViewById(R.id.txt_description);
        ImageButton menuBtn = dialog.findViewById(R.id.btn_menu);
        TextView timeTxt = dialog.findViewById(R.id.txt_report_details_time);
        TextView endDateTxt = dialog.findViewById(R.id.txt_report_details_end_date);
        TextView advanceTxt = dialog.findViewById(R.id.txt_report_details_advance);
        TextView rptDescTxt = dialog.findViewById(R.id.txt_report_details_rpt_desc);
        TextView categoryTxt = dialog.findViewById(R.id.txt_report_details_category);
        TextView openBtn = dialog.findViewById(R.id.btn_open);
        TextView closeBtn = dialog.findViewById(R.id.btn_close);
        TextView runBtn = dialog.findViewById(R.id.btn_run);
        TextView statusTxt = dialog.findViewById(R.id.txt_report_details_status);
        // getDimension yields pixels, so the size is applied with the pixel unit rather than
        // scaled again.
        statusTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._dialog_fontSize));

        // The "NA" repeat type uses the plain next-run label, and the view button depends on the
        // next-run date flag.
        if(args.getString("bRPT_TYPE").equals("NA")){
            timeTxt.setText(getString(R.string.next_run)  + " " + args.getString("bNEXT_RUN"));
            if(args.getBoolean("bIsNextRunFutureDate")) {
                viewBtn.setVisibility(View.VISIBLE);
                viewBtn.setOnClickListener(viewListener);
            }
        }else{
            isRecurring = true;
            // Other repeat types use the start label with a colon, and the view button depends on
            // the end-run flag instead.
            timeTxt.setText(getString(R.string.next_run_start)  + ":  " + args.getString("bNEXT_RUN"));
            // An end date of "0" keeps the end-date row hidden.
            if(!args.getString("bEND_DATE").equals("0")){
                endDateTxt.setText(getString(R.string.end_date)  + ":  " + args.getString("bEND_DATE"));
                endDateTxt.setVisibility(View.VISIBLE);
            }

            if(args.getBoolean("bIsEndRunFutureDate")) {
                viewBtn.setVisibility(View.VISIBLE);
                viewBtn.setOnClickListener(viewListener);
            }
        }
        // The advance row appears only for a positive advance time; 0 or a negative value keeps it
        // hidden, and its text comes from the separate description key.
        if (args.getLong("bADVANCE_RUN")>0L) {
            advanceTxt.setText(getString(R.string.advanced_popup)  + ":  " + args.getString("bADVANCE_RUN_DESC"));
            advanceTxt.setVisibility(View.VISIBLE);
        }

        // Only the codes "C_M" and "C_A" replace the status text; any other value leaves whatever
        // the layout sets.
        if (args.getString("bSTATUS").equals("C_M")){
            statusTxt.setText(R.string.completed_manually);
        }else if (args.getString("bSTATUS").equals("C_A")){
            statusTxt.setText(R.string.completed_automatically);
        }
        titleTxt.setText(args.getString("bTITLE"));
        rptDescTxt.setText(getString(R.string.report_rpt_description)   + ":  " + args.getString("bRPT_DESC"));

        // The label is read from prefs under the category's name key, falling back
        // to the default heading. Codes other than C1 to C4 leave the chip hidden.
        if (args.getString("bCATEGORY").equals("C1")) {
            categoryTxt.setVisibility(View.VISIBLE);
            categoryTxt.setText(activity.prefs.getString(getString(R.string.pref_key_category_name1), getString(R.string.category_heading_one)));
            categoryTxt.setBackground(ContextCompat.getDrawable(activity, R.drawable.category_chip_one));

        }else if (args.getString("bCATEGORY").equals("C2")) {
            categoryTxt.setVisibility(View.VISIBLE);
            categoryTxt.setText(activity.prefs.getString(getString(R.string.pref_key_category_name2), getString(R.string.category_heading_two)));
            categoryTxt.setBackground(ContextCompat.getDrawable(activity, R.drawable.category_chip_two));

        }else if (args.getString("bCATEGORY").equals("C3")) {
            categoryTxt.setVisibility(View.VISIBLE);
            categoryTxt.setText(activity.prefs.getString(getString(R.string.pref_key_category_name3), getString(R.string.category_heading_three)));
            categoryTxt.setBackground(ContextCompat.getDrawable(activity, R.drawable.category_chip_three));
        }else if (args.getString("bCATEGORY").equals("C4")) {
            categoryTxt.setVisibility(View.VISIBLE);
            categoryTxt.setText(activity.prefs.getString(getString(R.string.pref_key_category_name4), getString(R.string.category_heading_four)));
            categoryTxt.setBackground(ContextCompat.getDrawable(activity, R.drawable.category_chip_four));
            // Only the C4 chip also sets black text; the other chips keep their current text
            // color.
            categoryTxt.setTextColor(ContextCompat.getColor(activity, android.R.color.black));
        }

        // An empty description leaves its row hidden.
        if(!args.getString("bDESC").isEmpty()) {
            descTxt.setText(args.getString("bDESC"));
            descTxt.setVisibility(View.VISIBLE);
        }


        // The listeners are field initializers, so they already exist when onCreateDialog runs.
        openBtn.setOnClickListener(openListener);
        closeBtn.setOnClickListener(closeListener);
        runBtn.setOnClickListener(runListener);
        menuBtn.setOnClickListener(menuListener);

        View rootView = dialog.getWindow().getDecorView();
        // Runs whenever the decor view's layout bounds change.
        rootView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r); // visible window frame

            int usableHeight = r.height();
            // Example: a 2000 px visible frame gives a 1800 px threshold; a 1900 px decor view
            // then caps the scroll view at 1260 px, that is 2000 × 0.63.
            float threshold = usableHeight * 0.9f;

            // Check if dialog content exceeds visible height
            if (view.getHeight() > threshold) {
                ScrollView scrollView = dialog.findViewById(R.id.details_scroll_view);
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                params.height = (int) (r.height() * 0.63f); // limit the scroll area to part of the visible height

                // Without requestLayout the new height would wait unused for some other layout
                // pass.
                scrollView.requestLayout();
            }
        });

        return dialog;
    }


    /**
     * Closes without calling the host.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    /**
     * Hands the report to the host's editItem after closing.
     */
    private View.OnClickListener openListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            activity.editItem(reportId);
        }
    };
    /**
     * When fontSize is 1, a warning dialog must be confirmed before deleteItem runs; with any
     * other size it runs at once.
     */
    private View.OnClickListener runListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (activity.fontSize == 1){
                DialogHelper.showMessageDialog(getActivity(), getString(R.string.warning_font_size), new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        dismiss();
                        activity.deleteItem(reportId);
                    }
                });
            }else {
                dismiss();
                activity.deleteItem(reportId);
            }
        }
    };
    /**
     * Shows the report_detail_dialog menu on each tap; only the delete_report item has an action,
     * and it goes to deleteReport, which calls the host's copyItem.
     */
    private View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View view){
            PopupMenu popup = new PopupMenu(getActivity(), view);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()){
                        case R.id.delete_report:
                            deleteReport();
                            break;
                    }
                    // Returns false for every item, including the handled one.
                    return false;
                }
            });
            popup.inflate(R.menu.report_detail_dialog);
            popup.show();
        }
    };

    /**
     * dismiss() runs before copyItem, the same order the other actions use.
     */
    private void deleteReport(){
        dismiss();
        activity.copyItem(reportId);
    }

    /**
     * Attached only when the relevant future-date flag is true, so it can fire only then; it calls
     * reactivateItem.
     */
    private View.OnClickListener viewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            activity.reactivateItem(reportId);
        }
    };

}
