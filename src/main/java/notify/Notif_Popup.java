/*
 * Shows a reminder's details in a dialog-style screen that can appear over the lock screen, and
 * offers dismiss, snooze, share and a menu of further actions. onCreate reads the reminder id and
 * flags from the launching intent, loads the reminder through ReminderManager and fills the views.
 * It stores the id as the title view's tag, which the focus check and the "_ACTION_DONE" receiver
 * later read to close the popup once the reminder no longer exists or is reported done. Each
 * action either updates the reminder through ReminderManager and closes the task, or hands the id
 * on to another activity and finishes.
 */
package notify;

import alarm.clock.calendar.reminder.R;

import app.util.ConfirmCallback;
import app.util.DateTimeHelper;
import app.util.DialogHelper;
import app.util.PermissionsActivity;
import app.util.ThemeHelper;
import app.util.ThemeResourceMap;
import data.ReminderDatabase;
import data.ReportDetails;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.card.MaterialCardView;

import create.Activity_Create;

import java.util.ArrayList;
import java.util.List;

import reminder.ReminderManager;

//------------------------------------------------------------------------------------------------
public class Notif_Popup extends PermissionsActivity {

    /**
     * Holds the application context from onCreate rather than the activity, so toasts built from
     * it can still appear after the activity has finished.
     */
    private Context context;
    private TextView titleView;
    private TextView bodyView;
    /**
     * Id of the shown reminder, read from the "bID" extra. It is also used as the notification id
     * when the notification is cancelled.
     */
    private int notificationId = 0;
    /**
     * Overwritten in onCreate by the "bSNOOZE_LEN" extra, which becomes 0 if that extra is
     * missing. It is passed on unchanged to Notify_Snooze.
     */
    private int snoozeLength = 10;
    /**
     * Set to true only for repeating reminders (repeat type other than "NA"). OnClick_MoreActions
     * reads it to show the pause and skip-next menu items.
     */
    private boolean hasMoreActions = false;

    // -- Actions ---------------------------------------------------------------------------------

    private void pauseReminder() {

        // -- Mark as paused -- //
        ReminderManager store = new ReminderManager(this.context);
        // The pause is recorded through markDone on the reminder's id. The popup then closes its
        // whole task, and the toast confirms the pause.
        store.markDone(this.notificationId);

        this.finishAndRemoveTask();

        Toast.makeText(this.context, R.string.rep_tag_paused, Toast.LENGTH_LONG).show();
    }

    private void completeReminder() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // Reads the delete-mode preference as a string, defaulting to "1". A stored value that is
        // not a number makes parseInt throw here.
        String deleteMode = preferences.getString(this.getString(R.string.KEY_DELETE_MODE), "1");
        int deleteModeV = Integer.parseInt(deleteMode);

        ReminderManager store = new ReminderManager(this.context);

