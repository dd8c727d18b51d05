/*
 * Rebuilds objects of thirty Parcelable types from an Android Parcel. An integer fixed at
 * construction decides which type every call on an instance produces. newArray and
 * createFromParcel switch on that same integer with matching case numbers, and any value outside 0
 * to 28 falls through to the player-state type in both. Types 0 to 13 hand the parcel to another
 * class's static reader or Parcel constructor, or, for the callback holder, resolve a binder.
 * Types 14 onward decode a length-bounded record of tagged fields in whatever order they arrive,
 * and many of these records nest others by passing the nested type's creator into the same field
 * reader.
 */
package com.albelix.module;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo$$Parcelable;
import com.albelix.myfitapplib.model.gs.GsConfig;
import com.albelix.news.News$$Parcelable;
import com.albelix.personalComm.PCConversation$$Parcelable;
import com.albelix.personalComm.PCMessage$$Parcelable;
import com.albelix.utils.EventSourceType$$Parcelable;
import com.albelix.utils.PCUserConversation$$Parcelable;
import com.albelix.utils.SourceInfo$$Parcelable;
import com.albelix.videoPlayer.Stream$$Parcelable;
import com.albelix.videoPlayer.VideoStreamContent$$Parcelable;

import remote.RemoteCallback;
import remote.RemoteCallbackHolder;
import remote.RemoteCallbackProxy;
import remote.RemoteConstants;

import app.parcel.ConfigData;
import app.parcel.ExtraInfo;
import app.parcel.FloatTriple;
import app.parcel.FloatTriplePair;
import app.parcel.GeoLocation;
import app.parcel.ItemList;
import app.parcel.LoadRequest;
import app.parcel.MediaItemData;
import app.parcel.MediaLoadOptions;
import app.parcel.PlaybackItem;
import app.parcel.PlayerState;
import app.parcel.RangeFlags;
import app.parcel.SessionState;
import app.parcel.StringPair;
import app.parcel.TimeRange;
import app.parcel.TrackState;
import app.parcel.ViewState;

import entry.TrackEntry;

import jsonutil.JsonPatterns;

import parcelutil.ParcelContext;
import parcelutil.ParcelReader;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/** Parcelable creator shared by several parcel types; {@code type} selects which one is read. */
public final class GsInfoParcelCreator implements Parcelable.Creator {
    /**
     * Chooses the Parcelable type for both methods. Because it is final and set only in the
     * constructor, one instance always produces arrays and objects of a single type. Values 0 to
     * 28 each name one type, and every other value, including negatives, reaches the default
     * branches.
     */
    public final int type;

    /**
     * No range check is made, so an unexpected value is not rejected here; it simply selects the
     * default PlayerState branches later.
     */
    public GsInfoParcelCreator(int i) {
        this.type = i;
    }

