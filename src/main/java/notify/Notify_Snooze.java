/*
 * Lets the user pick a snooze length for a reminder, over the lock screen, and then applies it.
 * The snooze label's tag holds the chosen minutes as a string: onCreate seeds it from the
 * "bSNOOZE_LEN" extra, each preset option overwrites it with its own tag and tooltip, and OK
 * parses it and passes it to ReminderManager.snoozeReminder. Cancel only removes the notification,
 * and the custom button hands the id to Notify_Snooze_Custom.
 */
package notify;

import alarm.clock.calendar.reminder.R;

import app.util.ThemeHelper;
import data.ReportDetails;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import reminder.ReminderManager;

//------------------------------------------------------------------------------------------------
public class Notify_Snooze extends Activity{

	/**
	 * The application context, used for the notification service, the toast and the fade-in
	 * animation.
	 */
	public Context context;

	private int notificationId = 0;
	/**
	 * Only meaningful after OK, which re-reads the value from the label's tag.
	 */
	private int snoozeMinutes = 10;

    /**
     * Its text shows the chosen length and its tag holds the minutes. Both are updated together by
     * optionClickListener.
     */
    private TextView snoozeLabel;

	// -- Helper classes -------------------------------------------------------------------------
	// -- Reminder store object --//
	private ReminderManager store;

	// -- Reminder object for current reminder --//
	private ReportDetails reminder;
	//------------------------------------------------------------------------------------------------

	// -- Lifecycle --//
	// -- Activity 1st creation --//
	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the layout inflated later uses it.
        ThemeHelper.applyTheme(this);

		super.onCreate(savedInstanceState);
		// Important: call through to Activity implementation
		
	    final Window window = this.getWindow();
	    Bundle extras = this.getIntent().getExtras();

        // Only allows showing over the lock screen. Unlike the popup, this screen does not wake
        // the display or ask to dismiss the keyguard.
        this.setShowWhenLocked(true);

