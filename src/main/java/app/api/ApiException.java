/*
 * Carries an API failure as an exception: a numeric code plus optional title, description, HTTP
 * status, raw reply body and server error code, all set by request classes after construction. The
 * code drives lazy defaults. When getErrorTitle or getDescription finds its text null or empty, it
 * picks a localized string from the current app context by code and stores it. From then on
 * hasError or hasDescription reports that text as present. The setDefault methods clear the text
 * and resolve it again.
 */
package app.api;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

public final class ApiException extends Exception {
    /**
     * Numeric codes shared with the request classes; ApiRequest maps a 404 reply to API_404 and a
     * 401 or 403 reply to AUTHENTICATION_ERROR.
     */
    public static final int API_400 = 1011;
    public static final int API_404 = 1008;
    public static final int API_ERR_ACCOUNT_NOT_ACTIVE = 4;
    public static final int API_ERR_CLUB_NOT_ACTIVE = 6;
    public static final int API_ERR_CLUB_NOT_FOUND = 3;
    public static final int API_ERR_CLUB_NO_HOMESCREEN_CONFIGURED = 5;
    public static final int AUTHENTICATION_ERROR = 1007;
    public static int CartUnauthorizedError = 1016;
    public static final int FORCE_LOGOUT = 1013;
    public static final int MAX_RETRY_COUNT_EXCEEDED = 1015;
    public static final int MF_ERROR_CODE_NULL = 0;
    public static final int MF_REQUEST_NETWORK_NOT_REACHABLE = 1003;
    public static final int MF_REQUEST_NO_NETWORK = 1002;
    public static final int MF_REQUEST_TIME_OUT = 1006;
    public static final int MF_RESPONSE_NO_DATA_FOUND = 1005;
    public static final int MF_RESPONSE_UNKNOWN_ERROR = 1004;
    public static final int PRIVATE_API_ACCESS_DENIED = 1014;
    public static final String SERVER_REQUEST_NOT_CALLED = "SERVER_REQUEST_NOT_CALLED";
    public static final int SERVER_SIDE_ERROR = 1010;
    public static final int SSL_HANDSHAKE_EXCEPTION = 1009;
    public static final int TOKEN_RETRY_COUNT_EXCEEDED = 1012;
    private String description;
    /**
     * Holds the title text, not a cause; null or empty means getErrorTitle will compute one from
     * code.
     */
    private String error;
    /**
     * Filled only by setTokenRetryExceeded in this class.
     */
    private String errorDescriptionClient;
    private String serverSideErrorCode;
    /**
     * Starts at MF_ERROR_CODE_NULL (0), which falls to the default unknown-error texts.
     */
    private int code = 0;
    public Boolean isForceLogoutFailed = Boolean.FALSE;
    /**
     * Stays null until a request records the reply status.
     */
    private Integer httpStatusCode = null;
    private String responseBody = null;

    public final int getCode() {
        return this.code;
    }

    public final String getDescription() {
        // A caller-set description wins; only null or empty text is replaced. The replacement is
        // cached, so a later setCode does not change it unless setDefaultDescription clears it
        // first. Example: code 1006 gives the time-out text, code 1007 the unknown-error text.
        String str = this.description;
        if (str == null || str.length() == 0) {
            // Every branch of the switch below overwrites this first assignment, and the default
            // branch repeats it.
            this.description = App.currentContext().getString(R.string.default_unknown_error_message);
            switch (this.code) {
                case MF_REQUEST_NO_NETWORK /* 1002 */:
                    this.description = App.currentContext().getString(R.string.default_error_description_no_networks);
                    break;
                case MF_REQUEST_NETWORK_NOT_REACHABLE /* 1003 */:
                    this.description = App.currentContext().getString(R.string.default_error_description_not_reachable);
                    break;
                case MF_RESPONSE_UNKNOWN_ERROR /* 1004 */:
                    this.description = App.currentContext().getString(R.string.default_error_description_unknown);
                    break;
                case MF_RESPONSE_NO_DATA_FOUND /* 1005 */:
                // A 404 reply shares the no-data text with code 1005.
                case API_404 /* 1008 */:
                    this.description = App.currentContext().getString(R.string.default_error_description_no_data);
                    break;
                case MF_REQUEST_TIME_OUT /* 1006 */:
                    this.description = App.currentContext().getString(R.string.default_error_description_time_out);
                    break;
                case SSL_HANDSHAKE_EXCEPTION /* 1009 */:
                    this.description = App.currentContext().getString(R.string.ssl_api_handshake_error_message);
                    break;
                default:
                    this.description = App.currentContext().getString(R.string.default_unknown_error_message);
                    break;
            }
        }
        return this.description;
    }

