/*
 * Holds one config template parsed from the templates response: an id, a protocol code, an md5
 * string and the template content.
 */
package com.fenralin.networklib.message;

public class TConfigTemplate {
    public int id;
    public int protocol;
    public String md5;
    public String content;

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("id=" + id);
        // Protocol 1 prints as OpenVPN; every other value, including the default 0, prints as
        // Ikev2.
        buf.append(",protocol=" + (protocol == 1 ? "OpenVPN" : "Ikev2"));
        buf.append(",md5=" + md5);
        buf.append(",content = " + content);
        return buf.toString();
    }
}
