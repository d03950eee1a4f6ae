/*
 * Lazily created singleton exposing a public Android Context field, plus a helper that joins a
 * string set into comma-terminated text for event values.
 */
package app.vpn;

import android.content.Context;

import java.util.Set;

public final class ContextHelper {

    public static ContextHelper mInstance;

    public static ContextHelper getInstance() {
        if (null == mInstance) {
            mInstance = new ContextHelper();
        }
        return mInstance;
    }

    public Context context;

    /**
     * Each item gets a trailing comma, so {a, b} yields "a,b," in the set's iteration order; a
     * null set yields an empty string.
     */
    public final String joinWithCommas(Set<String> datas) {
        if (datas == null) return "";
        StringBuffer sb = new StringBuffer();
        for (String item : datas) {
            sb.append(item + ",");
        }
        return sb.toString();
    }

    public final String toEventValue(Set<String> datas) { return joinWithCommas(datas); }


}
