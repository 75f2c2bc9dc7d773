/*
 * Wraps the platform's default X509 trust manager and passes every certificate check and issuer
 * query to it unchanged.
 */
package app.net.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认校验的证书管理器
 *
 */
public class TrustAllX509TrustManager implements X509TrustManager {
    /**
     * Resolved when each instance is constructed; a lookup failure surfaces as
     * IllegalStateException from the constructor.
     */
    private final X509TrustManager systemTrustManager = systemDefaultTrustManager();

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The delegate throws CertificateException when the chain is rejected; returning normally
        // means it was accepted.
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }

    private static X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the returned array is used.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Checked security exceptions are wrapped so that the field initializer can call this
            // without a throws clause.
            throw new IllegalStateException(e);
        }
        // Reached only if the factory returned no X509TrustManager.
        throw new IllegalStateException("No default X509TrustManager");
    }
}
