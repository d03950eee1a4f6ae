/*
 * Holds location and address text for one server as plain public strings.
 */
package app.vpn;

public final class ServerStrings {

    public String countryCode;
    public String region;
    public String ip;
    public String latitude;
    public String longitude;
    public String city;
}
