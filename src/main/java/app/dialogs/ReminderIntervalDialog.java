/*
 * Sets an every-N-units repeat on the Activity_Create host using a count picker (2–100) and a unit
 * picker whose indices 0–4 map to the codes H, D, W, M and Y. On open, the pickers are preloaded
 * from the host's repeatType and repeatInterval. On save the same mapping runs in reverse and the
 * host is notified. An hourly repeat of under 7 hours is then passed to WeekdaysDialog under a tag
 * that puts that dialog into its exclude-days mode.
 */
package app.dialogs;

import alarm.clock.calendar.reminder.R;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import create.Activity_Create;

public class ReminderIntervalDialog extends DialogFragment {

    Activity_Create activity;
    NumberPicker countPicker;
    NumberPicker unitPicker;
    String[] unitNames;

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View view) {
            ReminderIntervalDialog.this.dismiss();
        }
    };

    private View.OnClickListener saveListener = new View.OnClickListener() {
        public void onClick(View view) {
            ReminderIntervalDialog.this.countPicker.requestFocus();

            // This index-to-code chain must mirror the preload chain in onCreateDialog and the
            // label order in unitNames; the picker's range 0–4 means one of the five branches
            // always matches.
            if (ReminderIntervalDialog.this.unitPicker.getValue() == 0) {
                ReminderIntervalDialog.this.activity.repeatType = "H";
            } else if (ReminderIntervalDialog.this.unitPicker.getValue() == 1) {
                ReminderIntervalDialog.this.activity.repeatType = "D";
            } else if (ReminderIntervalDialog.this.unitPicker.getValue() == 2) {
                ReminderIntervalDialog.this.activity.repeatType = "W";
            } else if (ReminderIntervalDialog.this.unitPicker.getValue() == 3) {
                ReminderIntervalDialog.this.activity.repeatType = "M";
            } else if (ReminderIntervalDialog.this.unitPicker.getValue() == 4) {
                ReminderIntervalDialog.this.activity.repeatType = "Y";
            }

            // The value is always between 2 and 100 because of the count picker's range.
            ReminderIntervalDialog.this.activity.repeatInterval = ReminderIntervalDialog.this.countPicker.getValue();
            ReminderIntervalDialog.this.activity.onRepeatChanged();
            ReminderIntervalDialog.this.dismiss();

            // For example, every 3 hours opens the weekday dialog, while every 8 hours or every 3
            // days does not; in that dialog, a save with some days ticked rewrites repeatType as
            // "H-" plus their digits.
            if (ReminderIntervalDialog.this.activity.repeatType.equals("H") && ReminderIntervalDialog.this.activity.repeatInterval < 7) {
                DialogFragment weekdaysDialog = new WeekdaysDialog();
                weekdaysDialog.setCancelable(true);
                // This tag is what WeekdaysDialog compares against to choose its exclude-days save
                // path, so the two literals must stay identical.
                weekdaysDialog.show(ReminderIntervalDialog.this.activity.getSupportFragmentManager(), "bHRLY_REMIND_EXCLUDEDAYS");
                ReminderIntervalDialog.this.dismiss();
            }

            ReminderIntervalDialog.this.activity.repeatText.startAnimation(AnimationUtils.loadAnimation(ReminderIntervalDialog.this.activity, android.R.anim.slide_in_left));
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = (Activity_Create) getActivity();

        Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.d_set_repeat_interval);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        this.countPicker = dialog.findViewById(R.id.np_interval_count);
        this.unitPicker = dialog.findViewById(R.id.np_interval_unit);

        countPicker.setMinValue(2);
        countPicker.setMaxValue(100);
        unitPicker.setMinValue(0);
        unitPicker.setMaxValue(4);

        // Labels in the order of the unit codes H, D, W, M, Y
        unitNames = new String[]{getString(R.string.hours), getString(R.string.days), getString(R.string.weeks), getString(R.string.months), getString(R.string.years)};
        // The displayed labels replace indices 0–4, so their order must match the unit codes
        // assigned on save.
        unitPicker.setDisplayedValues(unitNames);

        dialog.findViewById(R.id.btn_interval_save).setOnClickListener(this.saveListener);

        dialog.findViewById(R.id.btn_interval_cancel).setOnClickListener(this.cancelListener);

        // Preloading happens only when a stored interval above 1 exists; for example, "W" with 4
        // puts the pickers on 4 and weeks. Otherwise the pickers stay at count 2 and hours, and a
        // type other than the five codes also leaves the unit on hours.
        if (activity.repeatInterval > 1) {
            countPicker.setValue(activity.repeatInterval);

            if (activity.repeatType.equals("H"))
                unitPicker.setValue(0);
            else if (activity.repeatType.equals("D"))
                unitPicker.setValue(1);
            else if (activity.repeatType.equals("W"))
                unitPicker.setValue(2);
            else if (activity.repeatType.equals("M"))
                unitPicker.setValue(3);
            else if (activity.repeatType.equals("Y"))
                unitPicker.setValue(4);
        }

        return dialog;
    }
}
