package com.vmware.unicorn.lcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.vmware.unicorn.installer.FailedStateException;
import com.vmware.unicorn.installer.LcmInstaller;
import com.vmware.unicorn.installer.Status;
import com.vmware.vrealize.lcm.drivers.vrops.Request;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.ApplianceServer;

class VROPSConfigurationTest {

	/** Pays the code's own 2.5 minute wait after the cluster init. */
	@Test
	void configuresClusterAndAdaptersAndFailsWithWrongPassword() throws Throwable {
		ApplianceServer appliance = new ApplianceServer(0, "secret");
		appliance.start();
		try {
			String address = "127.0.0.1:" + appliance.getPort();
			VROPSConfiguration configuration = new VROPSConfiguration(address, "master", "secret", "127.0.0.1",
					new VcServer("127.0.0.1", "administrator", "vc-secret"));
			configuration.configureVROPS();
			List<Status> history = new ArrayList<>(LcmInstaller.getLinkedHashSet());
			assertEquals(Status.VROPS_CONFIGURATION_SUCCESS, history.get(history.size() - 1));
			assertEquals("INITIALIZED", VropsEndpoint.getClusterStatus(address, "secret").cluster_state);

			configuration.configVCAdapter();
			configuration.configVSANAdapter();
			String adapters = new VropsConnector(address, "secret")
					.sendAndReceive(new Request(Request.RequestMethod.GET, VropsEndpoint.ADAPTERS_PATH), false, null, true).getResponseData();
			assertEquals(2, adapters.split("\"monitoringState\":\"STARTED\"").length - 1, adapters);

			VROPSConfiguration wrong = new VROPSConfiguration(address, "master", "wrong", "127.0.0.1", new VcServer("127.0.0.1", "u", "p"));
			wrong.setConfgirationParameters();
			FailedStateException failure = assertThrows(FailedStateException.class, wrong::configVCAdapter);
			assertEquals(Status.ADAPTER_CONFIGURATION_FAILED.name(), failure.getMessage());
		} finally {
			appliance.stop();
		}
	}
}
