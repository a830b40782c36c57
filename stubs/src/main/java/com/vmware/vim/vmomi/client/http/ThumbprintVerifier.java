// Stand-in for the vCenter client API: server certificate check callback.
package com.vmware.vim.vmomi.client.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;

public interface ThumbprintVerifier {
    enum Result { MATCH, MISMATCH }

    Result verify(String serverThumbprint);

    void onSuccess(X509Certificate[] certificates, String hostname, Result result, boolean done, boolean cascade)
            throws SSLException;
}
