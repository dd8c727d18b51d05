package com.albelix.myfitapplib.model.gs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The GS settings a schedule screen may be handed ("gsConfig"); it carries no values of its own.
 */
public class GsConfig implements Parcelable {

    public GsConfig() {
    }

    public GsConfig(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GsConfig> CREATOR = new Creator<GsConfig>() {
        @Override
        public GsConfig createFromParcel(Parcel in) {
            return new GsConfig(in);
        }

        @Override
        public GsConfig[] newArray(int size) {
            return new GsConfig[size];
        }
    };
}
