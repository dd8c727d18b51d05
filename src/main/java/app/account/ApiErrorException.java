/*
 * Checked exception wrapping an ApiException; its message is the wrapped error's description, or
 * null when no error is given.
 */
package app.account;

import app.api.ApiException;

public final class ApiErrorException extends Exception {
   private final ApiException apiError;

   public ApiErrorException(ApiException apiError) {
      super(apiError != null ? apiError.getDescription() : null);
      this.apiError = apiError;
   }

   public final ApiException getApiError() {
      return this.apiError;
   }
}
