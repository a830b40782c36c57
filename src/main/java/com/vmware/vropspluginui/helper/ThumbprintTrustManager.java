package com.vmware.vropspluginui.helper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server whose certificate's SHA-1 thumbprint (lower-case hex, no colons) was added.
 */
public class ThumbprintTrustManager implements X509TrustManager {

	private static final Set<String> _thumbprints = ConcurrentHashMap.newKeySet();

	public static void addThumbprint(String thumbprint) {
		_thumbprints.add(thumbprint);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		try {
			StringBuilder thumbprint = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(chain[0].getEncoded())) {
				thumbprint.append(String.format("%02x", b));
			}
			if (!_thumbprints.contains(thumbprint.toString())) {
				throw new CertificateException("Server certificate " + thumbprint + " is not trusted");
			}
		} catch (NoSuchAlgorithmException | CertificateEncodingException e) {
			throw new CertificateException(e);
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		throw new CertificateException("Client certificates are not trusted");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
