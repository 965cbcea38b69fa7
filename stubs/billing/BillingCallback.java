/*
 * Part of the plain stand-in for the Play Billing client, which no package registry serves: the
 * client's connection listener (BillingClientStateListener).
 */
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingCallback {
    void onSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
