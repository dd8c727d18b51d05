/*
 * Immutable list row of type 8 holding two flags for whether the logout and delete buttons show.
 * Equality and hashing cover both flags, so rows are compared by content.
 */
package account;

public final class ActionButtonsRow extends ListRow {
    public final boolean showLogout;
    public final boolean showDelete;

    public ActionButtonsRow(boolean showLogout, boolean showDelete) {
        this.showLogout = showLogout;
        this.showDelete = showDelete;
    }

    public final ActionButtonsRow copy(boolean showLogout, boolean showDelete) {
        return new ActionButtonsRow(showLogout, showDelete);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActionButtonsRow)) return false;

        ActionButtonsRow that = (ActionButtonsRow) other;
        return this.showLogout == that.showLogout && this.showDelete == that.showDelete;
    }

    @Override
    public final int hashCode() {
        // Combines both flags in the same way equals compares them; for showLogout true and
        // showDelete false this gives 31*1231 + 1237 = 39398.
        return 31 * Boolean.hashCode(showLogout) + Boolean.hashCode(showDelete);
    }

    @Override
    public String toString() {
        return "ActionButtonsRow(showLogout=" + showLogout + ", showDelete=" + showDelete + ")";
    }

    @Override
    public final int getRowType() {
        return 8;
    }
}