    public final String getErrorDescriptionClient() {
        return this.errorDescriptionClient;
    }

    public final Integer getHttpStatusCode() {
        return this.httpStatusCode;
    }

    public final String getResponseBody() {
        return this.responseBody;
    }

    public final String getServerSideErrorCode() {
        return this.serverSideErrorCode;
    }

    public final String getErrorTitle() {
        // Resolves and caches the title the same way getDescription does, using the title strings
        // for each code.
        String str = this.error;
        if (str == null || str.length() == 0) {
            this.error = App.currentContext().getString(R.string.default_unknown_error_title);
            switch (this.code) {
                case MF_REQUEST_NO_NETWORK /* 1002 */:
                    this.error = App.currentContext().getString(R.string.default_error_title_no_networks);
                    break;
                case MF_REQUEST_NETWORK_NOT_REACHABLE /* 1003 */:
                    this.error = App.currentContext().getString(R.string.default_error_title_not_reachable);
                    break;
                case MF_RESPONSE_UNKNOWN_ERROR /* 1004 */:
                    this.error = App.currentContext().getString(R.string.default_error_title_unknown);
                    break;
                case MF_RESPONSE_NO_DATA_FOUND /* 1005 */:
                case API_404 /* 1008 */:
                    this.error = App.currentContext().getString(R.string.default_error_title_no_data);
                    break;
                case MF_REQUEST_TIME_OUT /* 1006 */:
                    this.error = App.currentContext().getString(R.string.default_error_title_time_out);
                    break;
                case SSL_HANDSHAKE_EXCEPTION /* 1009 */:
                    this.error = App.currentContext().getString(R.string.ssl_api_handshake_error_title);
                    break;
                default:
                    this.error = App.currentContext().getString(R.string.default_unknown_error_title);
                    break;
            }
        }
        return this.error;
    }

    public final boolean hasDescription() {
        // True once any description is set, including one cached by getDescription; an empty
        // string also counts.
        return this.description != null;
    }

    public final boolean hasError() {
        return this.error != null;
    }

    public final boolean hasTitle() {
        return hasError();
    }

    /**
     * Sets the title that getErrorTitle resolves for the current code.
     */
    public final void setDefaultTitle() {
        // Clearing first forces getErrorTitle to recompute from the current code instead of
        // returning the stored text.
        this.error = null;
        getErrorTitle();
    }

    /**
     * Sets the description that getDescription resolves for the current code.
     */
    public final void setDefaultDescription() {
        // Clearing first makes getDescription pick the text for the current code.
        this.description = null;
        getDescription();
    }

    public final boolean isNetworkError() {
        int i = this.code;
        // Covers no network (1002), unreachable (1003) and time-out (1006); the SSL and 404 codes
        // do not count here.
        return i == 1002 || i == 1003 || i == 1006;
    }

    public final void setCode(int i) {
        this.code = i;
    }

    public final void setDescriptionRes(int i) {
        // Resolves the string resource at once through the current context.
        this.description = App.currentContext().getString(i);
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setTokenRetryExceeded() {
        this.errorDescriptionClient = "Token Retry Count Exceeded";
    }

    public final void setHttpStatusCode(Integer num) {
        this.httpStatusCode = num;
    }

    public final void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public final void setServerSideErrorCode(String serverSideErrorCode) {
        this.serverSideErrorCode = serverSideErrorCode;
    }

    public final void setErrorTitleRes(int i) {
        // Resolves through App.instance rather than App.currentContext().
        this.error = App.instance.getString(i);
    }

    public final void setError(String error) {
        this.error = error;
    }
}