    /**
     * Allocates an empty typed array of length i whose element type matches what createFromParcel
     * returns for the same type value. This is the array half of the Parcelable.Creator contract.
     * A negative i makes Java throw NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        // The numbering must stay aligned with createFromParcel. For example, type 26 yields a
        // SessionState[] here and a SessionState object there, so adding a type means adding the
        // same case number to both switches.
        switch (this.type) {
            case 0:
                return new TelephoneModule$$Parcelable[i];
            case 1:
                return new WebModule$$Parcelable[i];
            case 2:
                return new GsConfig[i];
            case 3:
                return new GSGlobalInfo$$Parcelable[i];
            case 4:
                return new News$$Parcelable[i];
            case 5:
                return new PCConversation$$Parcelable[i];
            case 6:
                return new PCMessage$$Parcelable[i];
            case 7:
                return new EventSourceType$$Parcelable[i];
            case 8:
                return new PCUserConversation$$Parcelable[i];
            case 9:
                return new SourceInfo$$Parcelable[i];
            case 10:
                return new Stream$$Parcelable[i];
            case 11:
                return new VideoStreamContent$$Parcelable[i];
            case 12:
                return new RemoteCallbackHolder[i];
            case 13:
                return new ParcelImpl[i];
            case 14:
                return new MediaItemData[i];
            case 15:
                return new StringPair[i];
            case 16:
                return new FloatTriple[i];
            case 17:
                return new FloatTriplePair[i];
            case 18:
                return new PlaybackItem[i];
            case 19:
                return new ConfigData[i];
            case 20:
                return new MediaError[i];
            case 21:
                return new MediaInfo[i];
            case 22:
                return new RangeFlags[i];
            case 23:
                return new TimeRange[i];
            case 24:
                return new LoadRequest[i];
            case 25:
                return new MediaLoadOptions[i];
            case 26:
                return new SessionState[i];
            case 27:
                return new ViewState[i];
            case 28:
                return new TrackState[i];
            // Type 29 and above, and any negative type, land here, which makes PlayerState the
            // fallback array element type.
            default:
                return new PlayerState[i];
        }
    }

    /**
     * Reads one object of the selected type, starting at the parcel's current position. Later
     * reads by the caller continue from wherever this call leaves the position, so each branch has
     * to consume its own data and no more.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Types 0 to 11 share one shape: the wrapper class's static read decodes the payload, and
        // a new wrapper is built around the result.
        switch (this.type) {
            case 0:
                // A fresh ParcelContext is created for every call, so no context object is shared
                // between separate createFromParcel calls or between types.
                return new TelephoneModule$$Parcelable(TelephoneModule$$Parcelable.read(parcel, new ParcelContext()));
            case 1:
                return new WebModule$$Parcelable(WebModule$$Parcelable.read(parcel, new ParcelContext()));
            case 2:
                // GsConfig decodes itself in its own Parcel constructor rather than through a
                // static read with a context.
                return new GsConfig(parcel);
            case 3:
                return new GSGlobalInfo$$Parcelable(GSGlobalInfo$$Parcelable.read(parcel, new ParcelContext()));
            case 4:
                return new News$$Parcelable(News$$Parcelable.read(parcel, new ParcelContext()));
            case 5:
                return new PCConversation$$Parcelable(PCConversation$$Parcelable.read(parcel, new ParcelContext()));
            case 6:
                return new PCMessage$$Parcelable(PCMessage$$Parcelable.read(parcel, new ParcelContext()));
            case 7:
                return new EventSourceType$$Parcelable(EventSourceType$$Parcelable.read(parcel, new ParcelContext()));
            case 8:
                return new PCUserConversation$$Parcelable(PCUserConversation$$Parcelable.read(parcel, new ParcelContext()));
            case 9:
                return new SourceInfo$$Parcelable(SourceInfo$$Parcelable.read(parcel, new ParcelContext()));
            case 10:
                return new Stream$$Parcelable(Stream$$Parcelable.read(parcel, new ParcelContext()));
            case 11:
                return new VideoStreamContent$$Parcelable(VideoStreamContent$$Parcelable.read(parcel, new ParcelContext()));
            case 12: {
                // The holder is created before the binder is read and is returned on every path,
                // even when the parcel carries no binder; in that case its callback stays null.
                RemoteCallbackHolder remoteCallbackHolder = new RemoteCallbackHolder();
                // Android's readStrongBinder gives null when a null binder was written, which is
                // the case the following check handles.
                IBinder readStrongBinder = parcel.readStrongBinder();
                int constantValue = RemoteConstants.VALUE;
                RemoteCallback remoteCallback = null;
                if (readStrongBinder != null) {
                    // queryLocalInterface gives a non-null object only when the binder lives in
                    // this process and has an interface attached under that descriptor. The
                    // instanceof test additionally rejects an attached object that is not a
                    // RemoteCallback, so both outcomes fall into the proxy path.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(RemoteCallback.DESCRIPTOR);
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteCallback)) {
                        // Binder lives in another process: wrap it in a proxy
                        RemoteCallbackProxy remoteCallbackProxy = new RemoteCallbackProxy();
                        remoteCallback = remoteCallbackProxy;
                        // The proxy keeps the raw binder in its remote field; no other proxy state
                        // is set here.
                        remoteCallbackProxy.remote = readStrongBinder;
                    } else {
                        // Same-process case: the existing object is used directly, with no proxy
                        // in between.
                        remoteCallback = (RemoteCallback) queryLocalInterface;
                    }
                }
                remoteCallbackHolder.callback = remoteCallback;
                return remoteCallbackHolder;
            }
            case 13:
                // The versionedparcelable ParcelImpl reads its payload in its own constructor,
                // just as GsConfig does for type 2.
                return new ParcelImpl(parcel);
            case 14: {
                // From here on, every type is a bounded record. readObjectEnd returns an absolute
                // parcel position, and the loop below reads tagged fields until the position
                // reaches it.
                int end = ParcelReader.readObjectEnd(parcel);
                long longField4 = 0L;
                long longField11 = 0L;
                String stringField2 = null;
                String stringField3 = null;
                String stringField5 = null;
                String stringField6 = null;
                String stringField7 = null;
                String stringField8 = null;
                String stringField9 = null;
                String stringField10 = null;
                String stringField12 = null;
                GeoLocation geoLocationField13 = null;
                // Fields may arrive in any order and any may be missing. A missing field keeps its
                // initial value (0 or null), and a repeated id is overwritten by its last
                // occurrence.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits of the header as the field id, so a
                    // header of 0x00100002 selects case 2. The full header, not the id, is passed
                    // to each reader.
                    switch ((char) header) {
                        // There is no case 1 in this record, so a field with id 1 goes to the
                        // default branch and is skipped.
                        case 2:
                            stringField2 = ParcelReader.readString(parcel, header);
                            continue;
                        case 3:
                            stringField3 = ParcelReader.readString(parcel, header);
                            continue;
                        case 4:
                            longField4 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 5:
                            stringField5 = ParcelReader.readString(parcel, header);
                            continue;
                        case 6:
                            stringField6 = ParcelReader.readString(parcel, header);
                            continue;
                        case 7:
                            stringField7 = ParcelReader.readString(parcel, header);
                            continue;
                        case 8:
                            stringField8 = ParcelReader.readString(parcel, header);
                            continue;
                        case 9:
                            stringField9 = ParcelReader.readString(parcel, header);
                            continue;
                        case 10:
                            stringField10 = ParcelReader.readString(parcel, header);
                            continue;
                        case 11:
                            longField11 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 12:
                            stringField12 = ParcelReader.readString(parcel, header);
                            continue;
                        case 13:
                            geoLocationField13 = (GeoLocation) ParcelReader.readParcelable(parcel, header, GeoLocation.CREATOR);
                            continue;
                        // Unknown ids go to skipField instead of ending the loop, so reading
                        // continues with the next header.
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                // Reached once the position is no longer below end; any comparison with end after
                // that is left to checkEnd.
                ParcelReader.checkEnd(parcel, end);
                // Arguments follow field-id order 2 to 13. A new field therefore needs both a case
                // above and the matching argument position here.
                return new MediaItemData(stringField2, stringField3, longField4, stringField5, stringField6, stringField7,
                        stringField8, stringField9, stringField10, longField11, stringField12, geoLocationField13);
            }
            case 15: {
                // Unlike most records in this class, this one reads field id 1 as well as id 2;
                // every other id is skipped.
                int end = ParcelReader.readObjectEnd(parcel);
                String stringField1 = null;
                String stringField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            stringField1 = ParcelReader.readString(parcel, header);
                            continue;
                        case 2:
                            stringField2 = ParcelReader.readString(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Either string is null when its field is absent, so a record with no fields gives
                // a pair of two nulls.
                return new StringPair(stringField1, stringField2);
            }
            case 16: {
                // The three float components start at 0.0f, so a record without any of ids 2 to 4
                // reads as all zeros rather than failing.
                int end = ParcelReader.readObjectEnd(parcel);
                float floatField2 = 0.0f;
                float floatField3 = 0.0f;
                float floatField4 = 0.0f;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            floatField2 = ParcelReader.readFloat(parcel, header);
                            continue;
                        case 3:
                            floatField3 = ParcelReader.readFloat(parcel, header);
                            continue;
                        case 4:
                            floatField4 = ParcelReader.readFloat(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new FloatTriple(floatField2, floatField3, floatField4);
            }
            case 17: {
                int end = ParcelReader.readObjectEnd(parcel);
                // Each half is a whole nested record decoded by FloatTriple.CREATOR from the bytes
                // of its field. An absent half stays null rather than becoming a zeroed triple.
                FloatTriple firstTriple = null;
                FloatTriple secondTriple = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            firstTriple = (FloatTriple) ParcelReader.readParcelable(parcel, header, FloatTriple.CREATOR);
                            continue;
                        case 3:
                            secondTriple = (FloatTriple) ParcelReader.readParcelable(parcel, header, FloatTriple.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // The first and second triples come from ids 2 and 3 respectively; swapping the
                // ids in a writer would swap the halves.
                return new FloatTriplePair(firstTriple, secondTriple);
            }
            case 18: {
                // This record mixes longs, booleans, a string and a string array; ids 1 and
                // anything above 8 are skipped.
                int end = ParcelReader.readObjectEnd(parcel);
                long longField2 = 0L;
                long longField4 = 0L;
                boolean booleanField5 = false;
                boolean booleanField7 = false;
                boolean booleanField8 = false;
                String stringField3 = null;
                String[] stringArrayField6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            longField2 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 3:
                            stringField3 = ParcelReader.readString(parcel, header);
                            continue;
                        case 4:
                            longField4 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 5:
                            booleanField5 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 6: {
                            // A zero size marks a null array
                            int size = ParcelReader.readSize(parcel, header);
                            // The position is taken after readSize, so once the array is read the
                            // parser can move to exactly size bytes past this point, whatever
                            // createStringArray consumed.
                            int dataPosition = parcel.dataPosition();
                            // A size of 0 yields null rather than an empty array, and nothing
                            // further is read for this field, since the position already sits at
                            // the field's end.
                            if (size == 0) {
                                stringArrayField6 = null;
                                continue;
                            }
                            stringArrayField6 = parcel.createStringArray();
                            // Example: with size 40 and a saved position of 200, the next header
                            // is read at 240, even if the string data itself ended at 236.
                            parcel.setDataPosition(dataPosition + size);
                            continue;
                        }
                        case 7:
                            booleanField7 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 8:
                            booleanField8 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // A record with none of its fields keeps its longs at 0, its booleans false, and
                // its string and array null.
                return new PlaybackItem(longField2, stringField3, longField4, booleanField5, stringArrayField6,
                        booleanField7, booleanField8);
            }
            case 19: {
                // Holds two booleans, a string and a nested StringPair record; each stays at false
                // or null when absent.
                int end = ParcelReader.readObjectEnd(parcel);
                boolean booleanField2 = false;
                String stringField3 = null;
                boolean booleanField4 = false;
                StringPair stringPairField5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            booleanField2 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 3:
                            stringField3 = ParcelReader.readString(parcel, header);
                            continue;
                        case 4:
                            booleanField4 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 5:
                            // The nested pair is decoded from inside this record's field by
                            // StringPair.CREATOR; when field 5 is absent it stays null.
                            stringPairField5 = (StringPair) ParcelReader.readParcelable(parcel, header, StringPair.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new ConfigData(booleanField2, stringField3, booleanField4, stringPairField5);
            }
            case 20: {
                // Reads up to five fields, then converts field 6 from text to JSON only after the
                // record has been fully consumed.
                int end = ParcelReader.readObjectEnd(parcel);
                long longField3 = 0L;
                String stringField2 = null;
                // Boxed, so a missing field 4 stays null and can be told apart from an explicit 0.
                Integer integerField4 = null;
                String stringField5 = null;
                String jsonField6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelReader.readString(parcel, header);
                            continue;
                        case 3:
                            longField3 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 4:
                            integerField4 = ParcelReader.readIntegerObject(parcel, header);
                            continue;
                        case 5:
                            stringField5 = ParcelReader.readString(parcel, header);
                            continue;
                        case 6:
                            // Field 6 is kept as raw text here and parsed only after the loop, so
                            // a parse failure cannot disturb the record position.
                            jsonField6 = ParcelReader.readString(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                Pattern pattern = JsonPatterns.PATTERN;
                // Invalid JSON is treated as absent
                JSONObject jsonObject;
                // A missing field and malformed text both end up as a null JSONObject, so the
                // resulting MediaError cannot tell the two apart.
                if (jsonField6 != null) {
                    try {
                        jsonObject = new JSONObject(jsonField6);
                    } catch (JSONException e) {
                        jsonObject = null;
                    }
                } else {
                    jsonObject = null;
                }
                // Arguments follow ids 2 to 6, with the parsed object in place of the raw text of
                // field 6.
                return new MediaError(stringField2, longField3, integerField4, stringField5, jsonObject);
            }
            case 21: {
                // The widest nested record in this class: it pulls in MediaLoadOptions,
                // MediaTrack, ItemList, PlaybackItem, MediaItemData and GeoLocation data through
                // their creators.
                int end = ParcelReader.readObjectEnd(parcel);
                long longField6 = 0L;
                long longField14 = 0L;
                int intField3 = 0;
                String stringField2 = null;
                String stringField4 = null;
                MediaLoadOptions loadOptionsField5 = null;
                // Raw ArrayLists hold whatever readTypedList returns for the creator passed in;
                // the element type is implied only by that creator.
                ArrayList trackListField7 = null;
                ItemList itemListField8 = null;
                String stringField9 = null;
                ArrayList playbackItemsField10 = null;
                ArrayList mediaItemsField11 = null;
                String stringField12 = null;
                GeoLocation geoLocationField13 = null;
                String stringField15 = null;
                String stringField16 = null;
                String stringField17 = null;
                String stringField18 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelReader.readString(parcel, header);
                            continue;
                        case 3:
                            intField3 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 4:
                            stringField4 = ParcelReader.readString(parcel, header);
                            continue;
                        case 5:
                            loadOptionsField5 = (MediaLoadOptions) ParcelReader.readParcelable(parcel, header, MediaLoadOptions.CREATOR);
                            continue;
                        case 6:
                            longField6 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 7:
                            // Each list field stays null when absent. Ids 7, 10 and 11 use three
                            // different element creators, so ids and creators must not be mixed up
                            // when fields are added.
                            trackListField7 = ParcelReader.readTypedList(parcel, header, MediaTrack.CREATOR);
                            continue;
                        case 8:
                            itemListField8 = (ItemList) ParcelReader.readParcelable(parcel, header, ItemList.CREATOR);
                            continue;
                        case 9:
                            stringField9 = ParcelReader.readString(parcel, header);
                            continue;
                        case 10:
                            playbackItemsField10 = ParcelReader.readTypedList(parcel, header, PlaybackItem.CREATOR);
                            continue;
                        case 11:
                            mediaItemsField11 = ParcelReader.readTypedList(parcel, header, MediaItemData.CREATOR);
                            continue;
                        case 12:
                            stringField12 = ParcelReader.readString(parcel, header);
                            continue;
                        case 13:
                            geoLocationField13 = (GeoLocation) ParcelReader.readParcelable(parcel, header, GeoLocation.CREATOR);
                            continue;
                        case 14:
                            longField14 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 15:
                            stringField15 = ParcelReader.readString(parcel, header);
                            continue;
                        case 16:
                            stringField16 = ParcelReader.readString(parcel, header);
                            continue;
                        case 17:
                            stringField17 = ParcelReader.readString(parcel, header);
                            continue;
                        case 18:
                            stringField18 = ParcelReader.readString(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Arguments run from field 2 through 18 in id order, so the constructor's
                // parameter order defines the meaning of each id.
                return new MediaInfo(stringField2, intField3, stringField4, loadOptionsField5, longField6, trackListField7,
                        itemListField8, stringField9, playbackItemsField10, mediaItemsField11, stringField12,
                        geoLocationField13, longField14, stringField15, stringField16, stringField17, stringField18);
            }
            case 22: {
                // Two longs and two booleans; a record carrying none of ids 2 to 5 yields 0, 0,
                // false, false.
                int end = ParcelReader.readObjectEnd(parcel);
                long longField2 = 0L;
                long longField3 = 0L;
                boolean booleanField4 = false;
                boolean booleanField5 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            longField2 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 3:
                            longField3 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 4:
                            booleanField4 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 5:
                            booleanField5 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                return new RangeFlags(longField2, longField3, booleanField4, booleanField5);
            }
            case 23: {
                // Three longs and two strings. Note that id 6 is a long placed after the two
                // strings at ids 4 and 5.
                int end = ParcelReader.readObjectEnd(parcel);
                long longField2 = 0L;
                long longField3 = 0L;
                long longField6 = 0L;
                String stringField4 = null;
                String stringField5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            longField2 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 3:
                            longField3 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 4:
                            stringField4 = ParcelReader.readString(parcel, header);
                            continue;
                        case 5:
                            stringField5 = ParcelReader.readString(parcel, header);
                            continue;
                        case 6:
                            longField6 = ParcelReader.readLong(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Arguments follow ids 2 to 6 in order.
                return new TimeRange(longField2, longField3, stringField4, stringField5, longField6);
            }
            case 24: {
                // The locals are declared out of id order, but the constructor call below takes
                // them in id order 2 to 13.
                int end = ParcelReader.readObjectEnd(parcel);
                double doubleField6 = 0.0;
                long longField5 = 0L;
                long longField13 = 0L;
                String jsonField8 = null;
                MediaInfo mediaInfoField2 = null;
                ViewState viewStateField3 = null;
                // Boxed, so an absent field 4 stays null rather than false.
                Boolean booleanObjectField4 = null;
                long[] longArrayField7 = null;
                String stringField9 = null;
                String stringField10 = null;
                String stringField11 = null;
                String stringField12 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            // A whole MediaInfo record, itself with many nested records, is read
                            // inside this field, so nesting depth grows with each layer.
                            mediaInfoField2 = (MediaInfo) ParcelReader.readParcelable(parcel, header, MediaInfo.CREATOR);
                            continue;
                        case 3:
                            // The nested ViewState in turn can carry a SessionState and a list of
                            // TrackState records.
                            viewStateField3 = (ViewState) ParcelReader.readParcelable(parcel, header, ViewState.CREATOR);
                            continue;
                        case 4:
                            booleanObjectField4 = ParcelReader.readBooleanObject(parcel, header);
                            continue;
                        case 5:
                            longField5 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 6:
                            doubleField6 = ParcelReader.readDouble(parcel, header);
                            continue;
                        case 7:
                            // A missing field 7 leaves the array null rather than empty.
                            longArrayField7 = ParcelReader.readLongArray(parcel, header);
                            continue;
                        case 8:
                            jsonField8 = ParcelReader.readString(parcel, header);
                            continue;
                        case 9:
                            stringField9 = ParcelReader.readString(parcel, header);
                            continue;
                        case 10:
                            stringField10 = ParcelReader.readString(parcel, header);
                            continue;
                        case 11:
                            stringField11 = ParcelReader.readString(parcel, header);
                            continue;
                        case 12:
                            stringField12 = ParcelReader.readString(parcel, header);
                            continue;
                        case 13:
                            longField13 = ParcelReader.readLong(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                Object sharedObject = LoadRequest.SHARED_OBJECT;
                Pattern pattern = JsonPatterns.PATTERN;
                // Invalid JSON is treated as absent
                JSONObject jsonObject;
                // Same conversion as for MediaError: a missing field and malformed JSON both give
                // null.
                if (jsonField8 != null) {
                    try {
                        jsonObject = new JSONObject(jsonField8);
                    } catch (JSONException e) {
                        jsonObject = null;
                    }
                } else {
                    jsonObject = null;
                }
                // Arguments follow ids 2 to 13, with the parsed JSON object in the slot of field
                // 8.
                return new LoadRequest(mediaInfoField2, viewStateField3, booleanObjectField4, longField5, doubleField6,
                        longArrayField7, jsonObject, stringField9, stringField10, stringField11, stringField12, longField13);
            }
            case 25: {
                // Holds a list of TrackEntry records, a Bundle and an int; absent fields stay null
                // or 0.
                int end = ParcelReader.readObjectEnd(parcel);
                ArrayList entriesField2 = null;
                Bundle bundleField3 = null;
                int intField4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            // Elements are decoded with TrackEntry.CREATOR, the same creator used
                            // for field 5 of SessionState.
                            entriesField2 = ParcelReader.readTypedList(parcel, header, TrackEntry.CREATOR);
                            continue;
                        case 3:
                            // The Bundle is read from within this record's bounds; when field 3 is
                            // absent it stays null.
                            bundleField3 = ParcelReader.readBundle(parcel, header);
                            continue;
                        case 4:
                            intField4 = ParcelReader.readInt(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Arguments follow ids 2 to 4.
                return new MediaLoadOptions(entriesField2, bundleField3, intField4);
            }
            case 26: {
                // Contains a list of MediaLoadOptions records, which are the same records decoded
                // by type 25 here.
                int end = ParcelReader.readObjectEnd(parcel);
                int intField2 = 0;
                String stringField3 = null;
                ArrayList loadOptionsField4 = null;
                ArrayList entriesField5 = null;
                double doubleField6 = 0.0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            intField2 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 3:
                            stringField3 = ParcelReader.readString(parcel, header);
                            continue;
                        case 4:
                            // Each element is a full MediaLoadOptions record, which itself holds a
                            // TrackEntry list and a Bundle.
                            loadOptionsField4 = ParcelReader.readTypedList(parcel, header, MediaLoadOptions.CREATOR);
                            continue;
                        case 5:
                            entriesField5 = ParcelReader.readTypedList(parcel, header, TrackEntry.CREATOR);
                            continue;
                        case 6:
                            doubleField6 = ParcelReader.readDouble(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Unlike most records here, SessionState is built with a no-argument constructor
                // and filled by field assignment. A new field must therefore be assigned below, or
                // it silently keeps the constructor's default.
                SessionState sessionState = new SessionState();
                sessionState.kind = intField2;
                sessionState.title = stringField3;
                sessionState.loadOptions = loadOptionsField4;
                sessionState.entries = entriesField5;
                sessionState.value = doubleField6;
                return sessionState;
            }
            case 27: {
                // Ten fields covering ids 2 to 11, mixing strings, ints, a long, a boolean, a
                // nested SessionState and a TrackState list.
                int end = ParcelReader.readObjectEnd(parcel);
                String stringField2 = null;
                String stringField3 = null;
                int intField4 = 0;
                String stringField5 = null;
                SessionState sessionStateField6 = null;
                int intField7 = 0;
                ArrayList trackStatesField8 = null;
                int intField9 = 0;
                long longField10 = 0L;
                boolean booleanField11 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            stringField2 = ParcelReader.readString(parcel, header);
                            continue;
                        case 3:
                            stringField3 = ParcelReader.readString(parcel, header);
                            continue;
                        case 4:
                            intField4 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 5:
                            stringField5 = ParcelReader.readString(parcel, header);
                            continue;
                        case 6:
                            // The nested SessionState record is decoded inside this field and
                            // stays null when id 6 is absent.
                            sessionStateField6 = (SessionState) ParcelReader.readParcelable(parcel, header, SessionState.CREATOR);
                            continue;
                        case 7:
                            intField7 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 8:
                            // Each element is a full TrackState record, which can itself contain a
                            // MediaInfo.
                            trackStatesField8 = ParcelReader.readTypedList(parcel, header, TrackState.CREATOR);
                            continue;
                        case 9:
                            intField9 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 10:
                            longField10 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 11:
                            booleanField11 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Built by field assignment, as with SessionState, so each decoded local has to be
                // copied onto the object explicitly.
                ViewState viewState = new ViewState();
                viewState.id = stringField2;
                viewState.name = stringField3;
                viewState.kind = intField4;
                viewState.description = stringField5;
                viewState.sessionState = sessionStateField6;
                viewState.mode = intField7;
                viewState.trackStates = trackStatesField8;
                viewState.index = intField9;
                viewState.time = longField10;
                viewState.enabled = booleanField11;
                return viewState;
            }
            case 28: {
                // Holds a nested MediaInfo, an int, a boolean, three doubles, a long array and a
                // string at ids 2 to 9.
                int end = ParcelReader.readObjectEnd(parcel);
                double doubleField5 = 0.0;
                double doubleField6 = 0.0;
                double doubleField7 = 0.0;
                int intField3 = 0;
                boolean booleanField4 = false;
                MediaInfo mediaInfoField2 = null;
                long[] longArrayField8 = null;
                String stringField9 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            // The nested MediaInfo stays null when id 2 is absent.
                            mediaInfoField2 = (MediaInfo) ParcelReader.readParcelable(parcel, header, MediaInfo.CREATOR);
                            continue;
                        case 3:
                            intField3 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 4:
                            booleanField4 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 5:
                            doubleField5 = ParcelReader.readDouble(parcel, header);
                            continue;
                        case 6:
                            doubleField6 = ParcelReader.readDouble(parcel, header);
                            continue;
                        case 7:
                            doubleField7 = ParcelReader.readDouble(parcel, header);
                            continue;
                        case 8:
                            longArrayField8 = ParcelReader.readLongArray(parcel, header);
                            continue;
                        case 9:
                            stringField9 = ParcelReader.readString(parcel, header);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // Arguments follow ids 2 to 9 in order.
                return new TrackState(mediaInfoField2, intField3, booleanField4, doubleField5, doubleField6, doubleField7,
                        longArrayField8, stringField9);
            }
            // Type 29 and any other unlisted value, including negatives, decode as PlayerState,
            // with 21 tagged fields at ids 2 to 22.
            default: {
                int end = ParcelReader.readObjectEnd(parcel);
                double doubleField5 = 0.0;
                double doubleField10 = 0.0;
                long longField3 = 0L;
                long longField8 = 0L;
                long longField9 = 0L;
                int intField4 = 0;
                int intField6 = 0;
                int intField7 = 0;
                boolean booleanField11 = false;
                int intField13 = 0;
                int intField14 = 0;
                int intField16 = 0;
                boolean booleanField18 = false;
                MediaInfo mediaInfoField2 = null;
                long[] longArrayField12 = null;
                String stringField15 = null;
                ArrayList trackStatesField17 = null;
                TimeRange timeRangeField19 = null;
                ExtraInfo extraInfoField20 = null;
                RangeFlags rangeFlagsField21 = null;
                ViewState viewStateField22 = null;
                // Every id from 2 to 22 has a case; ids 0, 1 and anything above 22 are skipped.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            mediaInfoField2 = (MediaInfo) ParcelReader.readParcelable(parcel, header, MediaInfo.CREATOR);
                            continue;
                        case 3:
                            longField3 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 4:
                            intField4 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 5:
                            doubleField5 = ParcelReader.readDouble(parcel, header);
                            continue;
                        case 6:
                            intField6 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 7:
                            intField7 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 8:
                            longField8 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 9:
                            longField9 = ParcelReader.readLong(parcel, header);
                            continue;
                        case 10:
                            doubleField10 = ParcelReader.readDouble(parcel, header);
                            continue;
                        case 11:
                            booleanField11 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 12:
                            longArrayField12 = ParcelReader.readLongArray(parcel, header);
                            continue;
                        case 13:
                            intField13 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 14:
                            intField14 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 15:
                            stringField15 = ParcelReader.readString(parcel, header);
                            continue;
                        case 16:
                            intField16 = ParcelReader.readInt(parcel, header);
                            continue;
                        case 17:
                            // Each element is a TrackState record decoded as in type 28, so a
                            // PlayerState can nest MediaInfo both directly and through its track
                            // states.
                            trackStatesField17 = ParcelReader.readTypedList(parcel, header, TrackState.CREATOR);
                            continue;
                        case 18:
                            booleanField18 = ParcelReader.readBoolean(parcel, header);
                            continue;
                        case 19:
                            // The nested TimeRange, ExtraInfo, RangeFlags and ViewState records in
                            // ids 19 to 22 each stay null when absent.
                            timeRangeField19 = (TimeRange) ParcelReader.readParcelable(parcel, header, TimeRange.CREATOR);
                            continue;
                        case 20:
                            extraInfoField20 = (ExtraInfo) ParcelReader.readParcelable(parcel, header, ExtraInfo.CREATOR);
                            continue;
                        case 21:
                            rangeFlagsField21 = (RangeFlags) ParcelReader.readParcelable(parcel, header, RangeFlags.CREATOR);
                            continue;
                        case 22:
                            viewStateField22 = (ViewState) ParcelReader.readParcelable(parcel, header, ViewState.CREATOR);
                            continue;
                        default:
                            ParcelReader.skipField(parcel, header);
                            continue;
                    }
                }
                ParcelReader.checkEnd(parcel, end);
                // The 21 constructor arguments follow ids 2 to 22 in order, so the argument
                // position fixes each id's meaning.
                return new PlayerState(mediaInfoField2, longField3, intField4, doubleField5, intField6, intField7,
                        longField8, longField9, doubleField10, booleanField11, longArrayField12, intField13, intField14,
                        stringField15, intField16, trackStatesField17, booleanField18, timeRangeField19, extraInfoField20,
                        rangeFlagsField21, viewStateField22);
            }
        }
    }
}
