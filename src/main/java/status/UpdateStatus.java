package status;

/**
 * Whether a refresh changed the stored data.
 */
public enum UpdateStatus {
    STATUS_UPDATED,
    STATUS_NOT_UPDATED
}
