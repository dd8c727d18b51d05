/*
 * Receives the batched detail query's result and its list, which is null after any failure.
 */
package billing.worker;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public interface SkuDetailsListener {
    void onSkuDetailsResponse(BillingResult result, ArrayList skuDetailsList);
}
