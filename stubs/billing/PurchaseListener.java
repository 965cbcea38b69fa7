/*
 * Part of the plain stand-in for the Play Billing client, which no package registry serves: the
 * client's purchase listener (PurchasesUpdatedListener).
 */
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(BillingResult billingResult, List purchases);
}
