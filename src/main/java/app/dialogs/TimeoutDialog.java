/*
 * Lets the user pick how long a shown reminder stays before it times out, for the reminder being
 * built in the hosting Activity_Create. The frequencyCode and groupCount decide which groups of
 * choices are made visible. Each choice row stores its length in milliseconds as its tag and shows
 * a plural label from resources. The row equal to the current timeoutMillis gets a star. A click
 * parses the tag into activity.timeoutMillis, keeps the row's text as the tag of the activity's
 * timeout label, rewrites that label and animates it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import create.Activity_Create;

import java.util.concurrent.TimeUnit;

public class TimeoutDialog extends DialogFragment {

    Activity_Create activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        activity = (Activity_Create) getActivity();

        // Boxed values passed as format arguments; plain int literals are autoboxed the same way,
        // so both forms give the same text.
        Integer ONE = 1;
        Integer TWO = 2;
        Integer THIRTY = 30;

        Dialog dialog = new Dialog(activity);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.d_set_hide_timeout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        /* Get views from dialog */
        TextView tv_min_none = dialog.findViewById(R.id.tv_none);
        TextView tv_min_5 = dialog.findViewById(R.id.tv_five_minutes);
        TextView tv_min_10 = dialog.findViewById(R.id.tv_ten_minutes);
        TextView tv_min_15 = dialog.findViewById(R.id.tv_fifteen_minutes);
        TextView tv_min_30 = dialog.findViewById(R.id.tv_thirty_minutes);
        TextView tv_hr_1 = dialog.findViewById(R.id.tv_one_hour);
        TextView tv_hr_2 = dialog.findViewById(R.id.tv_two_hours);
        TextView tv_hr_3 = dialog.findViewById(R.id.tv_three_hours);
        TextView tv_day_1 = dialog.findViewById(R.id.tv_one_day);
        TextView tv_day_2 = dialog.findViewById(R.id.tv_two_days);
        TextView tv_day_7 = dialog.findViewById(R.id.tv_seven_days);
        TextView tv_day_30 = dialog.findViewById(R.id.tv_thirty_days);
        TextView tv_day_60 = dialog.findViewById(R.id.tv_sixty_days);
        View ll_short = dialog.findViewById(R.id.ll_timeout_short);
        LinearLayout ll_min = dialog.findViewById(R.id.ll_timeout_minutes);
        LinearLayout ll_hr = dialog.findViewById(R.id.ll_timeout_hours);
        LinearLayout ll_day = dialog.findViewById(R.id.ll_timeout_days);
        LinearLayout ll_month = dialog.findViewById(R.id.ll_timeout_months);

        /* Show the appropriate options, depending upon the reminder frequency. */
        if (activity.frequencyCode.equals("NA")) {
            ll_min.setVisibility(View.VISIBLE);
            ll_hr.setVisibility(View.VISIBLE);
            ll_day.setVisibility(View.VISIBLE);
        } else if (activity.frequencyCode.equals("W") || activity.frequencyCode.contains("Nth")) {
            ll_min.setVisibility(View.VISIBLE);
            ll_hr.setVisibility(View.VISIBLE);
        } else if (activity.frequencyCode.contains("Mdt")) {
            ll_min.setVisibility(View.VISIBLE);
        } else if (activity.frequencyCode.equals("D") || activity.frequencyCode.contains("WD")) {
            ll_min.setVisibility(View.VISIBLE);
            // For daily or weekday codes, the interval decides the extra groups. groupCount 10
            // adds hours, groupCount 40 adds hours and days, and groupCount 6 or less shows the
            // short group with the 10-minute choice made visible on its own.
            if (activity.groupCount > 6) {
                ll_hr.setVisibility(View.VISIBLE);
                if (activity.groupCount > 29) ll_day.setVisibility(View.VISIBLE);
            } else {
                ll_short.setVisibility(View.VISIBLE);
                tv_min_10.setVisibility(View.VISIBLE);
            }
        } else if (activity.frequencyCode.equals("H")) {
            ll_short.setVisibility(View.VISIBLE);
            tv_min_10.setVisibility(View.VISIBLE);
        } else if (activity.frequencyCode.equals("M")) {
            ll_min.setVisibility(View.VISIBLE);
            ll_hr.setVisibility(View.VISIBLE);
            ll_day.setVisibility(View.VISIBLE);
        } else if (activity.frequencyCode.equals("Y")) {
            ll_min.setVisibility(View.VISIBLE);
            ll_hr.setVisibility(View.VISIBLE);
            ll_day.setVisibility(View.VISIBLE);
            ll_month.setVisibility(View.VISIBLE);
        }

        /* Set the timeout milliseconds to be stored within the textview object */
        tv_min_none.setTag("0");
        // For example, 5 minutes is stored as 300000 ms.
        tv_min_5.setTag(TimeUnit.MINUTES.toMillis(5));
        tv_min_10.setTag(TimeUnit.MINUTES.toMillis(10));
        tv_min_15.setTag(TimeUnit.MINUTES.toMillis(15));
        tv_min_30.setTag(TimeUnit.MINUTES.toMillis(30));
        tv_hr_1.setTag(TimeUnit.HOURS.toMillis(1));
        tv_hr_2.setTag(TimeUnit.HOURS.toMillis(2));
        tv_hr_3.setTag(TimeUnit.HOURS.toMillis(3));
        tv_day_1.setTag(TimeUnit.DAYS.toMillis(1));
        tv_day_2.setTag(TimeUnit.DAYS.toMillis(2));
        tv_day_7.setTag(TimeUnit.DAYS.toMillis(7));
        tv_day_30.setTag(TimeUnit.DAYS.toMillis(30));
        // 60 days is 5184000000 ms, beyond the int range, so the tags and timeoutMillis need long
        // values, which toMillis returns.
        tv_day_60.setTag(TimeUnit.DAYS.toMillis(60));

        /* Set the textview labels */
        tv_min_5.setText(getResources().getQuantityString(R.plurals.notify_minutes, 5, 5));
        tv_min_10.setText(getResources().getQuantityString(R.plurals.notify_minutes, 10, 10));
        tv_min_15.setText(getResources().getQuantityString(R.plurals.notify_minutes, 15, 15));
        tv_min_30.setText(getResources().getQuantityString(R.plurals.notify_minutes, 30, THIRTY));
        tv_hr_1.setText(getResources().getQuantityString(R.plurals.notify_hours, 1, ONE));
        tv_hr_2.setText(getResources().getQuantityString(R.plurals.notify_hours, 2, TWO));
        tv_hr_3.setText(getResources().getQuantityString(R.plurals.notify_hours, 3, 3));
        tv_day_1.setText(getResources().getQuantityString(R.plurals.notify_days, 1, ONE));
        tv_day_2.setText(getResources().getQuantityString(R.plurals.notify_days, 2, TWO));
        tv_day_7.setText(getResources().getQuantityString(R.plurals.notify_days, 7, 7));
        tv_day_30.setText(getResources().getQuantityString(R.plurals.notify_days, 30, THIRTY));
        tv_day_60.setText(getResources().getQuantityString(R.plurals.notify_days, 60, 60));

        /* Place a star icon next to the textview of the currently selected timeout */
        if (activity.timeoutMillis == 0) {
            tv_min_none.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.timeoutMillis == TimeUnit.MINUTES.toMillis(5)) {
            tv_min_5.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.timeoutMillis == TimeUnit.MINUTES.toMillis(10)) {
            tv_min_10.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.timeoutMillis == TimeUnit.MINUTES.toMillis(15)) {
            tv_min_15.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.timeoutMillis == TimeUnit.MINUTES.toMillis(30)) {
            tv_min_30.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.timeoutMillis == TimeUnit.HOURS.toMillis(1)) {
            tv_hr_1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.timeoutMillis == TimeUnit.HOURS.toMillis(2)) {
            tv_hr_2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.timeoutMillis == TimeUnit.HOURS.toMillis(3)) {
            tv_hr_3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.timeoutMillis == TimeUnit.DAYS.toMillis(1)) {
            tv_day_1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.timeoutMillis == TimeUnit.DAYS.toMillis(2)) {
            tv_day_2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.timeoutMillis == TimeUnit.DAYS.toMillis(7)) {
            tv_day_7.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.timeoutMillis == TimeUnit.DAYS.toMillis(30)) {
            tv_day_30.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        } else if (activity.timeoutMillis == TimeUnit.DAYS.toMillis(60)) {
            tv_day_60.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_action_star_rate, 0);
        }

        /* Set the on click listeners for the textviews */
        tv_min_none.setOnClickListener(onTimeClick);
        tv_min_5.setOnClickListener(onTimeClick);
        tv_min_10.setOnClickListener(onTimeClick);
        tv_min_15.setOnClickListener(onTimeClick);
        tv_min_30.setOnClickListener(onTimeClick);
        tv_hr_1.setOnClickListener(onTimeClick);
        tv_hr_2.setOnClickListener(onTimeClick);
        tv_hr_3.setOnClickListener(onTimeClick);
        tv_day_1.setOnClickListener(onTimeClick);
        tv_day_2.setOnClickListener(onTimeClick);
        tv_day_7.setOnClickListener(onTimeClick);
        tv_day_30.setOnClickListener(onTimeClick);
        tv_day_60.setOnClickListener(onTimeClick);

        return dialog;
    }

    private View.OnClickListener onTimeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            /* Store the selected timeout in milliseconds within the activity. */
            TextView tv = (TextView) v;
            // The tag holds milliseconds, for example "3600000" for one hour, which parses back to
            // the same long.
            activity.timeoutMillis = Long.parseLong(v.getTag().toString());

            /* Store selected timeout within the label tag. */
            activity.tvTimeout.setTag(tv.getText());

            /* Update the timeout label to show the selected value */
            if (v.getTag().toString().equals("0"))
                activity.tvTimeout.setText(getString(R.string.notify_timeout_none));
            else {
                activity.tvTimeout.setText(getString(R.string.notify_timeout_value, tv.getText()));
            }
            /* Close the dialog */
            dismiss();
            /* Apply animation to the timeout label to indicate that an update has been made */
            activity.tvTimeout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left));
        }
    };
}
