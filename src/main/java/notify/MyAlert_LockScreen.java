/*
 * Shows a translucent popup about a reminder, even over the lock screen. The reminder id comes
 * from the "bID" extra, and the button opens Activity_Create with that id and then closes the
 * popup; the back key also closes it.
 */
package notify;

import app.util.ThemeHelper;

import alarm.clock.calendar.reminder.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import create.Activity_Create;

public class MyAlert_LockScreen extends Activity {
    private int reminderId = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views inflated later pick it up.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Passing the same value as both flags and mask turns on the two translucent bars and
        // leaves every other window flag unchanged.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // setShowWhenLocked is an API level 27 method; it lets this activity appear above the
        // keyguard.
        setShowWhenLocked(true);
        setContentView(R.layout.popup_alarm);
        // The transparent window background lets only the popup layout show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = findViewById(R.id.textAlert_Title);
        ((TextView) findViewById(R.id.textPopAlarmSubHeading)).setText(R.string.alert_textAlertPopupHeading);
        title.setText(R.string.alert_textAlertTitle);
        Button btnAlert_Goto = findViewById(R.id.btnAlert_Goto);
        Bundle b = getIntent().getExtras();
        // getInt returns 0 when "bID" is absent, and that 0 is what would be passed to the editor.
        this.reminderId = b.getInt("bID");
        btnAlert_Goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor starts before finish runs, so leaving the editor does not return to
                // this popup.
                final Intent edit_rem = new Intent(MyAlert_LockScreen.this, Activity_Create.class);
                edit_rem.putExtra("bID", MyAlert_LockScreen.this.reminderId);
                MyAlert_LockScreen.this.startActivity(edit_rem);
                MyAlert_LockScreen.this.finish();
            }
        });
    }
}
