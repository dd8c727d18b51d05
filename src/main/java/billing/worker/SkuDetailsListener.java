package billing.worker;

import result.ResponseResult;

import java.util.ArrayList;

/**
 * Callback for a sku details query; the list is null whenever the response code is not 0.
 */
public interface SkuDetailsListener {
    void onSkuDetailsResponse(ResponseResult result, ArrayList skuDetailsList);
}
