/*
 * Lists the IP family choices given to server selection: IPv4, IPv6 or either.
 */
package app.vpn;

public enum IpVersion {

    USE_IPV4,
    USE_IPV6,
    USE_ANY
}
