package share;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The texts of the invitations a member sends to share a course: to a friend and to a guest.
 * Handed to the course details screen as a Parcelable extra.
 */
public class ShareData implements Parcelable {
    public String friendInviteText;
    public String guestInviteText;

    /** The "share" object of a course list response (or the response itself). */
    public ShareData(JSONObject response) throws JSONException, IOException {
        JSONObject share = response.optJSONObject("share");
        if (share == null) share = response;
        friendInviteText = share.getString("friendInviteText");
        guestInviteText = share.optString("guestInviteText", friendInviteText);
    }

    protected ShareData(Parcel in) {
        friendInviteText = in.readString();
        guestInviteText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(friendInviteText);
        dest.writeString(guestInviteText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel in) {
            return new ShareData(in);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };
}
