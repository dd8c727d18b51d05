/*
 * One list row; type selects whether section or account fields apply.
 */
package app.accounts;

public final class AccountSnapshot {
   public int type = 0;

   // Section information
   public String title = null;
   public UserAccountInfo group = null;

   // Account information
   public AccountSummary account = null;
}
