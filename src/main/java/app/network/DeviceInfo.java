package app.network;

/**
 * The device snapshot NetworkApi.sendRequest fills and buildEncryptedPayload writes under the keys
 * a to v (networklib's DeviceInfo is another version's copy with other field names).
 */
public final class DeviceInfo {
    public int platform;
    public String osVersion;
    public int sdkInt;
    public String packageName;
    public String androidId;
    public String appKey;
    public String manufacturer;
    public String model;
    public String product;
    public String networkType;
    public int mcc;
    public int mnc;
    public String simOperator;
    public int vpnState;
    public String language;
    public long firstActive;
    public String installer;
    public int category;
    public String channel;
    public String appSecret;
    public int versionCode;
}
