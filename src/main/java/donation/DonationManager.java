/*
 * Runs a one-time in-app purchase of the product "donate". Constructing the manager builds a
 * BillingClient with itself as purchase listener and connects it. A successful setup queries the
 * product's details, and each returned product launches a purchase screen on the context, cast to
 * Activity. Finished purchases come back through onPurchasesUpdated, where those that are
 * purchased but not yet acknowledged get acknowledged. The billingClient field, created in
 * startConnection, is shared by every later step.
 */
package donation;

import android.app.Activity;
import android.content.Context;

import billing.BillingCallback;
import billing.PurchaseListener;
import billing.PurchaseParams;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

public class DonationManager implements PurchaseListener {
    /**
     * Created once in startConnection, which only the constructor calls, and used by every later
     * billing call.
     */
    private BillingClient billingClient;
    private Context context;

    /**
     * Starts the donation process
     *
     * @param context - context of calling activity
     */
    public DonationManager(Context context) {
        this.context = context;
        // Connecting here means creating the object is enough to start the whole donation flow;
        // there is no separate start call.
        startConnection();
    }

    /**
     * Establishes a connection to the Google Play Billing Service.
     */
    private void startConnection() {
        billingClient = BillingClient.newBuilder(context)
                .setListener(DonationManager.this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().build())
                .build();
        // Only an OK setup result leads on to the product query; any other result, or a
        // disconnect, ends the flow with no retry.
        billingClient.startConnection(new BillingCallback() {
            @Override
            public void onSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryDonationDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


    /**
     * Queries Product Id in the Google Play Billing Service.
     */
    public void queryDonationDetails() {
        // A single product is requested; the "inapp" type marks it as a one-time product rather
        // than a subscription.
        List productList = new ArrayList();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("donate")
                .setProductType("inapp")
                .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                (billingResult, productDetailsResult) -> {
                    // A failed query, a null result or an empty details list all end here without
                    // showing any purchase screen.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsResult != null) {
                        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                        if (productDetailsList != null && !productDetailsList.isEmpty()) {
                            // The query asks for one id, so this launches one purchase screen per
                            // details entry returned for it.
                            for (ProductDetails productDetails : productDetailsList) {
                                launchBillingFlow(productDetails);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Launches the billing flow to allow the user to confirm the purchase.
     * @param productDetails    - ProductDetails instance to be purchased by the user
     */
    private void launchBillingFlow(ProductDetails productDetails) {
        BillingFlowParams.ProductDetailsParams productDetailsParamsList =
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build();

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList1 = new ArrayList<>();
        productDetailsParamsList1.add(productDetailsParamsList);

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList1)
                .build();

        // The context passed to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        billingClient.launchBillingFlow((Activity) context, billingFlowParams).getResponseCode();


    }

    /**
     * Called by the BillingClient because this instance was set as its listener; only an OK result
     * with a non-null list leads to acknowledgment.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Object purchase : purchases) {
                acknowledgePurchase((Purchase) purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // The user cancelled the purchase flow; nothing to do.
        } else {
            // Other error codes are ignored.
        }
    }

    private void acknowledgePurchase(Purchase purchase) {
        // Purchases still pending are skipped, and the isAcknowledged check keeps an already
        // acknowledged purchase from being sent again.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                PurchaseParams acknowledgePurchaseParams =
                        PurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult ->
                {
                    billingResult.getResponseCode();
                });
            }
        }
    }

}
