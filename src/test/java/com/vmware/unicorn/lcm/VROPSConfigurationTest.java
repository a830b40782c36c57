/*
 * Checks that VROPSConfiguration turns a wrong appliance password into FailedStateException, whose
 * message is the name of the failed Status.
 */
package com.vmware.unicorn.lcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.vmware.unicorn.installer.FailedStateException;
import com.vmware.unicorn.installer.Status;

import org.junit.jupiter.api.Test;

import standin.ApplianceServer;

class VROPSConfigurationTest {

	@Test
	void adapterConfigurationFailsWithWrongPassword() throws Throwable {
		// The appliance accepts "secret" but the configuration is given "wrong", so its requests
		// are refused.
		ApplianceServer appliance = new ApplianceServer(0, "secret");
		appliance.start();
		try {
			String address = "127.0.0.1:" + appliance.getPort();
			VROPSConfiguration wrong = new VROPSConfiguration(address, "master", "wrong", "127.0.0.1", new VcServer("127.0.0.1", "u", "p"));
			wrong.setConfigurationParameters();
			FailedStateException failure = assertThrows(FailedStateException.class, wrong::configVCAdapter);
			assertEquals(Status.ADAPTER_CONFIGURATION_FAILED.name(), failure.getMessage());
			// the cluster status is refused too, so the configuration fails instead of reporting success
			failure = assertThrows(FailedStateException.class, wrong::configureVROPS);
			assertEquals(Status.VROPS_CONFIGURATION_FAILED.name(), failure.getMessage());
		} finally {
			// Stopped in finally so the port is released even when an assertion fails.
			appliance.stop();
		}
	}
}
