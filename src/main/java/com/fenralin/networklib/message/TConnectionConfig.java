/*
 * Holds a connection config: a version plus four string lists for black and white apps and
 * domains. The lists start empty, and toString prints each list on its own line.
 */
package com.fenralin.networklib.message;

import java.util.ArrayList;

public class TConnectionConfig {
    public int version;
    public ArrayList<String> blackApps = new ArrayList<String>();
    public ArrayList<String> whiteApps = new ArrayList<String>();
    public ArrayList<String> blackDomains = new ArrayList<String>();
    public ArrayList<String> whiteDomains = new ArrayList<String>();

    /**
     * Appends a list as name = {a,b,} followed by a newline, with a comma after every item; an
     * empty list gives name = {}. The list must not be null.
     */
    private void toString(StringBuffer buffer, String prefixer, ArrayList<String> arry) {
        buffer.append(prefixer + " = {");
        for (int i = 0; i < arry.size(); i++) {
            buffer.append(arry.get(i) + ",");
        }
        buffer.append("}\n");
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("version= " + version + "\n");
        toString(buf, "blackApps", blackApps);
        toString(buf, "whiteApps", whiteApps);
        toString(buf, "blackDomains", blackDomains);
        toString(buf, "whiteDomains", whiteDomains);
        return buf.toString();
    }
}
