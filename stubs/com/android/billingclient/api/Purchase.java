/*
 * Plain stand-in for the Play Billing client (com.android.billingclient.api), which no package
 * registry serves. It holds only the members the app calls and answers "unpaid": the connection
 * succeeds, but no product is owned or bought, and the purchase flow reports no purchase unless a
 * test queues one with BillingClient.setPurchasesForTest.
 */
package com.android.billingclient.api;

public final class Purchase {
    private final String purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    /** For tests only (see BillingClient.setPurchasesForTest): a purchase not yet acknowledged. */
    public Purchase(String purchaseToken, int purchaseState) {
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
