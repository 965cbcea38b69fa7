/*
 * Plain stand-in for the Play Billing client (com.android.billingclient.api), which no package
 * registry serves. It holds only the members the app calls and answers "unpaid": the connection
 * succeeds, but no product is owned or bought, and the purchase flow reports no purchase unless a
 * test queues one with BillingClient.setPurchasesForTest.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import billing.BillingCallback;
import billing.PurchaseListener;
import billing.PurchaseParams;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** For tests only: purchases the next launchBillingFlow reports. Null (the default) reports none. */
    private static List<Purchase> testPurchases;
    /** For tests only: the response code those purchases are reported with. */
    private static int testResponseCode = BillingResponseCode.OK;

    private final PurchaseListener listener;
    /** Purchases this client has reported, which acknowledgePurchase can find by token. */
    private final List<Purchase> reported = new ArrayList<>();

    private BillingClient(PurchaseListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: queues the purchases that the next launchBillingFlow of any client reports
     * to its listener. Nothing in the app calls this, so the app always stays unpaid.
     */
    public static void setPurchasesForTest(List<Purchase> purchases) {
        setPurchasesForTest(BillingResponseCode.OK, purchases);
    }

    /** For tests only: as above, but the purchases are reported with this response code. */
    public static void setPurchasesForTest(int responseCode, List<Purchase> purchases) {
        testPurchases = purchases;
        testResponseCode = responseCode;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class Builder {
        private PurchaseListener listener;

        private Builder() {
        }

        public Builder setListener(PurchaseListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** There is no billing service to reach, so the setup always finishes at once with OK. */
    public void startConnection(BillingCallback callback) {
        callback.onSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    /** Answers with the details of each requested product; none of them is owned. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK),
                new QueryProductDetailsResult(details));
    }

    /** No purchase sheet exists here: the flow buys nothing and reports only what a test queued. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.OK);
        List<Purchase> purchases = testPurchases;
        int code = testResponseCode;
        testPurchases = null;
        testResponseCode = BillingResponseCode.OK;
        if (purchases != null) {
            reported.addAll(purchases);
            listener.onPurchasesUpdated(new BillingResult(code), purchases);
        }
        return result;
    }

    /** Marks the reported purchase with this token acknowledged; an unknown token is not owned. */
    public void acknowledgePurchase(PurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        for (Purchase purchase : reported) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledged = true;
                listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
                return;
            }
        }
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED));
    }
}
