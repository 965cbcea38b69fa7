package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ResponseDetails;

/**
 * Callback that gets a billing result together with the details returned with it.
 */
public interface ResponseListener {

    /**
     * Called with the result of a request.
     *
     * @param billingResult A {@link BillingResult} describing the result of the request.
     * @param details The details returned with the result.
     */
    void onResult(BillingResult billingResult, ResponseDetails details);
}
