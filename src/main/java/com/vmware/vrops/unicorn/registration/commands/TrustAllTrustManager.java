package com.vmware.vrops.unicorn.registration.commands;

import com.vmware.vrealize.lcm.util.CertificateUtil;

import javax.net.ssl.HttpsURLConnection;

/**
 * Makes HttpsURLConnection accept any server certificate, as vCenter's own certificate is often
 * self-signed.
 */
public class TrustAllTrustManager {
	public static void trustAllHttpsCertificates() {
		HttpsURLConnection.setDefaultSSLSocketFactory(CertificateUtil.getSslContext().getSocketFactory());
	}
}
