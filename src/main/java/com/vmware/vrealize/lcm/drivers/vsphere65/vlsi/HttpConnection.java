package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi;

import com.vmware.vrealize.lcm.util.CertificateUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;

/**
 * The HTTPS connection that a lease's disk is uploaded on: no certificate check, as the rest of
 * the code connects to vCenter.
 */
public class HttpConnection {

    public HttpsURLConnection getConnection(String uri) throws KeyManagementException, NoSuchAlgorithmException, IOException {
        return (HttpsURLConnection) CertificateUtil.openConnection(uri);
    }

    /**
     * A disk upload of size bytes: PUT when the file is created, else POST, with the vCenter
     * user's Basic credentials.
     */
    public void setConnectionParams(HttpsURLConnection conn, boolean create, Long size, String username, String password)
            throws IOException {
        // Output must be enabled before the body can be written. Caches are off, so no stored
        // response stands in for the upload.
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod(create ? "PUT" : "POST");
        // The body must be exactly size bytes; writing more or fewer fails. A null size throws
        // NullPointerException on unboxing.
        conn.setFixedLengthStreamingMode(size);
        conn.setRequestProperty("Content-Type", "application/x-vnd.vmware-streamVmdk");
        // E.g. user "u" and password "p" give "Basic dTpw". A null part turns into the text
        // "null".
        String credentials = username + ":" + password;
        conn.setRequestProperty("Authorization",
                "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
    }
}
