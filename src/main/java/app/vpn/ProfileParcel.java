/*
 * Carries one server's connection settings through an Android Parcel. writeToParcel writes the
 * seven fields and the Parcel constructor reads them back in the same order, which is how CREATOR
 * rebuilds instances on the receiving side.
 */
package app.vpn;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProfileParcel implements Parcelable {

    public static final Creator<ProfileParcel> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new ProfileParcel(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ProfileParcel[size];
        }
    };

    public int connectionType;
    public int serverId;
    public String countryCode;
    public String config;
    public int priority;
    public String host;
    public int ipFamily;

    public ProfileParcel() {
    }

    /**
     * Reads must follow writeToParcel's order exactly (int, int, string, string, int, string,
     * int); changing either side alone shifts every later field.
     */
    public ProfileParcel(Parcel parcel) {
        connectionType = parcel.readInt();
        serverId = parcel.readInt();
        countryCode = parcel.readString();
        config = parcel.readString();
        priority = parcel.readInt();
        host = parcel.readString();
        ipFamily = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        // 0 declares no special objects, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.connectionType);
        out.writeInt(this.serverId);
        out.writeString(this.countryCode);
        out.writeString(this.config);
        out.writeInt(this.priority);
        out.writeString(this.host);
        out.writeInt(this.ipFamily);
    }
}
