package castinternal;

import parcel.StatusParcel;

/**
 * The receiver application a cast device is running.
 */
public final class ApplicationStatus extends StatusParcel {
    public String applicationId;
}
