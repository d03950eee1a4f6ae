// Stand-in for Play Billing's table of fixed BillingResults, under the names the app's code uses.
// Each constant is a g_2 (BillingResult); its type is z_2 because MiscUtil holds one in a z_2.
package e3;

public final class z_2 extends g_2 {
    public static final z_2 b = new z_2(-2, "Client does not support acknowledging purchases.");
    public static final z_2 c = new z_2(3, "Billing service unavailable on device.");
    public static final z_2 d = new z_2(5, "Client is already in the process of connecting to billing service.");
    public static final z_2 e = new z_2(5, "Product type can not be empty.");
    public static final z_2 f = new z_2(-2, "Client does not support extra params.");
    public static final z_2 g = new z_2(5, "Invalid purchase token.");
    public static final z_2 h = new z_2(6, "An internal error occurred.");
    public static final z_2 i = new z_2(0, "");
    public static final z_2 j = new z_2(-1, "Service connection is disconnected.");
    public static final z_2 k = new z_2(-3, "Timeout communicating with service.");
    public static final z_2 l = new z_2(-2, "Client does not support subscriptions.");
    public static final z_2 m = new z_2(-2, "Client does not support multi-item purchases.");
    public static final z_2 n = new z_2(-2, "Client does not support offer_id_token.");
    public static final z_2 o = new z_2(-2, "Client does not support ProductDetails.");

    private z_2(int code, String message) {
        super.a = code;
        super.b = message;
    }
}
