package common;

import alarm.clock.calendar.reminder.R;

import app.util.ThemeHelper;

import donation.DonationManager;

import android.os.Bundle;
import android.view.View;

/**
 * Donation screen, opened from the list's drawer. The list finishes when it opens this screen, so
 * Back and up start the list again.
 */
public class Buy_Pro_Activity extends ListChildActivity {

    private DonationManager donation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_pro);
        setUpToolbar(null);
    }

    /**
     * Constructing the manager connects to billing, queries the donation product and launches
     * its purchase flow.
     */
    public void onDonateClicked(View v) {
        donation = new DonationManager(this);
    }
}
