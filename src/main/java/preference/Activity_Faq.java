/*
 * Shows the FAQ layout under the app theme, which is applied before super.onCreate, and hands the
 * bottom bar to setUpToolbar.
 */
package preference;

import alarm.clock.calendar.reminder.R;

import app.util.ThemeHelper;

import android.os.Bundle;

import common.ListChildActivity;

public class Activity_Faq extends ListChildActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setUpToolbar(findViewById(R.id.bottom_bar));
    }
}
