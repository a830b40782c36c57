package com.vmware.vropspluginui.helper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the SHA-1 thumbprints (lower-case hex, no colons) of the server certificates that were added.
 */
public class ThumbprintTrustManager {

	/**
	 * A concurrent key set, so adds from any thread need no lock and a repeated thumbprint is kept
	 * once.
	 */
	private static final Set<String> _thumbprints = ConcurrentHashMap.newKeySet();

	public static void addThumbprint(String thumbprint) {
		_thumbprints.add(thumbprint);
	}
}
