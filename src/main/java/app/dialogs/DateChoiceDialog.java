/*
 * Lets the user pick either the start date or the end date held by the hosting Activity_Create,
 * using a calendar or a spinner picker chosen by the activity's datePickerMode. The "DatePicker"
 * argument picks the target: 1 for the start date, 2 for the end date, which also offers a "no end
 * date" button. The picker is preset from the target date, and OK copies the picker's year, month
 * and day back into that date object, refreshes its label and animates it. Cancel only closes the
 * dialog.
 */
package app.dialogs;

import alarm.clock.calendar.reminder.R;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import create.Activity_Create;

public class DateChoiceDialog extends DialogFragment {

    /**
     * Set in onCreateDialog and read by the click listeners, which all run after it.
     */
    Activity_Create       activity;
    /**
     * Holds 1 for the start date or 2 for the end date, as read from the arguments.
     */
    int                   pickerTarget;
    DatePicker            datePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        this.activity = (Activity_Create) getActivity();

        Dialog dialog = new Dialog(this.activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.d_set_arm_datepicker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        /* Get views from dialog */
        Button btn_ok = dialog.findViewById(R.id.btn_dialog_datepicker_ok);
        Button btn_cancel = dialog.findViewById(R.id.btn_dialog_datepicker_cancel);

        /* Get the appropriate datepicker */
        if (activity.datePickerMode == 1) {
            datePicker = dialog.findViewById(R.id.datepicker_form_calendar);
            datePicker.setFirstDayOfWeek(activity.firstDayOfWeek);
        } else if (activity.datePickerMode == 2) {
            datePicker = dialog.findViewById(R.id.datepicker_form_spinner);
        }

        /* Make the datepicker visible */
        datePicker.setVisibility(View.VISIBLE);

        Bundle args = getArguments();
        // A missing key reads as 0, which presets nothing; in that case OK writes nothing and only
        // closes the dialog.
        pickerTarget = args.getInt("DatePicker");

        if (pickerTarget == 1) {
            // DatePicker months count from zero, and onOkClick stores getMonth() back through
            // setMonth, so startDate holds the picker's zero-based month and the round trip stays
            // consistent.
            datePicker.updateDate(
                    activity.startDate.getYear(),
                    activity.startDate.getMonth(),
                    activity.startDate.getDayOfMonth());
        } else if (pickerTarget == 2) {

            /* Show the "no end date" button and, unless there is no end date, preset the datepicker to the end date. */
            Button btn_no_end = dialog.findViewById(R.id.btn_dialog_datepicker_no_end);
            btn_no_end.setVisibility(View.VISIBLE);
            btn_no_end.setOnClickListener(onNoEndClick);

            // With no end date set, the picker keeps the date it starts with instead of a stale
            // endDate.
            if (activity.noEndDate == false) {
                datePicker.updateDate(
                        activity.endDate.getYear(),
                        activity.endDate.getMonth(),
                        activity.endDate.getDayOfMonth());
            }
        }

        /* Set the on click listeners for the buttons */
        btn_ok.setOnClickListener(onOkClick);
        btn_cancel.setOnClickListener(onCancelClick);

        return dialog;
    }

    private View.OnClickListener onOkClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            /* In spinner mode, move the focus to the datepicker before its values are read. */
            if (activity.datePickerMode == 2) {
                // Taking focus away from a spinner's text field lets a value typed into it be
                // applied before the getters below read it.
                datePicker.requestFocus();
            }

            /* Save the new value for appropriate Date object and then update the appropriate views */
            if (pickerTarget == 1) {
                activity.startDate.setYear(datePicker.getYear());
                activity.startDate.setMonth(datePicker.getMonth());
                activity.startDate.setDayOfMonth(datePicker.getDayOfMonth());
                activity.tvStartDate.setText(activity.startDate.formatCurrentDate());
                activity.tvStartDate.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
            } else if (pickerTarget == 2) {
                activity.endDate.setYear(datePicker.getYear());
                activity.endDate.setMonth(datePicker.getMonth());
                activity.endDate.setDayOfMonth(datePicker.getDayOfMonth());
                activity.tvEndDate.setText(activity.endDate.formatCurrentDate());
                // Picking a real end date clears the "no end date" state that onNoEndClick may
                // have set.
                activity.noEndDate = false;
                activity.tvEndDate.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
            }

            /* Close the dialog */
            dismiss();
        }
    };
    /**
     * Cancel leaves the activity's dates, flags and labels as they were.
     */
    private View.OnClickListener onCancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    private View.OnClickListener onNoEndClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the flag and the label change; endDate keeps its old value, but onCreateDialog
            // skips presetting from it while the flag is true.
            activity.noEndDate = true;
            activity.tvEndDate.setText(R.string.label_never);
            dismiss();
            activity.tvEndDate.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
        }
    };
}
