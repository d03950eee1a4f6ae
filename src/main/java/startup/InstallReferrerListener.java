/*
 * Referrer callback bound to the client it serves. On an OK setup it reads the referrer once and
 * logs it as an "installer_event". It then ends the connection in finally, whether the read worked
 * or threw.
 */
package startup;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.fenralin.pro.utils.MiscUtil;

/**
 * Sends the installer event once the install referrer service answers, then closes the
 * connection.
 */
public final class InstallReferrerListener implements InstallReferrerStateListener {

    private final InstallReferrerClient client;

    public InstallReferrerListener(InstallReferrerClient client) {
        this.client = client;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only an OK code reads the referrer; any other code returns without logging.
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            return;
        }
        try {
            ReferrerDetails details = client.getInstallReferrer();
            MiscUtil.logFAEvent("installer_event", "referrer", details.getInstallReferrer());
        } catch (Exception ignored) {
        } finally {
            client.endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
