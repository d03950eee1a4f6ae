package app.network;

/*
* The callback of an API
*/
public interface ApiListener {

    void onSuccess(ApiResponse response);

    /**
     * Codes seen: HTTP status, server code, -1, -2, -99; exception may be null.
     */
    void onError(int errorCode, String errorMessage, Throwable exception);
}
