package com.vmware.vrealize.lcm.util;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Server certificates: the thumbprint of an https server's certificate, and an SSL context that
 * accepts any server, as the rest of the code connects without certificate checks.
 */
public class CertificateUtil {

    private static final TrustManager[] TRUST_ALL = new TrustManager[] { new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    } };

    public static SSLContext getSslContext() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, TRUST_ALL, new java.security.SecureRandom());
            return context;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot create the SSL context", e);
        }
    }

    /**
     * Opens a connection to url; an https one accepts any server certificate and host name.
     */
    public static URLConnection openConnection(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(getSslContext().getSocketFactory());
            ((HttpsURLConnection) connection).setHostnameVerifier((host, session) -> true);
        }
        return connection;
    }

    /**
     * The SHA-1 thumbprint of the certificate that the server at url (https, host and optional
     * port) presents, in upper-case hex; colon-separated when colonSeparated is true.
     */
    public static String getCertificateThumbprint(String url, boolean colonSeparated) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) openConnection(url);
        try {
            connection.connect();
            Certificate[] chain = connection.getServerCertificates();
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(chain[0].getEncoded());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (colonSeparated && sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot read the certificate of " + url, e);
        } finally {
            connection.disconnect();
        }
    }
}
