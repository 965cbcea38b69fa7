package common;

import alarm.clock.calendar.reminder.R;

import app.util.ThemeHelper;
import app.util.WindowInsetsHelper;

import donation.DonationManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import home.Activity_List;

/**
 * Donation screen, opened from the list's drawer. The list finishes when it opens this screen, so
 * Back and up start the list again.
 */
public class Buy_Pro_Activity extends androidx.appcompat.app.AppCompatActivity {

    private DonationManager donation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_pro);

        Toolbar toolbar = findViewById(R.id.toolbar);
        WindowInsetsHelper.applyTopInsets(toolbar);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                openList();
            }
        });
    }

    /**
     * Constructing the manager connects to billing, queries the donation product and launches
     * its purchase flow.
     */
    public void onDonateClicked(View v) {
        donation = new DonationManager(this);
    }

    private void openList() {
        startActivity(new Intent(this, Activity_List.class));
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        openList();
        return true;
    }
}
