/*
 * Offers the repeat choices for the reminder being built in the hosting Activity_Create. Six rows
 * set a simple frequency code directly, and three rows open follow-up dialogs for weekday
 * exclusion, a reminder interval or monthly options. Each follow-up dialog is shown through the
 * activity's fragment manager before this one is dismissed. A star marks the row for the
 * activity's current frequencyCode and groupCount. A simple choice stores the row's tag as
 * frequencyCode, resets groupCount to 1, refreshes the repeat label and animates it. Choosing
 * hourly also opens the weekday exclusion dialog.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import create.Activity_Create;

public class RepeatDialog extends DialogFragment {

    Activity_Create activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        activity = (Activity_Create) getActivity();

        Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.d_set_repeat);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        /* Get views from dialog */
        TextView tv_none = dialog.findViewById(R.id.tv_none);
        TextView tv_hourly = dialog.findViewById(R.id.tv_hourly);
        TextView tv_daily = dialog.findViewById(R.id.tv_daily);
        TextView tv_weekly = dialog.findViewById(R.id.tv_weekly);
        TextView tv_monthly = dialog.findViewById(R.id.tv_monthly);
        TextView tv_yearly = dialog.findViewById(R.id.tv_yearly);
        TextView tv_group = dialog.findViewById(R.id.tv_xDaysFrequency);
        TextView tv_exclude = dialog.findViewById(R.id.tv_exclude_days);
        TextView tv_other = dialog.findViewById(R.id.tv_other);

        // Labels come from frequencyLabels.describe with a count of 1, so each row reads as the
        // single-step form of its code.
        tv_none.setText(activity.frequencyLabels.describe(1, "NA"));
        tv_hourly.setText(activity.frequencyLabels.describe(1, "H"));
        tv_daily.setText(activity.frequencyLabels.describe(1, "D"));
        tv_weekly.setText(activity.frequencyLabels.describe(1, "W"));
        tv_monthly.setText(activity.frequencyLabels.describe(1, "M"));
        tv_yearly.setText(activity.frequencyLabels.describe(1, "Y"));

        /* Set the tags that correspond with each frequency */
        tv_none.setTag("NA");
        tv_hourly.setTag("H");
        tv_daily.setTag("D");
        tv_weekly.setTag("W");
        tv_monthly.setTag("M");
        tv_yearly.setTag("Y");

        /* Set the on click listeners for the buttons */
        tv_none.setOnClickListener(onRepeatClick);
        tv_hourly.setOnClickListener(onRepeatClick);
        tv_daily.setOnClickListener(onRepeatClick);
        tv_weekly.setOnClickListener(onRepeatClick);
        tv_monthly.setOnClickListener(onRepeatClick);
        tv_yearly.setOnClickListener(onRepeatClick);
        // These three rows have no tag; their listeners open another dialog instead of setting a
        // code here.
        tv_exclude.setOnClickListener(onExcludeClick);
        tv_other.setOnClickListener(onOtherClick);
        tv_group.setOnClickListener(onGroupClick);

        /* Place a little star next to the appropriate option for reference */
        if (activity.frequencyCode.equals("NA")) {
            tv_none.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.frequencyCode.contains("WD")) {
            tv_exclude.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.frequencyCode.contains("Mdt") || activity.frequencyCode.contains("Nth")) {
            tv_other.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.groupCount > 1) {
            tv_group.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.frequencyCode.contains("H")) {
            tv_hourly.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.frequencyCode.equals("D")) {
            tv_daily.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.frequencyCode.equals("W")) {
            tv_weekly.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.frequencyCode.equals("M")) {
            tv_monthly.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.frequencyCode.equals("Y")) {
            tv_yearly.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        }
        return dialog;
    }

    private View.OnClickListener onRepeatClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            /* Update the frequency code within the activity class */
            activity.frequencyCode = v.getTag().toString();

            /* Update groupCount within the activity class */
            activity.groupCount = 1;

            /* Update the repeat label in the activity */
            activity.updateRepeatLabel();

            /* Close the dialog */
            dismiss();

            /* If user selected hourly reminder mode, show the dialog for excluding days */
            if (activity.frequencyCode.equals("H")) {

                /* Initialize new dialog and show it */
                WeekdaysDialog d = new WeekdaysDialog();
                d.setCancelable(true);
                d.show(activity.getSupportFragmentManager(), "bHRLY_REMIND_EXCLUDEDAYS");
                /* Close the dialog */
                dismiss();
            }

            /* Apply animation to the repeat label to indicate that an update has been made */
            activity.tvRepeat.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
        }
    };
    /**
     * Opens weekday exclusion without changing frequencyCode here; the WeekdaysDialog handles any
     * change.
     */
    private View.OnClickListener onExcludeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            /* Initialize new dialog and show it */
            DialogFragment d = new WeekdaysDialog();
            d.setCancelable(true);
            d.show(activity.getSupportFragmentManager(), "");
            /* Close the dialog */
            dismiss();
        }
    };
    /**
     * Leaves frequencyCode and groupCount to the ReminderIntervalDialog it opens.
     */
    private View.OnClickListener onGroupClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            /* Initialize new dialog and show it */
            ReminderIntervalDialog d = new ReminderIntervalDialog();
            d.setCancelable(true);
            d.show(activity.getSupportFragmentManager(), "");
            /* Close the dialog */
            dismiss();
        }
    };
    /**
     * Leaves frequencyCode to the MonthlyRepeatDialog it opens.
     */
    private View.OnClickListener onOtherClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            /* Initialize new dialog and show it */
            MonthlyRepeatDialog d = new MonthlyRepeatDialog();
            d.setCancelable(true);
            d.show(activity.getSupportFragmentManager(), "");
            /* Close the dialog */
            dismiss();
        }
    };
}
