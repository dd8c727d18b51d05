/*
 * Categories of purchase failure; billing errors are reported as IAPERROR.
 */
package app.actions;

public enum PurchaseErrorType {

    SLAPIERROR,
    IAPERROR,
    USERCANCELLED,
    ITEMOWN,
    UNKNOWN,
    NETWORK,
    NONE;

}
