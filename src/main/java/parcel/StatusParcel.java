package parcel;

/**
 * A status update a cast receiver sends: a device status or an application status.
 */
public abstract class StatusParcel {
}
