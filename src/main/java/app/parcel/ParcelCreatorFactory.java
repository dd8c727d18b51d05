/*
 * Rebuilds about thirty Parcelable types from a Parcel through a single Parcelable.Creator. The
 * integer type code set at construction picks the branch in both createFromParcel and newArray:
 * codes 0 to 28 each have a branch, and any other code falls to a default. Most branches read a
 * framed object. ParcelReader.validateHeader gives the end position, and a loop reads tagged
 * fields up to that position, dispatching on each tag's field id and skipping ids it does not
 * know. ensureAtEnd then closes the frame and the collected values go to the constructor. The
 * other branches read values in a fixed order, or hand the parcel to the type's own constructor or
 * static read method.
 */
package app.parcel;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import app.model.KlubDTO;
import com.albelix.locationFinder.Location;
import com.albelix.locationFinder.Location$$Parcelable;
import com.albelix.login.LoginViewButton;
import com.albelix.login.LoginViewButton$$Parcelable;
import com.albelix.myfitapplib.model.ModelHomeScreen;
import com.albelix.myfitapplib.model.ModelHomeScreen$$Parcelable;
import chart.ChartEntry;
import club.ClubInfo;
import club.ClubSummary;
import form.FormSubmission;
import geo.Interval;
import geo.RequestSpec;
import geo.SensorFilter;
import geo.WindowRequest;
import group.GroupInfo;
import media.TrackEntry;
import settings.ConnectionInfo;
import settings.ResultHolder;
import settings.ResultSummary;
import settings.ScanSettings;
import state.BooleanState;
import state.IntegerState;
import state.PlaybackState;
import status.StatusHolder;
import support.ParcelContext;
import support.ParcelReader;
import util.DeviceStatus;
import util.JsonPatterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The final type code is its only state, so each call's result depends only on that code and the
 * bytes at the parcel's current position.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
  // Selects which of the parcelable types below this creator builds.
  public final int type;

  /**
   * The code is not range-checked. A code outside 0 to 28 reaches the default branch of both
   * methods and yields the ModelHomeScreen$$Parcelable wrapper type.
   */
  public ParcelCreatorFactory(int type) {
    this.type = type;
  }

  /**
   * In every framed branch, fields may arrive in any order because each is dispatched by id. A
   * repeated id overwrites the earlier value, and an absent id keeps the default set before the
   * loop. That default is what reaches the constructor.
   */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int type = this.type;
    // Shared by all framed branches: the parcel position just past the current object, as returned
    // by validateHeader. The field loops stop once the data position reaches it.
    int end;
    switch (type) {
      case 0:
        // validateHeader consumes the object header and must run before any field read, since the
        // loop bound comes from its result.
        end = ParcelReader.validateHeader(parcel);
        JSONObject jSONObject = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        ArrayList arrayList = null;
        long j = 0;
        int i = 0;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
          // Each field begins with an int tag, and the whole tag is passed on to the ParcelReader
          // call that reads the field's value.
          int readInt = parcel.readInt();
          // Casting to char keeps only the low 16 bits as the field id. For example, a tag of
          // 0x00080004 dispatches as id 4.
          switch ((char) readInt) {
            case 2:
              j = ParcelReader.readLong(parcel, readInt);
              break;
            case 3:
              i2 = ParcelReader.readInt(parcel, readInt);
              break;
            case 4:
              str = ParcelReader.readString(parcel, readInt);
              break;
            case 5:
              str5 = ParcelReader.readString(parcel, readInt);
              break;
            case 6:
              str2 = ParcelReader.readString(parcel, readInt);
              break;
            case 7:
              str3 = ParcelReader.readString(parcel, readInt);
              break;
            case 8:
              i = ParcelReader.readInt(parcel, readInt);
              break;
            case 9:
              arrayList = ParcelReader.readStringList(parcel, readInt);
              break;
            case 10:
              str4 = ParcelReader.readString(parcel, readInt);
              break;
            default:
              // An id this branch does not handle is skipped, not rejected, so extra fields in the
              // frame do not stop the object from being built.
              ParcelReader.skipField(parcel, readInt);
              break;
          }
        }
        // Called with the same end once the loop finishes. Every framed branch keeps this order:
        // header, field loop, ensureAtEnd, then construction.
        ParcelReader.ensureAtEnd(parcel, end);
        Pattern pattern = JsonPatterns.pattern;
        // Field 10 arrives as a string and is parsed only after the frame is closed. A malformed
        // string is caught, which leaves the JSON argument null, the same as when the field is
        // absent.
        if (str4 != null) {
          try {
            jSONObject = new JSONObject(str4);
          } catch (JSONException unused) {
          }
        }
        // Arguments follow field ids 2 to 9 in ascending order, then the JSON parsed from field
        // 10.
        return new MediaTrack(j, i2, str, str5, str2, str3, i, arrayList, jSONObject);
      case 1:
        end = ParcelReader.validateHeader(parcel);
        Uri uri = null;
        String str6 = null;
        String str7 = null;
        String str8 = null;
        String str9 = null;
        ArrayList arrayList2 = null;
        String str11 = null;
        // Boxed Booleans stay null when fields 10 or 11 are absent, so the constructor can tell a
        // missing value from false.
        Boolean bool = null;
        Boolean bool2 = null;
        int i3 = 0;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          switch ((char) readInt) {
            case 2:
              str6 = ParcelReader.readString(parcel, readInt);
              break;
            case 3:
              str7 = ParcelReader.readString(parcel, readInt);
              break;
            case 4:
              ParcelReader.readTypedList(parcel, readInt, TrackEntry.CREATOR);
              break;
            case 5:
              arrayList2 = ParcelReader.readStringList(parcel, readInt);
              break;
            case 6:
              str8 = ParcelReader.readString(parcel, readInt);
              break;
            case 7:
              // The nested Uri is rebuilt through Uri.CREATOR and stays null when field 7 is
              // absent.
              uri = (Uri) ParcelReader.readParcelable(parcel, readInt, Uri.CREATOR);
              break;
            case 8:
              str9 = ParcelReader.readString(parcel, readInt);
              break;
            case 9:
              str11 = ParcelReader.readString(parcel, readInt);
              break;
            case 10:
              bool = ParcelReader.readBooleanObject(parcel, readInt);
              break;
            case 11:
              bool2 = ParcelReader.readBooleanObject(parcel, readInt);
              break;
            case 12:
              i3 = ParcelReader.readInt(parcel, readInt);
              break;
            default:
              ParcelReader.skipField(parcel, readInt);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments take fields 2, 3, 5, 6, 7, 8, 9, 10, 11 and 12 in that order.
        return new ImageMetadata(str6, str7, arrayList2, str8, uri, str9, str11, bool, bool2, i3);
      case 2:
        end = ParcelReader.validateHeader(parcel);
        // Every numeric field of this type defaults to zero and each string to null when its id is
        // absent.
        float f = 0.0f;
        String str12 = null;
        String str13 = null;
        int i4 = 0;
        int i5 = 0;
        int i6 = 0;
        int i7 = 0;
        int i8 = 0;
        int i9 = 0;
        int i10 = 0;
        int i11 = 0;
        int i12 = 0;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          switch ((char) readInt) {
            case 2:
              f = ParcelReader.readFloat(parcel, readInt);
              break;
            case 3:
              i4 = ParcelReader.readInt(parcel, readInt);
              break;
            case 4:
              i5 = ParcelReader.readInt(parcel, readInt);
              break;
            case 5:
              i6 = ParcelReader.readInt(parcel, readInt);
              break;
            case 6:
              i7 = ParcelReader.readInt(parcel, readInt);
              break;
            case 7:
              i8 = ParcelReader.readInt(parcel, readInt);
              break;
            case 8:
              i9 = ParcelReader.readInt(parcel, readInt);
              break;
            case 9:
              i10 = ParcelReader.readInt(parcel, readInt);
              break;
            case 10:
              str12 = ParcelReader.readString(parcel, readInt);
              break;
            case 11:
              i11 = ParcelReader.readInt(parcel, readInt);
              break;
            case 12:
              i12 = ParcelReader.readInt(parcel, readInt);
              break;
            case 13:
              str13 = ParcelReader.readString(parcel, readInt);
              break;
            default:
              ParcelReader.skipField(parcel, readInt);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Field ids 2 to 13 map to the arguments in ascending order: the float from 2, ints from 3
        // to 9, the string from 10, ints from 11 and 12, and the string from 13.
        return new ItemList(f, i4, i5, i6, i7, i8, i9, i10, str12, i11, i12, str13);
      case 3:
        end = ParcelReader.validateHeader(parcel);
        String str14 = null;
        String str15 = null;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          char c = (char) readInt;
          // Only ids 2 and 3 are read. Any other id, including 1, goes to skipField.
          if (c == 2) {
            str14 = ParcelReader.readString(parcel, readInt);
          } else if (c != 3) {
            ParcelReader.skipField(parcel, readInt);
          } else {
            str15 = ParcelReader.readString(parcel, readInt);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Field 2 becomes the first argument and field 3 the second. Either one is null when
        // absent.
        return new GeoLocation(str14, str15);
      case 4:
        end = ParcelReader.validateHeader(parcel);
        int i14 = 0;
        int i15 = 0;
        int i16 = 0;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          char c2 = (char) readInt;
          // The nested ifs give the same dispatch as a switch: ids 2, 3 and 4 fill the three ints
          // in that order, and every other id is skipped.
          if (c2 != 2) {
            if (c2 != 3) {
              if (c2 != 4) {
                ParcelReader.skipField(parcel, readInt);
              } else {
                i16 = ParcelReader.readInt(parcel, readInt);
              }
            } else {
              i15 = ParcelReader.readInt(parcel, readInt);
            }
          } else {
            i14 = ParcelReader.readInt(parcel, readInt);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // An absent id passes 0 for its position.
        return new ExtraInfo(i14, i15, i16);
      case 5:
        end = ParcelReader.validateHeader(parcel);
        String str16 = null;
        String str17 = null;
        String str18 = null;
        String str19 = null;
        String str20 = null;
        ArrayList arrayList3 = null;
        String str21 = null;
        byte[] bArr = null;
        String str22 = null;
        String str23 = null;
        String str24 = null;
        DeviceStatus deviceStatus = null;
        Integer num = null;
        Boolean bool3 = null;
        int i17 = 0;
        // Field 10 defaults to -1, unlike the other ints here, which default to 0, so an absent
        // field 10 reaches the constructor as -1.
        int i18 = -1;
        int i20 = 0;
        int i21 = 0;
        boolean z = false;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          switch ((char) readInt) {
            case 2:
              str16 = ParcelReader.readString(parcel, readInt);
              break;
            case 3:
              str17 = ParcelReader.readString(parcel, readInt);
              break;
            case 4:
              str18 = ParcelReader.readString(parcel, readInt);
              break;
            case 5:
              str19 = ParcelReader.readString(parcel, readInt);
              break;
            case 6:
              str20 = ParcelReader.readString(parcel, readInt);
              break;
            case 7:
              i17 = ParcelReader.readInt(parcel, readInt);
              break;
            case 8:
              // Field 8 is a list of TrackEntry objects, each built by TrackEntry.CREATOR.
              arrayList3 = ParcelReader.readTypedList(parcel, readInt, TrackEntry.CREATOR);
              break;
            case 9:
              i20 = ParcelReader.readInt(parcel, readInt);
              break;
            case 10:
              i18 = ParcelReader.readInt(parcel, readInt);
              break;
            case 11:
              str21 = ParcelReader.readString(parcel, readInt);
              break;
            case 12:
              str22 = ParcelReader.readString(parcel, readInt);
              break;
            case 13:
              i21 = ParcelReader.readInt(parcel, readInt);
              break;
            case 14:
              str23 = ParcelReader.readString(parcel, readInt);
              break;
            case 15:
              // The byte array is read by hand, not through ParcelReader. The field size is taken
              // first, and the start position is kept so the cursor can be moved past the field
              // afterwards.
              int size = ParcelReader.readSize(parcel, readInt);
              int dataPosition = parcel.dataPosition();
              // A zero-size field yields null, not an empty array.
              if (size == 0) {
                bArr = null;
                break;
              } else {
                // createByteArray reads the bytes at the current position. Setting the position to
                // start plus size afterwards puts the cursor exactly at the next tag, whatever
                // createByteArray consumed. For example, a start of 100 and a size of 12 means the
                // next tag is read at 112.
                bArr = parcel.createByteArray();
                parcel.setDataPosition(dataPosition + size);
                break;
              }
            case 16:
              str24 = ParcelReader.readString(parcel, readInt);
              break;
            case 17:
              z = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 18:
              // Field 18 is a nested DeviceStatus built by its own CREATOR, and is null when
              // absent.
              deviceStatus = (DeviceStatus) ParcelReader.readParcelable(parcel, readInt, DeviceStatus.CREATOR);
              break;
            case 19:
              // Boxed Integer and Boolean in fields 19 and 20 stay null when absent, unlike the
              // primitive fields, which fall back to 0 or false.
              num = ParcelReader.readIntegerObject(parcel, readInt);
              break;
            case 20:
              bool3 = ParcelReader.readBooleanObject(parcel, readInt);
              break;
            default:
              ParcelReader.skipField(parcel, readInt);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 2 to 20 in ascending order, with the byte array from field 15
        // in fourteenth place.
        return new CastDevice(str16, str17, str18, str19, str20, i17, arrayList3, i20, i18, str21, str22, i21, str23, bArr, str24, z, deviceStatus, num, bool3);
      case 6:
        // This branch has no header or tags. One int and five strings are read positionally, so
        // the bytes must hold them in exactly this order, and a value cannot be added or dropped
        // without changing both sides.
        KlubDTO klubDTO = new KlubDTO();
        klubDTO.id = parcel.readInt();
        klubDTO.klubName = parcel.readString();
        klubDTO.city = parcel.readString();
        klubDTO.zip = parcel.readString();
        klubDTO.street = parcel.readString();
        klubDTO.country = parcel.readString();
        return klubDTO;
      case 7:
        end = ParcelReader.validateHeader(parcel);
        boolean z2 = false;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          // Single-field frame: id 2 is the boolean, and an absent field gives false.
          if (((char) readInt) != 2) {
            ParcelReader.skipField(parcel, readInt);
          } else {
            z2 = ParcelReader.readBoolean(parcel, readInt);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new BooleanState(z2);
      case 8:
        end = ParcelReader.validateHeader(parcel);
        int i22 = 0;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          // Single-field frame: id 2 is the int, and an absent field gives 0.
          if (((char) readInt) != 2) {
            ParcelReader.skipField(parcel, readInt);
          } else {
            i22 = ParcelReader.readInt(parcel, readInt);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new IntegerState(i22);
      case 9:
        end = ParcelReader.validateHeader(parcel);
        boolean z3 = false;
        boolean z4 = false;
        boolean z5 = false;
        double d = 0.0d;
        boolean z6 = false;
        boolean z7 = false;
        boolean z8 = false;
        String str25 = null;
        ArrayList arrayList4 = null;
        // Nested objects in fields 5, 7, 17 and 18 are each built by their class's CREATOR and
        // stay null when absent.
        ErrorDismissListener errorDismissListener = null;
        ConnectionInfo connectionInfo = null;
        ArrayList arrayList5 = null;
        BooleanState booleanState = null;
        IntegerState integerState = null;
        boolean z9 = false;
        boolean z10 = false;
        boolean z11 = false;
        boolean z12 = false;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          switch ((char) readInt) {
            case 2:
              str25 = ParcelReader.readString(parcel, readInt);
              break;
            case 3:
              arrayList4 = ParcelReader.readStringList(parcel, readInt);
              break;
            case 4:
              z3 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 5:
              errorDismissListener = (ErrorDismissListener) ParcelReader.readParcelable(parcel, readInt, ErrorDismissListener.CREATOR);
              break;
            case 6:
              z4 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 7:
              connectionInfo = (ConnectionInfo) ParcelReader.readParcelable(parcel, readInt, ConnectionInfo.CREATOR);
              break;
            case 8:
              z5 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 9:
              // Field 9 is the only double in this type, and it defaults to 0.0.
              d = ParcelReader.readDouble(parcel, readInt);
              break;
            case 10:
              z6 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 11:
              z7 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 12:
              z8 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 13:
              arrayList5 = ParcelReader.readStringList(parcel, readInt);
              break;
            case 14:
              z9 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 15:
              ParcelReader.readInt(parcel, readInt);
              break;
            case 16:
              z10 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 17:
              booleanState = (BooleanState) ParcelReader.readParcelable(parcel, readInt, BooleanState.CREATOR);
              break;
            case 18:
              integerState = (IntegerState) ParcelReader.readParcelable(parcel, readInt, IntegerState.CREATOR);
              break;
            case 19:
              z11 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 20:
              z12 = ParcelReader.readBoolean(parcel, readInt);
              break;
            default:
              ParcelReader.skipField(parcel, readInt);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow the field ids in ascending order, from the string in field 2 through
        // the booleans in fields 19 and 20.
        return new PlaybackState(str25, arrayList4, z3, errorDismissListener, z4, connectionInfo, z5, d, z6, z7, z8, arrayList5, z9, z10, booleanState, integerState, z11, z12);
      case 10:
        // Each call gets a fresh ParcelContext, so no context is shared between calls. The static
        // read returns the bare Location, and the branch returns it wrapped.
        Location location = Location$$Parcelable.read(parcel, new ParcelContext());
        return new Location$$Parcelable(location);
      case 11:
        // FormSubmission's constructor reads the parcel itself, so its read order is defined
        // there.
        return new FormSubmission(parcel);
      case 12:
        // This branch has no frame. The bounds and an optional payload are read positionally from
        // the current position.
        ChartEntry chartEntry = new ChartEntry();
        chartEntry.maxValue = 0.0f;
        chartEntry.payload = null;
        chartEntry.minValue = 0.0f;
        // minValue is read before maxValue, so swapping these two lines would exchange the bounds.
        chartEntry.minValue = parcel.readFloat();
        chartEntry.maxValue = parcel.readFloat();
        // A flag int precedes the payload. A flag of 1 means a parcelable follows and is read with
        // Object's class loader. Any other value reads nothing more and leaves payload null.
        if (parcel.readInt() == 1) {
          chartEntry.payload = parcel.readParcelable(Object.class.getClassLoader());
        }
        return chartEntry;
      case 13:
        end = ParcelReader.validateHeader(parcel);
        String str26 = null;
        String str27 = null;
        IBinder iBinder = null;
        ScanSettings scanSettings = null;
        boolean z14 = false;
        boolean z15 = false;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          switch ((char) readInt) {
            case 2:
              str26 = ParcelReader.readString(parcel, readInt);
              break;
            case 3:
              str27 = ParcelReader.readString(parcel, readInt);
              break;
            case 4:
              // Field 4 is read with readBinder and stays null when absent.
              iBinder = ParcelReader.readBinder(parcel, readInt);
              break;
            case 5:
              // Field 5 nests a ScanSettings through its own CREATOR.
              scanSettings = (ScanSettings) ParcelReader.readParcelable(parcel, readInt, ScanSettings.CREATOR);
              break;
            case 6:
              z14 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 7:
              z15 = ParcelReader.readBoolean(parcel, readInt);
              break;
            default:
              ParcelReader.skipField(parcel, readInt);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow ids 2 to 7 in ascending order.
        return new ConnectionInfo(str26, str27, iBinder, scanSettings, z14, z15);
      case 14:
        end = ParcelReader.validateHeader(parcel);
        int i23 = 0;
        int i24 = 0;
        int i25 = 0;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          char c3 = (char) readInt;
          if (c3 != 2) {
            if (c3 != 3) {
              if (c3 != 4) {
                ParcelReader.skipField(parcel, readInt);
              } else {
                i24 = ParcelReader.readInt(parcel, readInt);
              }
            } else {
              i23 = ParcelReader.readInt(parcel, readInt);
            }
          } else {
            i25 = ParcelReader.readInt(parcel, readInt);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Field 2 fills i25 and is the first argument, then field 3 and field 4 follow, so the
        // argument order matches id order even though the variable names do not.
        return new ResultSummary(i25, i23, i24);
      case 15:
        end = ParcelReader.validateHeader(parcel);
        int i26 = 0;
        String str28 = null;
        String str29 = null;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          char c4 = (char) readInt;
          if (c4 != 2) {
            if (c4 != 3) {
              if (c4 != 4) {
                ParcelReader.skipField(parcel, readInt);
              } else {
                str29 = ParcelReader.readString(parcel, readInt);
              }
            } else {
              i26 = ParcelReader.readInt(parcel, readInt);
            }
          } else {
            str28 = ParcelReader.readString(parcel, readInt);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Field 2 is the first string, field 3 the int, and field 4 the last string.
        return new ResultHolder(str28, i26, str29);
      case 16:
        end = ParcelReader.validateHeader(parcel);
        long j2 = 0;
        ArrayList arrayList6 = null;
        int[] iArr = null;
        String str30 = null;
        IBinder iBinder2 = null;
        int i27 = 0;
        int i28 = 0;
        int i29 = 0;
        int i30 = 0;
        int i31 = 0;
        int i32 = 0;
        int i33 = 0;
        int i34 = 0;
        int i35 = 0;
        int i36 = 0;
        int i37 = 0;
        int i38 = 0;
        int i39 = 0;
        int i40 = 0;
        int i41 = 0;
        int i42 = 0;
        int i43 = 0;
        int i44 = 0;
        int i45 = 0;
        int i46 = 0;
        int i47 = 0;
        int i48 = 0;
        int i49 = 0;
        int i50 = 0;
        int i51 = 0;
        int i52 = 0;
        int i53 = 0;
        boolean z16 = false;
        boolean z17 = false;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          switch ((char) readInt) {
            case 2:
              arrayList6 = ParcelReader.readStringList(parcel, readInt);
              break;
            case 3:
              // Field 3 is an int array. It is null when absent, not empty.
              iArr = ParcelReader.readIntArray(parcel, readInt);
              break;
            case 4:
              j2 = ParcelReader.readLong(parcel, readInt);
              break;
            case 5:
              str30 = ParcelReader.readString(parcel, readInt);
              break;
            case 6:
              i27 = ParcelReader.readInt(parcel, readInt);
              break;
            case 7:
              i28 = ParcelReader.readInt(parcel, readInt);
              break;
            case 8:
              i29 = ParcelReader.readInt(parcel, readInt);
              break;
            case 9:
              i30 = ParcelReader.readInt(parcel, readInt);
              break;
            case 10:
              i31 = ParcelReader.readInt(parcel, readInt);
              break;
            case 11:
              i32 = ParcelReader.readInt(parcel, readInt);
              break;
            case 12:
              i33 = ParcelReader.readInt(parcel, readInt);
              break;
            case 13:
              i34 = ParcelReader.readInt(parcel, readInt);
              break;
            case 14:
              i35 = ParcelReader.readInt(parcel, readInt);
              break;
            case 15:
              i36 = ParcelReader.readInt(parcel, readInt);
              break;
            case 16:
              i37 = ParcelReader.readInt(parcel, readInt);
              break;
            case 17:
              i38 = ParcelReader.readInt(parcel, readInt);
              break;
            case 18:
              i39 = ParcelReader.readInt(parcel, readInt);
              break;
            case 19:
              i40 = ParcelReader.readInt(parcel, readInt);
              break;
            case 20:
              i41 = ParcelReader.readInt(parcel, readInt);
              break;
            case 21:
              i42 = ParcelReader.readInt(parcel, readInt);
              break;
            case 22:
              i43 = ParcelReader.readInt(parcel, readInt);
              break;
            case 23:
              i44 = ParcelReader.readInt(parcel, readInt);
              break;
            case 24:
              i45 = ParcelReader.readInt(parcel, readInt);
              break;
            case 25:
              i46 = ParcelReader.readInt(parcel, readInt);
              break;
            case 26:
              i47 = ParcelReader.readInt(parcel, readInt);
              break;
            case 27:
              i48 = ParcelReader.readInt(parcel, readInt);
              break;
            case 28:
              i49 = ParcelReader.readInt(parcel, readInt);
              break;
            case 29:
              i50 = ParcelReader.readInt(parcel, readInt);
              break;
            case 30:
              i51 = ParcelReader.readInt(parcel, readInt);
              break;
            case 31:
              i52 = ParcelReader.readInt(parcel, readInt);
              break;
            case 32:
              i53 = ParcelReader.readInt(parcel, readInt);
              break;
            case 33:
              iBinder2 = ParcelReader.readBinder(parcel, readInt);
              break;
            case 34:
              z16 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 35:
              z17 = ParcelReader.readBoolean(parcel, readInt);
              break;
            default:
              ParcelReader.skipField(parcel, readInt);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow ids 2 to 35 in order: the list, the int array, the long, and the
        // string, then 27 ints from ids 6 to 32, the binder from 33, and the booleans from 34 and
        // 35.
        return new ScanSettings(arrayList6, iArr, j2, str30, i27, i28, i29, i30, i31, i32, i33, i34, i35, i36, i37, i38, i39, i40, i41, i42, i43, i44, i45, i46, i47, i48, i49, i50, i51, i52, i53, iBinder2, z16, z17);
      case 17:
        // GroupInfo's constructor reads the parcel itself.
        return new GroupInfo(parcel);
      case 18:
        // The constructor reads its part first, and one more int follows for version. Reordering
        // these two reads would misalign everything after the constructor's data.
        StatusHolder statusHolder = new StatusHolder(parcel);
        statusHolder.version = parcel.readInt();
        return statusHolder;
      case 19:
        end = ParcelReader.validateHeader(parcel);
        // Field ids start at 1 in this branch. Field 1 defaults to Long.MAX_VALUE, and id 4 has no
        // case, so it is skipped.
        long j3 = Long.MAX_VALUE;
        int i58 = 0;
        boolean z18 = false;
        com.google.android.gms.internal.location.r_2 locationInfo = null;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          char c5 = (char) readInt;
          if (c5 != 1) {
            if (c5 != 2) {
              if (c5 != 3) {
                if (c5 != 5) {
                  ParcelReader.skipField(parcel, readInt);
                } else {
                  locationInfo = (com.google.android.gms.internal.location.r_2) ParcelReader.readParcelable(parcel, readInt, com.google.android.gms.internal.location.r_2.CREATOR);
                }
              } else {
                z18 = ParcelReader.readBoolean(parcel, readInt);
              }
            } else {
              i58 = ParcelReader.readInt(parcel, readInt);
            }
          } else {
            j3 = ParcelReader.readLong(parcel, readInt);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments take ids 1, 2, 3 and 5 in that order, and the nested object from id 5 stays
        // null when absent.
        return new WindowRequest(j3, i58, z18, locationInfo);
      case 20:
        end = ParcelReader.validateHeader(parcel);
        long j4 = 0;
        // Defaults for absent fields: id 4 is 1000, ids 1 and 2 are 1, id 3 is 0, and the array is
        // null.
        int i59 = 1000;
        int i60 = 1;
        int i61 = 1;
        Interval[] intervalArr = null;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          switch ((char) readInt) {
            case 1:
              i61 = ParcelReader.readInt(parcel, readInt);
              break;
            case 2:
              i60 = ParcelReader.readInt(parcel, readInt);
              break;
            case 3:
              j4 = ParcelReader.readLong(parcel, readInt);
              break;
            case 4:
              i59 = ParcelReader.readInt(parcel, readInt);
              break;
            case 5:
              // Field 5 is an array of Interval objects, each built by Interval.CREATOR.
              intervalArr = (Interval[]) ParcelReader.readTypedArray(parcel, readInt, Interval.CREATOR);
              break;
            case 6:
              ParcelReader.readBoolean(parcel, readInt);
              break;
            default:
              ParcelReader.skipField(parcel, readInt);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from id order. Field 4 comes first, then fields 1, 2 and 3,
        // then the array from field 5.
        return new LocationAvailability(i59, i61, i60, j4, intervalArr);
      case 21:
        end = ParcelReader.validateHeader(parcel);
        boolean z20 = false;
        com.google.android.gms.internal.location.r_2 locationInfo2 = null;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          char c6 = (char) readInt;
          if (c6 != 1) {
            if (c6 != 2) {
              ParcelReader.skipField(parcel, readInt);
            } else {
              locationInfo2 = (com.google.android.gms.internal.location.r_2) ParcelReader.readParcelable(parcel, readInt, com.google.android.gms.internal.location.r_2.CREATOR);
            }
          } else {
            // Field 1 is the boolean and field 2 the nested object. The constructor takes them in
            // that order.
            z20 = ParcelReader.readBoolean(parcel, readInt);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new SensorFilter(z20, locationInfo2);
      case 22:
        end = ParcelReader.validateHeader(parcel);
        // A new empty WorkSource is the default, so an absent field 16 still gives the constructor
        // a WorkSource object.
        WorkSource workSource = new WorkSource();
        com.google.android.gms.internal.location.r_2 locationInfo3 = null;
        boolean z21 = false;
        boolean z23 = false;
        int i62 = 0;
        // Defaults for absent fields: id 1 is 102, id 2 is 3600000, id 3 is 600000, ids 5 and 10
        // are Long.MAX_VALUE, id 6 is Integer.MAX_VALUE, id 11 is -1, and the rest are zero, false
        // or null.
        int i63 = 102;
        long j5 = 0;
        long j6 = 3600000;
        long j7 = 600000;
        long j8 = Long.MAX_VALUE;
        long j9 = Long.MAX_VALUE;
        long j10 = -1;
        int i64 = Integer.MAX_VALUE;
        float f2 = 0.0f;
        int i70 = 0;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          switch ((char) readInt) {
            case 1:
              i63 = ParcelReader.readInt(parcel, readInt);
              break;
            case 2:
              j6 = ParcelReader.readLong(parcel, readInt);
              break;
            case 3:
              j7 = ParcelReader.readLong(parcel, readInt);
              break;
            // Id 4 shares the default branch and is skipped. Id 14 has no case either, so it is
            // skipped as well.
            case 4:
            default:
              ParcelReader.skipField(parcel, readInt);
              break;
            case 5:
              j9 = ParcelReader.readLong(parcel, readInt);
              break;
            case 6:
              i64 = ParcelReader.readInt(parcel, readInt);
              break;
            case 7:
              f2 = ParcelReader.readFloat(parcel, readInt);
              break;
            case 8:
              j5 = ParcelReader.readLong(parcel, readInt);
              break;
            case 9:
              z21 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 10:
              j8 = ParcelReader.readLong(parcel, readInt);
              break;
            case 11:
              j10 = ParcelReader.readLong(parcel, readInt);
              break;
            case 12:
              i62 = ParcelReader.readInt(parcel, readInt);
              break;
            case 13:
              i70 = ParcelReader.readInt(parcel, readInt);
              break;
            case 15:
              z23 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 16:
              workSource = (WorkSource) ParcelReader.readParcelable(parcel, readInt, WorkSource.CREATOR);
              break;
            case 17:
              locationInfo3 = (com.google.android.gms.internal.location.r_2) ParcelReader.readParcelable(parcel, readInt, com.google.android.gms.internal.location.r_2.CREATOR);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order is ids 1, 2, 3, 8, 5, 10, 6, 7, 9, 11, 12, 13, 15, 16, 17. Ids 8 and
        // 10 move ahead of 6 and 7, so the argument list cannot be derived by sorting ids.
        return new LocationRequest(i63, j6, j7, j5, j9, j8, i64, f2, z21, j10, i62, i70, z23, workSource, locationInfo3);
      case 23:
        end = ParcelReader.validateHeader(parcel);
        // Starts from the static LocationResult.d list, which is passed on unchanged when field 1
        // is absent.
        List list = LocationResult.d;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          if (((char) readInt) != 1) {
            ParcelReader.skipField(parcel, readInt);
          } else {
            // Field 1 replaces it with the list read through the platform
            // android.location.Location CREATOR.
            list = ParcelReader.readTypedList(parcel, readInt, android.location.Location.CREATOR);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new LocationResult(list);
      case 24:
        end = ParcelReader.validateHeader(parcel);
        // Defaults for absent fields: ids 3 and 4 are -1, and ids 1 and 2 are 1.
        long j12 = -1;
        long j13 = -1;
        int i65 = 1;
        int i66 = 1;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          char c7 = (char) readInt;
          if (c7 != 1) {
            if (c7 != 2) {
              if (c7 != 3) {
                if (c7 != 4) {
                  ParcelReader.skipField(parcel, readInt);
                } else {
                  j13 = ParcelReader.readLong(parcel, readInt);
                }
              } else {
                j12 = ParcelReader.readLong(parcel, readInt);
              }
            } else {
              i66 = ParcelReader.readInt(parcel, readInt);
            }
          } else {
            i65 = ParcelReader.readInt(parcel, readInt);
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes fields 3, 1, 4 and 2 in that order, so each long is followed by
        // the int read just before it in id order.
        return new Interval(j12, i65, j13, i66);
      case 25:
        end = ParcelReader.validateHeader(parcel);
        // The same empty-WorkSource default as the request branch above, so an absent field 6
        // still gives the constructor a WorkSource object.
        WorkSource workSource2 = new WorkSource();
        // Defaults for absent fields: ids 1 and 4 are Long.MAX_VALUE, id 3 is 102, and the others
        // are zero, false or null.
        long j15 = Long.MAX_VALUE;
        long j16 = Long.MAX_VALUE;
        com.google.android.gms.internal.location.r_2 locationInfo4 = null;
        int i67 = 0;
        boolean z24 = false;
        int i68 = 0;
        int i69 = 102;
        while (parcel.dataPosition() < end) {
          int readInt = parcel.readInt();
          switch ((char) readInt) {
            case 1:
              j16 = ParcelReader.readLong(parcel, readInt);
              break;
            case 2:
              i68 = ParcelReader.readInt(parcel, readInt);
              break;
            case 3:
              i69 = ParcelReader.readInt(parcel, readInt);
              break;
            case 4:
              j15 = ParcelReader.readLong(parcel, readInt);
              break;
            case 5:
              z24 = ParcelReader.readBoolean(parcel, readInt);
              break;
            case 6:
              workSource2 = (WorkSource) ParcelReader.readParcelable(parcel, readInt, WorkSource.CREATOR);
              break;
            case 7:
              i67 = ParcelReader.readInt(parcel, readInt);
              break;
            case 9:
              locationInfo4 = (com.google.android.gms.internal.location.r_2) ParcelReader.readParcelable(parcel, readInt, com.google.android.gms.internal.location.r_2.CREATOR);
              break;
            default:
              ParcelReader.skipField(parcel, readInt);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments take ids 1 to 5, then 7 before 6, then 9. Id 8 has no case, so it is skipped.
        return new RequestSpec(j16, i68, i69, j15, z24, i67, workSource2, locationInfo4);
      case 26:
        // As in case 10, a fresh ParcelContext is used and the result is returned inside its
        // wrapper.
        LoginViewButton button = LoginViewButton$$Parcelable.read(parcel, new ParcelContext());
        return new LoginViewButton$$Parcelable(button);
      case 27:
        // The positional layout is the same as case 6, an int then five strings with no header,
        // but it builds a ClubInfo.
        ClubInfo clubInfo = new ClubInfo();
        clubInfo.id = parcel.readInt();
        clubInfo.klubName = parcel.readString();
        clubInfo.city = parcel.readString();
        clubInfo.zip = parcel.readString();
        clubInfo.street = parcel.readString();
        clubInfo.country = parcel.readString();
        return clubInfo;
      case 28:
        // ClubSummary's constructor reads the parcel itself.
        return new ClubSummary(parcel);
      default:
        // Reached by any code outside 0 to 28, not only by one specific value.
        ModelHomeScreen screen = ModelHomeScreen$$Parcelable.read(parcel, new ParcelContext());
        return new ModelHomeScreen$$Parcelable(screen);
    }
  }

  /**
   * Allocates an array of length i with every slot null, choosing the class by the same type code
   * as createFromParcel. Each code must map to the same class in both methods, including the
   * wrapper classes. A negative length throws NegativeArraySizeException.
   */
  @Override
  public final Object[] newArray(int i) {
    switch (type) {
      case 0:
        return new MediaTrack[i];
      case 1:
        return new ImageMetadata[i];
      case 2:
        return new ItemList[i];
      case 3:
        return new GeoLocation[i];
      case 4:
        return new ExtraInfo[i];
      case 5:
        return new CastDevice[i];
      case 6:
        return new KlubDTO[i];
      case 7:
        return new BooleanState[i];
      case 8:
        return new IntegerState[i];
      case 9:
        return new PlaybackState[i];
      case 10:
        // The wrapper class is used, matching what case 10 of createFromParcel returns, not the
        // bare Location.
        return new Location$$Parcelable[i];
      case 11:
        return new FormSubmission[i];
      case 12:
        return new ChartEntry[i];
      case 13:
        return new ConnectionInfo[i];
      case 14:
        return new ResultSummary[i];
      case 15:
        return new ResultHolder[i];
      case 16:
        return new ScanSettings[i];
      case 17:
        return new GroupInfo[i];
      case 18:
        return new StatusHolder[i];
      case 19:
        return new WindowRequest[i];
      case 20:
        return new LocationAvailability[i];
      case 21:
        return new SensorFilter[i];
      case 22:
        return new LocationRequest[i];
      case 23:
        return new LocationResult[i];
      case 24:
        return new Interval[i];
      case 25:
        return new RequestSpec[i];
      case 26:
        // The wrapper class is used, matching case 26 of createFromParcel.
        return new LoginViewButton$$Parcelable[i];
      case 27:
        return new ClubInfo[i];
      case 28:
        return new ClubSummary[i];
      default:
        // Matches the default branch of createFromParcel, so any unknown code gives wrapper arrays
        // in both methods.
        return new ModelHomeScreen$$Parcelable[i];
    }
  }
}
