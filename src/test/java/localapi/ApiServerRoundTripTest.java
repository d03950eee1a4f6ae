package localapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenralin.lib.NativeApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The local API server's wire protocol, spoken the way NetworkApi speaks it: requests and replies
 * encrypted with NativeApi under the request's own parameters.
 */
public class ApiServerRoundTripTest {
    private static final int VERSION = 23051701;

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(0);
    }

    @After
    public void clearFault() {
        ApiServer.fault = "";
    }

    /** Posts method with body; returns {status, reply JSON, decrypted payload or null}. */
    private static Object[] call(int method, String body, long keyShift) throws Exception {
        String nonce = "n" + System.nanoTime();
        long time = System.currentTimeMillis() / 1000L;
        int appId = NativeApi.getAppId();
        JsonObject outer = new JsonObject();
        outer.addProperty("a", appId);
        outer.addProperty("b", VERSION);
        outer.addProperty("c", nonce);
        outer.addProperty("d", time);
        outer.addProperty("e", method);
        outer.addProperty("f", seal("{\"a\":1}", appId, nonce, method, time + keyShift));
        outer.addProperty("g", seal(body, appId, nonce, method, time + keyShift));
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("fenralin.url.api")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(outer.toString().getBytes(StandardCharsets.UTF_8));
        int status = connection.getResponseCode();
        assertTrue(connection.getHeaderField("X-Server-Time") != null);
        if (status != 200) {
            return new Object[]{status, null, null};
        }
        JsonObject reply = JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        String payload = null;
        if (reply.has("c")) {
            byte[] raw = NativeApi.decryptApi(Base64.getDecoder().decode(reply.get("c").getAsString()), appId, VERSION, nonce, "" + method, time);
            payload = raw == null ? null : new String(raw, StandardCharsets.UTF_8);
        }
        return new Object[]{status, reply, payload};
    }

    private static String seal(String text, int appId, String nonce, int method, long time) {
        return Base64.getEncoder().withoutPadding().encodeToString(NativeApi.encryptApi(text, appId, VERSION, nonce, "" + method, time));
    }

    @Test
    public void serversThenOnlyTheAskedTemplates() throws Exception {
        Object[] servers = call(100, "{}", 0);
        JsonObject list = JsonParser.parseString((String) servers[2]).getAsJsonObject();
        assertTrue(list.getAsJsonArray("a").size() >= 3);
        assertEquals("local-pass-7F3K", list.getAsJsonObject("l").get("a").getAsString());
        String md5 = list.getAsJsonObject("b").get("1").getAsString();

        Object[] templates = call(101, "{\"a\":[\"" + md5 + "\"]}", 0);
        JsonArray array = JsonParser.parseString((String) templates[2]).getAsJsonArray();
        assertEquals(1, array.size());
        assertEquals(md5, array.get(0).getAsJsonObject().get("c").getAsString());
        assertTrue(array.get(0).getAsJsonObject().get("d").getAsString().contains("remote ${ip} "));
    }

    @Test
    public void reportIsRecordedAndPasswordAndConfigAnswered() throws Exception {
        int before = ApiServer.reports.size();
        call(102, "{\"a\":101,\"b\":1,\"c\":0,\"d\":0}", 0);
        assertEquals(before + 1, ApiServer.reports.size());
        assertEquals("local-pass-7F3K", JsonParser.parseString((String) call(104, "{}", 0)[2]).getAsJsonObject().get("a").getAsString());
        assertEquals(3, JsonParser.parseString((String) call(103, "{}", 0)[2]).getAsJsonObject().get("a").getAsInt());
    }

    @Test
    public void requestUnderAnotherKeyIsRefused() throws Exception {
        Object[] reply = call(100, "{}", 1);
        assertEquals(2, ((JsonObject) reply[1]).get("a").getAsInt());
    }

    @Test
    public void replyUnderAnotherKeyDoesNotDecrypt() throws Exception {
        ApiServer.fault = "other-key";
        Object[] reply = call(100, "{}", 0);
        assertEquals(0, ((JsonObject) reply[1]).get("a").getAsInt());
        assertNull(reply[2]);
    }

    @Test
    public void endpointsAcceptConnections() throws Exception {
        assertTrue(ApiServer.endpoints().contains("127.0.1.1:21194"));
        String[] hostPort = ApiServer.endpoints().get(0).split(":");
        try (java.net.Socket socket = new java.net.Socket(hostPort[0], Integer.parseInt(hostPort[1]))) {
            assertTrue(socket.isConnected());
        }
    }
}
