/*
 * Sends one request to the billing service and returns the reply bundle. The parcel carries the
 * given API version, package name, item type and sku, then a null string, then the extras bundle
 * behind a non-null marker, all on transaction 8. Nothing is caught, so a failing call surfaces
 * from call() to whoever runs the task.
 */
package billing.worker;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.internal.play_billing.a3_2;
import com.google.android.gms.internal.play_billing.x2_2;
import com.google.android.gms.internal.play_billing.z2;

import observers.ResponseObserver;

import java.util.concurrent.Callable;

public final class BundleRequestTask implements Callable {
    public final CourseItemViewHolder client;
    public final int apiVersion;
    public final String skuType;
    public final String sku;
    /**
     * Written into the request after the non-null marker, so it must not be null, or writeToParcel
     * throws NullPointerException.
     */
    public final Bundle extras;

    public BundleRequestTask(
            CourseItemViewHolder client,
            int apiVersion,
            String skuType,
            String sku,
            ResponseObserver observer,
            Bundle extras
    ) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuType = skuType;
        this.sku = sku;
        this.extras = extras;
    }

    @Override
    public final Object call() throws RemoteException {
        CourseItemViewHolder client = this.client;
        int apiVersion = this.apiVersion;
        String skuType = this.skuType;
        String sku = this.sku;
        Bundle extras = this.extras;
        z2 service = client.service;
        String packageName = client.context.getPackageName();
        x2_2 stub = (x2_2) service;
        Parcel parcel = stub.P();
        parcel.writeInt(apiVersion);
        parcel.writeString(packageName);
        parcel.writeString(skuType);
        parcel.writeString(sku);
        parcel.writeString(null);
        int parcelFlag = a3_2.a;
        parcel.writeInt(1);
        extras.writeToParcel(parcel, 0);
        Parcel reply = stub.o0(parcel, 8);
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        Bundle skuDetails = (Bundle) a3_2.a(reply);
        // The reply is recycled only after the bundle has been read from it.
        reply.recycle();
        return skuDetails;
    }
}
