package connector;

import org.json.JSONObject;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

/**
 * The member's cart summary from the booking back end: GET member/info?memberId=..., with the
 * member's program in the programid header, answers {"count": items in the cart, "cartId"}. The
 * callback gets this request with count and cartId set.
 */
public class MemberInfoRequest extends MfaApiRequest {
    public String memberId;
    public int count;
    public String cartId;

    public MemberInfoRequest(ApiCallback callback) {
        super(callback);
    }

    /** The program id goes in the programid header, as the cart screens send it. */
    public final void putStringParam(String key, String value) {
        putHeader(key, value);
    }

    @Override
    public void prepare() {
        if (memberId != null) {
            putQueryParam(memberId, "memberId");
        }
    }

    @Override
    public String getPath() {
        return "member/info";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONObject data = response.optJSONObject("data");
        JSONObject info = data != null ? data : response;
        count = info.optInt("count", 0);
        cartId = info.optString("cartId", null);
        if (callback != null) {
            callback.onSuccess(this, this);
        }
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (callback != null) {
            callback.onError(this, apiException);
        }
    }
}
