package com.vmware.unicorn.lcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.vmware.vrealize.lcm.util.CertificateUtil;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HexFormat;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ApplianceServer;

class VropsEndpointTest {

	static ApplianceServer appliance;
	static String address;

	@BeforeAll
	static void start() throws Exception {
		appliance = new ApplianceServer(0, "secret");
		appliance.start();
		address = "127.0.0.1:" + appliance.getPort();
	}

	@AfterAll
	static void stop() {
		appliance.stop();
	}

	@Test
	void thumbprintIsThatOfTheApplianceCertificate() throws Exception {
		String thumbprint = CertificateUtil.getCertificateThumbprint("https://" + address, true);
		// The expected value is computed from the server's own DER-encoded certificate, so the
		// check holds for whatever certificate the server presents.
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(appliance.getCertificate().getEncoded());
		assertEquals(HexFormat.ofDelimiter(":").withUpperCase().formatHex(sha1), thumbprint);
	}

	@Test
	void failsWithWrongPasswordOrUnknownAdapter() throws Exception {
		MasterConfig wrong = new MasterConfig(address, "wrong", null);
		// A wrong password comes back from these two calls as a 401 response. getClusterStatus
		// throws instead. An unknown adapter name also throws, even with the right password.
		assertEquals(401, VropsEndpoint.configureVcAdapter(wrong, new VcServer("127.0.0.1", "u", "p")).getStatusCode());
		assertEquals(401, VropsEndpoint.startStopAdapter(wrong, "VC_adapter", true).getStatusCode());
		assertThrows(IOException.class, () -> VropsEndpoint.getClusterStatus(address, "wrong"));
		assertThrows(IOException.class, () -> VropsEndpoint.startStopAdapter(new MasterConfig(address, "secret", null), "none", false));
	}
}
