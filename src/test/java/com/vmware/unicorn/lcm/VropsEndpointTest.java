package com.vmware.unicorn.lcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.vmware.vrealize.lcm.drivers.vrops.Request;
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
	void configuresMasterNodeAndInitialisesCluster() throws Exception {
		String thumbprint = CertificateUtil.getCertificateThumbprint("https://" + address, true);
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(appliance.getCertificate().getEncoded());
		assertEquals(HexFormat.ofDelimiter(":").withUpperCase().formatHex(sha1), thumbprint);

		MasterConfig master = new MasterConfig(address, "secret", thumbprint);
		assertEquals(201, VropsEndpoint.configureMasterNode(master, "master", false, false, "ntp1").getStatusCode());
		ClusterStatus status = VropsEndpoint.getClusterStatus(address, "secret");
		assertEquals("UNINITIALIZED", status.cluster_state);
		assertEquals(address, status.nodes_states.get(0).address);
		assertEquals("CONFIGURED", status.nodes_states.get(0).state);

		assertEquals(201, VropsEndpoint.initCluster(master).getStatusCode());
		assertEquals("INITIALIZED", VropsEndpoint.getClusterInfo(address, "secret").cluster_state);
	}

	@Test
	void addsAndStartsVcenterAndVsanAdapters() throws Exception {
		MasterConfig master = new MasterConfig(address, "secret", null);
		VcServer vc = new VcServer("127.0.0.1", "administrator", "vc-secret");
		vc.setName("VC_adapter");
		assertEquals(201, VropsEndpoint.configureVcAdapter(master, vc).getStatusCode());
		assertEquals(200, VropsEndpoint.startStopAdapter(master, "VC_adapter", true).getStatusCode());
		vc.setName("VSAN_adapter");
		assertEquals(201, VropsEndpoint.configureVSANAdapter(master, vc).getStatusCode());
		assertEquals(200, VropsEndpoint.startStopAdapter(master, "VSAN_adapter", true).getStatusCode());

		String adapters = new VropsConnector(address, "secret")
				.sendAndReceive(new Request(Request.RequestMethod.GET, VropsEndpoint.ADAPTERS_PATH), false, null, true).getResponseData();
		assertEquals(2, adapters.split("\"monitoringState\":\"STARTED\"").length - 1, adapters);
	}

	@Test
	void failsWithWrongPasswordOrUnknownAdapter() throws Exception {
		MasterConfig wrong = new MasterConfig(address, "wrong", null);
		assertEquals(401, VropsEndpoint.configureVcAdapter(wrong, new VcServer("127.0.0.1", "u", "p")).getStatusCode());
		assertEquals(401, VropsEndpoint.startStopAdapter(wrong, "VC_adapter", true).getStatusCode());
		assertThrows(IOException.class, () -> VropsEndpoint.getClusterStatus(address, "wrong"));
		assertThrows(IOException.class, () -> VropsEndpoint.startStopAdapter(new MasterConfig(address, "secret", null), "none", false));
	}
}