        // Mode 1 asks for confirmation before deleting. Any other value deletes at once, and both
        // paths close the task and show the same toast.
        if (deleteModeV == 1) {

            // -- Prompt for confirmation -- //
            DialogHelper.showMessageDialog(this, this.getString(R.string.rep_del_warn_title),
                    new ConfirmCallback() {
                        @Override
                        public void onConfirm() {

                            // -- Mark done -- //
                            store.delete(notificationId);

                            finishAndRemoveTask();

                            Toast.makeText(context, R.string.rep_tag_done, Toast.LENGTH_LONG).show();
                        }
                    });
        } else {

            // -- Mark done -- //
            store.delete(notificationId);

            this.finishAndRemoveTask();

            Toast.makeText(context, R.string.rep_tag_done, Toast.LENGTH_LONG).show();
        }
    }

    private void openEditor() {

        // -- Open Activity_Create, or the lock screen alert if the device is locked -- //
        if (isKeyguardLocked()) {
            // While the device is locked the id goes to the lock-screen alert instead of the
            // editor. Both targets read the same "bID" extra.
            Intent editorIntent = new Intent(this, MyAlert_LockScreen.class);
            editorIntent.putExtra("bID", this.notificationId);
            this.startActivity(editorIntent);
        } else {
            Intent editorIntent = new Intent(this, Activity_Create.class);
            editorIntent.putExtra("bID", this.notificationId);
            this.startActivity(editorIntent);
        }

        // Uses plain finish, so the task is kept while the started activity is shown.
        this.finish();
    }

    /**
     * Skips only the next scheduled run. The reminder itself is kept.
     */
    private void skipNextRun() {

        // -- Prompt for confirmation -- //
        DialogHelper.showMessageDialog(this, this.getString(R.string.rep_tag_schedule_skip),
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                        // -- Skip next run -- //
                        ReminderManager store = new ReminderManager(context);
                        // Runs only after the user confirms the dialog. Cancelling leaves the
                        // reminder and the popup untouched.
                        store.skipNextRun(notificationId);

                        finishAndRemoveTask();

                        Toast.makeText(context, R.string.rep_tag_next_skipped, Toast.LENGTH_LONG).show();

                    }
                });

    }

    private Boolean isKeyguardLocked() {
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Reports whether the lock screen is currently shown. openEditor uses it to choose its
        // target activity.
        return myKM.isKeyguardLocked();
    }

    // -- Life cycle --------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView, so the inflated layout
        // picks up the selected theme.
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);

        final Window window = this.getWindow();
        Bundle extras = this.getIntent().getExtras();

        // Lets the popup appear over the lock screen and wake the display when it starts.
        this.setShowWhenLocked(true);
        this.setTurnScreenOn(true);

        KeyguardManager keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        // Asks the system to dismiss the keyguard. A null callback means no result is reported
        // back.
        keyguardManager.requestDismissKeyguard(this, null);

        // -- Translucent status and navigation bars --//
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                , WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        );

        // -- Set the dialog box layout -- //
        this.setContentView(R.layout.notify_popup);
        // A transparent window background makes only the card from the layout visible, so the
        // screen reads as a floating dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // -- Initialize preferences -- //
        this.context = this.getApplicationContext();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

        String iDateFormat = preferences.getString(this.getString(R.string.KEY_DATE_FORMAT), "");
        String iTimeFormat = preferences.getString(this.getString(R.string.KEY_TIME_FORMAT), "");
        // The date and time format preferences default to empty strings when unset. They are
        // passed to DateTimeHelper, which formats every date shown below.
        final DateTimeHelper dateTimeHelper = new DateTimeHelper(this.context, iDateFormat, iTimeFormat);

        // -- Get resources --//
        ThemeResourceMap resourceMap = new ThemeResourceMap();

        // -- Initialize helper objects -- //
        final ReminderManager store = new ReminderManager(this.context);

        // -- Get UI -- //
        this.titleView = this.findViewById(R.id.txtv_rep_title);
        this.bodyView = this.findViewById(R.id.txtv_rep_body);
        TextView reminderDateView = this.findViewById(R.id.txtv_rem_date);
        TextView nextDateView = this.findViewById(R.id.txtv_next_date);
        TextView statusLabelView = this.findViewById(R.id.txtv_repDet_statusText);
        TextView categoryView = this.findViewById(R.id.txtv_repDet_category);
        ImageView qtImgView = this.findViewById(R.id.imgV_repDet_qtIcon);
        TextView advNotifyLabel = this.findViewById(R.id.textview_Advnotify_label);
        TextView advNotifyRepTitle = this.findViewById(R.id.textview_Advnotify_repTitle);

        // Everything that depends on the intent extras or the stored reminder sits inside this
        // try. Any failure, such as missing extras or a reminder that cannot be loaded, ends in
        // the catch below.
        try {

            // -- Get reminder ID -- //
            this.notificationId = extras.getInt("bID");
            // Missing int extras read as 0, and missing boolean extras as false.
            this.snoozeLength = extras.getInt("bSNOOZE_LEN");
            Boolean isAdvNotify = extras.getBoolean("bIS_ADVANCE_NOTIFY");
            Boolean isQuietTime = extras.getBoolean("bIS_QUIET_TIME");

            // Quiet time only reveals an icon. The rest of the layout is the same.
            if (isQuietTime) {
                qtImgView.setVisibility(View.VISIBLE);
            }

            // -- Get reminder -- //
            final ReportDetails mInfo = store.getReminder(this.notificationId);

            // -- Show message -- //
            this.titleView.setText(mInfo.getTitle());
            // The id is kept as the title's tag so that onWindowFocusChanged and finishReceiver
            // can recover it from the view.
            this.titleView.setTag(this.notificationId);

            // For an advance notification, the header label is replaced, the title row shows the
            // reminder's advance description, and the label gets card-title padding to fit the new
            // layout.
            if (isAdvNotify) {
                advNotifyLabel.setText(R.string.rep_tag_advance_notification);
                advNotifyRepTitle.setVisibility(View.VISIBLE);
                advNotifyRepTitle.setText(this.getString(R.string.rep_tag_advance_notify_title, mInfo.getAdvanceRunDesc()));

                int padding = (int) getResources().getDimension(R.dimen.dimen_leftMargin_cardTitle);
                int paddingTop = (int) getResources().getDimension(R.dimen.dimen_header_margin_bottom);
                advNotifyLabel.setPadding(padding, paddingTop, padding, 0);
            }

            long nextRunTime;

            // The status line is the localized status label, a colon, two spaces, then the repeat
            // description.
            statusLabelView.setText(this.getString(R.string.rep_col_statusText) + ":  " + mInfo.getRepeatDesc());

            // -- Set Dates -- //
            if (mInfo.getRepeatType().equals("NA")) {
                // A one-time reminder ("NA") shows its stored run time labelled as the last run
                // and never shows the second date row.
                reminderDateView.setText(this.getString(R.string.rep_last_run) + " " + dateTimeHelper.formatDateTime(mInfo.getNextRunTime()));
            } else {
                // Only repeating reminders enable the pause and skip-next menu items.
                this.hasMoreActions = true;
                reminderDateView.setText(this.getString(R.string.rep_tag_reminder_date) + ":  " + dateTimeHelper.formatDateTime(mInfo.getNextRunTime()));
                // For repeating reminders the second date row shows the reminder's end time.
                nextRunTime = mInfo.getEndTime();

                // A non-positive end date means none is set, and the next-date row stays
                // hidden.
                if (nextRunTime > 0) {
                    nextDateView.setText(this.getString(R.string.rep_tag_next_date) + ":  " + dateTimeHelper.formatDateTime(nextRunTime));
                    nextDateView.setVisibility(View.VISIBLE);
                }
            }

            // -- Set category indicator -- //
            if (mInfo.getCategory().equals("C1")) {
                // Each category code from C1 to C4 shows the user's renamed category label,
                // falling back to the default name, on that category's background. Any other code
                // leaves the view as the layout set it.
                categoryView.setVisibility(View.VISIBLE);
                categoryView.setText(preferences.getString(this.getString(R.string.KEY_CAT_NAME1),
                        this.getString(R.string.pref_category_1)));
                categoryView.setBackground(ContextCompat.getDrawable(context, R.drawable.list_rec_cat_a));

            } else if (mInfo.getCategory().equals("C2")) {
                categoryView.setVisibility(View.VISIBLE);
                categoryView.setText(preferences.getString(this.getString(R.string.KEY_CAT_NAME2),
                        this.getString(R.string.pref_category_2)));
                categoryView.setBackground(ContextCompat.getDrawable(context, R.drawable.list_rec_cat_b));

            } else if (mInfo.getCategory().equals("C3")) {
                categoryView.setVisibility(View.VISIBLE);
                categoryView.setText(preferences.getString(this.getString(R.string.KEY_CAT_NAME3),
                        this.getString(R.string.pref_category_3)));
                categoryView.setBackground(ContextCompat.getDrawable(context, R.drawable.list_rec_cat_c));

            } else if (mInfo.getCategory().equals("C4")) {
                categoryView.setVisibility(View.VISIBLE);
                categoryView.setText(preferences.getString(this.getString(R.string.KEY_CAT_NAME4),
                        this.getString(R.string.pref_category_4)));
                categoryView.setBackground(ContextCompat.getDrawable(context, R.drawable.list_rec_cat_d));
                // Only the fourth category also switches its text to black.
                categoryView.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            }

            // An empty description leaves the body view as the layout set it. OnClick_Share then
            // leaves the body out of the shared text.
            if (!mInfo.getDescription().isEmpty()) {
                this.bodyView.setText(mInfo.getDescription());
                this.bodyView.setVisibility(View.VISIBLE);
            }

            // -- Set layout change listener to re-align the dialog box -- //
            @SuppressLint("CutPasteId") MaterialCardView cardView = this.findViewById(R.id.cardV_notify);
            // After each layout pass, the scroll area is shrunk if the card is taller than 90% of
            // the visible display frame. For example, with a 2000 px frame the limit is 1800 px,
            // so a 1900 px card sets the scroll view to 1260 px (63%).
            cardView.addOnLayoutChangeListener(
                    (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {

                        Rect innerBox = new Rect();
                        float scaleRatio = 0.9f;

                        cardView.getWindowVisibleDisplayFrame(innerBox);

                        int innerBoxHeight = innerBox.height();
                        float maxHeight = innerBoxHeight * scaleRatio;

                        if (cardView.getHeight() > maxHeight) {
                            ScrollView scrollView = this.findViewById(R.id.sv_notify);
                            // 63% is below the 90% limit, so once the scroll area shrinks, the
                            // card drops back under the threshold and later layout passes leave it
                            // alone.
                            scrollView.getLayoutParams().height = (int) (innerBoxHeight * 0.63f);
                            scrollView.requestLayout();
                        }

                    });

        } catch (Exception e) {
            // Any failure in the try closes the popup with a corrupted-reminder toast. The code
            // after the catch still runs, so the receiver is registered either way and the
            // unregister in onDestroy has a receiver to remove.
            this.finish();
            Toast.makeText(context, R.string.toast_corrupted_rep, Toast.LENGTH_LONG).show();
        }

        // -- Disable back button -- //
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // The enabled callback swallows back presses, so the popup can only be left through
            // its buttons or menu.
            @Override
            public void handleOnBackPressed() {
            }
        });

        // -- Close when this reminder is reported done elsewhere, for the popup's whole life -- //
        // "_ACTION_DONE" is the app's own implicit broadcast, so the receiver need not be exported.
        IntentFilter doneFilter = new IntentFilter("_ACTION_DONE");
        // The overload that takes receiver flags exists only from API 33. Older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.finishReceiver, doneFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.finishReceiver, doneFilter);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration at the end of onCreate.
        this.unregisterReceiver(this.finishReceiver);
        super.onDestroy();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Each time the window regains focus, the popup checks that its reminder still exists and
        // closes if it was removed meanwhile. Exceptions are ignored, for example a missing tag
        // when onCreate failed before setting it.
        if (hasFocus) {
            // -- If reminder does not exist, close activity --//
            try {
                ReminderDatabase reminderDB = ReminderDatabase.getInstance(this.getApplicationContext());
                if (!reminderDB.exists(Integer.parseInt(this.titleView.getTag().toString()))) {
                    this.finish();
                }
            } catch (Exception ignored) {
            }

        }
    }

    // -- Closes the popup when its reminder is reported done --------------------------------------
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The id is compared through the title's tag, so a done broadcast for a different
            // reminder leaves this popup open.
            if (intent.getAction().equals("_ACTION_DONE")) {
                // -- Get reminder ID -- //
                int notificationId = Integer.parseInt(titleView.getTag().toString());
                // The sender's reminder id comes from its "bID" extra. A missing extra reads as 0.
                int bId = intent.getExtras().getInt("bID");

                // -- Exit if same notification --//
                if (notificationId == bId) {
                    finish();
                }

            }
        }
    };

    // -- Safely dismiss alarm --//
    public void OnClick_Dismiss(View v) {

        // Dismiss only cancels the notification, vibrates briefly and closes the task. The stored
        // reminder is not changed here.
        NotificationManager nManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // -- Close notification -- //
        nManager.cancel(this.notificationId);
        // A one-shot vibration: the first argument is its length in milliseconds and the second
        // its amplitude on the 1 to 255 scale.
        vibrator.vibrate(VibrationEffect.createOneShot(0x45, 10));

        // -- Close dialog -- //
        finishAndRemoveTask();
    }


    // -- Show additional options --//
    public void OnClick_MoreActions(View v) {

        // -- Create popup menu and set the layout --//
        PopupMenu popupMenu = new PopupMenu(this, v);
        // Each menu item id maps to one action method. Every action either closes the popup itself
        // or does so once its dialog is confirmed.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.menu_mark_done) {
                    completeReminder();

                } else if (item.getItemId() == R.id.menu_edit) {
                    openEditor();

                } else if (item.getItemId() == R.id.menu_rem_pause) {
                    pauseReminder();

                } else if (item.getItemId() == R.id.menu_skip_next_schedule) {
                    skipNextRun();
                }


                return false;
            }
        });

        popupMenu.inflate(R.menu.rem_notify_actions);

        // The pause and skip-next items are shown only for repeating reminders. Otherwise they
        // keep the visibility set in the menu resource.
        if (this.hasMoreActions) {
            popupMenu.getMenu().findItem(R.id.menu_rem_pause).setVisible(true);
            popupMenu.getMenu().findItem(R.id.menu_skip_next_schedule).setVisible(true);
        }

        // -- Display the popup menu --//
        popupMenu.show();
    }

    // -- Share reminder details --//
    public void OnClick_Share(View v) {

        Intent sendIntent;
        String shareMessage;

        // The shared text is a header framed by lines of equals signs, a blank line, the title,
        // and then the body, added only when it is not empty.
        shareMessage = "===================\n" + this.getString(R.string.rep_tag_reminder) + "\n===================";
        shareMessage = shareMessage + "\n\n" + this.titleView.getText();

        if (!this.bodyView.getText().equals("")) {
            shareMessage = shareMessage + "\n\n" + this.bodyView.getText();
        }

        CharSequence shareTitle = this.titleView.getText();

        // Target app packages. Each one gets its own explicit send intent below.
        String[] sharePackages = {
                "com.whatsapp",
                "org.telegram.messenger",
                "com.google.android.gm",
                "org.thoughtcrime.securesms",
                "com.imo.android.imoim",
                "com.kakao.talk",
                "com.viber.voip",
                "com.microsoft.office.outlook",
                "com.yahoo.mobile.client.android.mail",
                "com.tencent.mm",
                "jp.naver.line.android"};

        List<Intent> intentList = new ArrayList<>();

        // -- Create intents for the respective apps -- //
        for (int i = 0; i < sharePackages.length; i++) {
            // Every intent carries the same subject, text and title and differs only in its target
            // package.
            sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.rep_details_share_subject));//extra subject for email app
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            sendIntent.putExtra(Intent.EXTRA_TITLE, shareTitle);
            sendIntent.setPackage(sharePackages[i]);
            intentList.add(sendIntent);
        }

        // -- Create intent to show the chooser dialog -- //
        String title = this.getString(R.string.rep_details_share);
        // The first intent becomes the chooser's main target and the rest are offered as extra
        // initial choices. That chooser is itself wrapped in a second chooser when started below.
        sendIntent = Intent.createChooser(intentList.remove(0), title);
        sendIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[0]));

        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is cancelled and the popup finished before the share screen starts, so
        // the reminder is treated as handled once shared.
        nMgr.cancel(this.notificationId);

        this.finish();

        this.startActivity(Intent.createChooser(sendIntent, title));

    }

    // -- Snooze alarm --//
    public void OnClick_Snooze(View v) {

        // -- Launch snooze setting activity -- //
        Intent snoozeIntent = new Intent(Notif_Popup.this, Notify_Snooze.class);
        // Passes the reminder id and the snooze length read at creation, which Notify_Snooze uses
        // as its initial choice.
        snoozeIntent.putExtra("bID", this.notificationId);
        snoozeIntent.putExtra("bSNOOZE_LEN", this.snoozeLength);
        this.startActivity(snoozeIntent);

        // -- Close dialog -- //
        this.finish();
    }


}
