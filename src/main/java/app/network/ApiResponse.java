package app.network;

import org.json.JSONException;
import org.json.JSONObject;

/*
* The super class of an API response
* If creating a new API, you should extend this class to parse the response from server.
* Return false in parse(String json) if you think client should invoke the onError of its listener.
*/
public abstract class ApiResponse {
    public int code;

    public int getCode() {
        return this.code;
    }

    public abstract boolean parse(String json);

    /**
     * A missing key or a JSON null both give the default; a value that cannot be read as an int
     * throws JSONException.
     */
    public final int safeGetInt(JSONObject jsonObject, String key, int defaultValue) throws JSONException {
        if (!jsonObject.isNull(key)) {
            return jsonObject.getInt(key);
        }
        return defaultValue;
    }

    public final String safeGetString(JSONObject jsonObject, String key, String defaultValue) throws JSONException {
        // A missing key or a JSON null both give the default.
        if (!jsonObject.isNull(key)) {
            return jsonObject.getString(key);
        }
        return defaultValue;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
