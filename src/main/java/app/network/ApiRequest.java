package app.network;

import org.json.JSONObject;

/*
* The super class of APIs
* If creating a new API, you should extend this class to hold the data that you will send to server.
*/
public abstract class ApiRequest {

    public abstract int getMethod();

    public abstract Class getResponseClass();

    /**
     * The default body is the JSON text; when toJson is not overridden this is "{}".
     */
    public String toBody() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        return new JSONObject();
    }
}
