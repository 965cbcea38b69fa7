/*
 * Plain stand-in for the Play Billing client (com.android.billingclient.api), which no package
 * registry serves. It holds only the members the app calls and answers "unpaid": the connection
 * succeeds, but no product is owned or bought, and the purchase flow reports no purchase unless a
 * test queues one with BillingClient.setPurchasesForTest.
 */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult);
}
