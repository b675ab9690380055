/*
 * Builds a TLS context whose only trusted certificate is the X.509 one read from the app's assets
 * under cerName.
 */
package com.talrera.lib.http;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * An SSL context that trusts the certificate in the named asset; null when it cannot be loaded.
 */
public class SSLContextUtil {

    public static SSLContext getSSLContext(Context context, String cerName) {
        // try-with-resources closes the asset stream on both the return path and the exception
        // path.
        try (InputStream in = context.getAssets().open(cerName)) {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty keystore, and that load must happen
            // before any entry can be set.
            store.load(null, null);
            store.setCertificateEntry(cerName, CertificateFactory.getInstance("X.509").generateCertificate(in));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(store);
            SSLContext ssl = SSLContext.getInstance("TLS");
            // No key managers and default randomness: the context only checks the server and
            // offers no client certificate.
            ssl.init(null, tmf.getTrustManagers(), null);
            return ssl;
        } catch (Exception e) {
            return null;
        }
    }
}
