/*
 * Checks the donation flow under Robolectric: the list's drawer item and the settings toolbar item
 * both lead to a purchase, and DonationManager acknowledges purchases according to the response
 * code and the purchase state. Purchases are handed to BillingClient through setPurchasesForTest
 * before the manager or the flow runs. Acknowledgement is then read back on those same Purchase
 * objects. findButton walks the donation screen's views to reach its button without knowing its
 * id.
 */
package donation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alarm.clock.calendar.reminder.R;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import common.Buy_Pro_Activity;
import home.Activity_List;
import preference.Activity_Preference;

/** The donation screen, opened from the list's drawer, and the purchase results it handles. */
@RunWith(RobolectricTestRunner.class)
public class DonationJobTest {

    /**
     * Depth-first search in child order that returns the first Button it meets, the view itself if
     * it is one, and null when the tree holds none.
     */
    private static Button findButton(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sponsorItemOpensDonationWhichBuysNothingAndBackReturnsToTheList() {
        // The list asks for these at start; granted, it starts no permission screen.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity_List list = Robolectric.buildActivity(Activity_List.class).setup().get();
        NavigationView drawer = list.findViewById(R.id.navigation_view);
        assertTrue(drawer.getMenu().findItem(R.id.nav_sponsor).isVisible());
        // performIdentifierAction returns true only when the item was handled; the intent it
        // started is then read from the list's shadow.
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_sponsor, 0));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(Buy_Pro_Activity.class.getName(), open.getComponent().getClassName());

        // The donation screen is built from the very intent the list started, so it sees whatever
        // extras the list put in it.
        Buy_Pro_Activity donate = Robolectric.buildActivity(Buy_Pro_Activity.class, open).setup().get();
        Button button = findButton(donate.findViewById(android.R.id.content));
        // The first Button under the content view must be the donate button, compared with its
        // string resource.
        assertEquals(donate.getString(R.string.buy_pro_donate), button.getText().toString());
        // The stand-in connects, finds the product and runs the flow, which buys nothing.
        assertTrue(button.performClick());
        // The flow leaves the user on this screen: it starts no activity and does not finish.
        assertNull(shadowOf(donate).getNextStartedActivity());
        assertFalse(donate.isFinishing());

        donate.getOnBackPressedDispatcher().onBackPressed();
        // Back both starts the list by class and finishes the donation screen.
        assertEquals(Activity_List.class.getName(), shadowOf(donate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(donate.isFinishing());
    }

    @Test
    public void onlyAnOkResultAcknowledgesAndOnlyCompletedPurchases() {
        // A plain Activity is enough to host the manager; none of the app's screens is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Purchase bought = new Purchase("bought", Purchase.PurchaseState.PURCHASED);
        Purchase pending = new Purchase("pending", 2);  // Play Billing's PENDING state
        BillingClient.setPurchasesForTest(Arrays.asList(bought, pending));
        // Constructing the manager alone handles the purchases set above; no other call is made
        // before the checks.
        new DonationManager(activity);
        assertTrue(bought.isAcknowledged());
        assertFalse(pending.isAcknowledged());

        // Two non-OK response codes, each paired with a purchase that is itself completed, so only
        // the code can block the acknowledgement.
        for (int code : new int[]{BillingClient.BillingResponseCode.USER_CANCELED, BillingClient.BillingResponseCode.ITEM_NOT_OWNED}) {
            Purchase purchase = new Purchase("token" + code, Purchase.PurchaseState.PURCHASED);
            // The two-argument form pairs the purchase list with the response code to report.
            BillingClient.setPurchasesForTest(code, Collections.singletonList(purchase));
            new DonationManager(activity);
            assertFalse(purchase.isAcknowledged());
        }
    }

    @Test
    public void settingsDonateItemRunsTheFlowAndAcknowledgesTheTestPurchase() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity_Preference settings = Robolectric.buildActivity(Activity_Preference.class).setup().get();
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        Purchase bought = new Purchase("settings", Purchase.PurchaseState.PURCHASED);
        BillingClient.setPurchasesForTest(Collections.singletonList(bought));
        // The test purchase is already acknowledged when performIdentifierAction returns, and the
        // settings screen starts nothing and stays open.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_donate, 0));
        assertTrue(bought.isAcknowledged());
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.isFinishing());
    }
}
