/*
 * Immutable snapshot of network state that can be passed through a Parcel: a timestamp, four flags
 * and an SSID. It is the payload DBusManager hands to each NetworkListener.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.network;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkItem implements Parcelable {

    public static final Parcelable.Creator<NetworkItem> CREATOR = new Parcelable.Creator<NetworkItem>() {
        @Override
        public NetworkItem createFromParcel(Parcel source) {
            return new NetworkItem(source);
        }

        @Override
        public NetworkItem[] newArray(int size) {
            return new NetworkItem[size];
        }
    };

    /**
     * Flags are kept as bytes 1 or 0 so they go into the Parcel with writeByte. The getters treat
     * only 1 as true.
     */
    private byte isConnected;
    private byte isFast;
    private byte isWifi;
    private byte isMobile;
    private String ssid;
    private long mTime;

    /**
     * Reads fields in the exact order writeToParcel writes them: time, connected, fast, wifi,
     * mobile, ssid. Changing one order without the other mixes up the fields.
     */
    public NetworkItem(Parcel parcel) {
        this.mTime = parcel.readLong();
        this.isConnected = parcel.readByte();
        this.isFast = parcel.readByte();
        this.isWifi = parcel.readByte();
        this.isMobile = parcel.readByte();
        this.ssid = parcel.readString();
    }

    public NetworkItem(long time, boolean isConnected, boolean isFast, boolean isWifi, boolean isMobile, String ssid) {
        this.mTime = time;
        this.isConnected = (byte) (isConnected ? 1 : 0);
        this.isFast = (byte) (isFast ? 1 : 0);
        this.isWifi = (byte) (isWifi ? 1 : 0);
        this.isMobile = (byte) (isMobile ? 1 : 0);
        this.ssid = ssid;
    }

    /**
     * Zero because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getIsConnected() {
        return isConnected == 1;
    }

    public boolean getIsFast() {
        return isFast == 1;
    }

    public boolean getIsMobile() {
        return isMobile == 1;
    }

    public boolean getIsWifi() {
        return isWifi == 1;
    }

    public String getSsid() {
        return ssid;
    }

    public long getmTime() {
        return mTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mTime);
        dest.writeByte(isConnected);
        dest.writeByte(isFast);
        dest.writeByte(isWifi);
        dest.writeByte(isMobile);
        dest.writeString(ssid);
    }
}
