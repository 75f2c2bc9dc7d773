/*
 * Checks hostnames by handing each check to the default HostnameVerifier of HttpsURLConnection;
 * INSTANCE is one shared instance.
 */
package app.net.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {
    public static final TrustAllHostnameVerifier INSTANCE = new TrustAllHostnameVerifier();

    /**
     * The default verifier is looked up on every call, so a later change to it takes effect here.
     */
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // 交给系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
