/*
 * Holds one account request's code, message, response and error, all mutable.
 */
package app.accounts;

public final class RequestState {
    public int code = 0;
    public String message = null;
    public UserAccountInfo response = null;
    public AccountSummary error = null;
}