        // -- Translucent status and navigation bars --//
	    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
		        , WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
		);

	    // -- Set the dialog box layout -- //
	    this.setContentView(R.layout.notify_detail_snooze);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

	    // Touches outside the dialog do not close it, so it ends only through OK, Cancel or the
	    // custom button.
	    this.setFinishOnTouchOutside(false);

		// -- Context initialization -- //
		this.context = getApplicationContext();

		// -- Get UI components -- //
		Button okButton = this.findViewById(R.id.button_OK);
		Button cancelButton = this.findViewById(R.id.button_Cancel);
		ImageButton customButton = this.findViewById(R.id.btn_custom);

		this.snoozeLabel = this.findViewById(R.id.textView_snooze_length);

	    this.notificationId = extras.getInt("bID");
	    this.snoozeMinutes = extras.getInt("bSNOOZE_LEN");
	    // The incoming minutes serve both as the plural quantity and as the format argument. For
	    // example, 10 selects the plural form for 10 and puts 10 into the text.
	    this.snoozeLabel.setText(this.getResources().getQuantityString(R.plurals.snooze_range, this.snoozeMinutes, this.snoozeMinutes));
	    // Seeds the tag so that pressing OK without choosing an option snoozes for the incoming
	    // length.
	    this.snoozeLabel.setTag(String.valueOf(snoozeMinutes));

	    this.store = new ReminderManager(this.context);

		LinearLayout snooze05 = this.findViewById(R.id.layout_snoozeOption1);
		LinearLayout snooze10 = this.findViewById(R.id.layout_snoozeOption2);
		LinearLayout snooze15 = this.findViewById(R.id.layout_snoozeOption3);
		LinearLayout snooze30 = this.findViewById(R.id.layout_snoozeOption4);
		LinearLayout snooze045 = this.findViewById(R.id.layout_snoozeOption05);

		LinearLayout snooze60 = this.findViewById(R.id.layout_snoozeOption5);
		LinearLayout snooze2H = this.findViewById(R.id.layout_snoozeOption6);
		LinearLayout snooze3H = this.findViewById(R.id.layout_snoozeOption7);
		LinearLayout snooze6H = this.findViewById(R.id.layout_snoozeOption8);
		LinearLayout snooze1D = this.findViewById(R.id.layout_snoozeOption9);

        // When this resource string equals "iw", the labels of the fifth, sixth and seventh
        // options are replaced with the snooze_hr text.
        if (this.getString(R.string.copyright).equals("iw")) {
            ((TextView) this.findViewById(R.id.textView_snoozeOption5)).setText(R.string.snooze_hr);
            ((TextView) this.findViewById(R.id.textView_snoozeOption6)).setText(R.string.snooze_hr);
            ((TextView) this.findViewById(R.id.textView_snoozeOption7)).setText(R.string.snooze_hr);
        }

		// Each option's tag is its length in minutes, and its tooltip is the readable text the
		// label will show. For example, the 2-hour option holds "120" and the hour plural for 2.
		snooze05.setTag("5");
		snooze05.setTooltipText(this.getResources().getQuantityString(R.plurals.snooze_range, 5, 5));

		snooze10.setTag("10");
		snooze10.setTooltipText(this.getResources().getQuantityString(R.plurals.snooze_range, 10, 10));

		snooze15.setTag("15");
		snooze15.setTooltipText(this.getResources().getQuantityString(R.plurals.snooze_range, 15, 15));

		snooze30.setTag("30");
		snooze30.setTooltipText(this.getResources().getQuantityString(R.plurals.snooze_range, 30, 30));

		snooze045.setTag("45");
		snooze045.setTooltipText(this.getResources().getQuantityString(R.plurals.snooze_range, 45, 45));

		snooze60.setTag("60");
		// From 60 minutes upward the tooltips use the hour and day plurals, while the tags stay in
		// minutes: 60, 120, 180, 360 and 1440.
		snooze60.setTooltipText(this.getResources().getQuantityString(R.plurals.snooze_range_hr, 1, 1));

		snooze2H.setTag("120");
        snooze2H.setTooltipText(this.getResources().getQuantityString(R.plurals.snooze_range_hr, 2, 2));

		snooze3H.setTag("180");
        snooze3H.setTooltipText(this.getResources().getQuantityString(R.plurals.snooze_range_hr, 3, 3));

		snooze6H.setTag("360");
        snooze6H.setTooltipText(this.getResources().getQuantityString(R.plurals.snooze_range_hr, 6, 6));

		snooze1D.setTag("1440");
        snooze1D.setTooltipText(this.getResources().getQuantityString(R.plurals.snooze_range_day, 1, 1));

		// All ten options share one listener. It tells them apart only by the tag and tooltip set
		// above.
		snooze05.setOnClickListener(optionClickListener);
		snooze10.setOnClickListener(optionClickListener);
		snooze15.setOnClickListener(optionClickListener);
		snooze30.setOnClickListener(optionClickListener);
		snooze045.setOnClickListener(optionClickListener);
		snooze60.setOnClickListener(optionClickListener);
		snooze2H.setOnClickListener(optionClickListener);
		snooze3H.setOnClickListener(optionClickListener);
		snooze6H.setOnClickListener(optionClickListener);
		snooze1D.setOnClickListener(optionClickListener);

		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                // The minutes come from the label's tag, which is either the incoming length or
                // the last option tapped.
                snoozeMinutes = Integer.parseInt(snoozeLabel.getTag().toString());

                // The reminder is loaded fresh at the moment of snoozing and passed whole to
                // snoozeReminder.
                reminder = store.getReminder(notificationId);

				// -- Snooze reminder -- //
				store.snoozeReminder(reminder, snoozeMinutes);

				// -- Close notification if displayed -- //
				NotificationManager nManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// The reminder id doubles as the notification id, so this removes the reminder's
				// shown notification.
				nManager.cancel(notificationId);

				finishAndRemoveTask();

                // The toast inserts the label text in lower case into the snooze message, and it
                // uses the application context so it shows after the activity has finished.
                Toast.makeText(context,
                        getString(R.string.rep_details_snooze, snoozeLabel.getText().toString().toLowerCase()),
						Toast.LENGTH_LONG).show();

				// Called last, after the snooze is stored and the dialog closed, with the
				// reminder's id.
				store.notifyDone(notificationId);

			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// -- Close notification if displayed -- //
				NotificationManager nManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Cancel removes the notification and closes without changing the reminder.
				nManager.cancel(notificationId);

                finishAndRemoveTask();
			}
		});

		customButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Only the reminder id is passed on. The custom screen does not receive the
				// current length.
				Intent snoozeActivity = new Intent(Notify_Snooze.this, Notify_Snooze_Custom.class);
				snoozeActivity.putExtra("bID", notificationId);

				startActivity(snoozeActivity);

				finish();
			}
		});

	}

    /**
     * Initialized with the object, so it already exists when onCreate assigns it to the options.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag and tooltip were both set in onCreate. An option without them would fail
            // here.
            String mSnoozeTime = v.getTag().toString();
            String mSnoozeText = v.getTooltipText().toString();

            snoozeLabel.setText(mSnoozeText);
			snoozeLabel.setTag(mSnoozeTime);
            // The fade-in plays on each tap so a change of selection is visible.
            snoozeLabel.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));

        }
    };

}
