/*
 * Exercises VropsConnector against an ApplianceServer on a free port. It posts a licence, NTP
 * servers, a user group, a certificate and a file upload, each expecting 201. It then reads the
 * licence, NTP and group settings back with GET to show the appliance stored them. A last request
 * with a wrong password checks that a refusal comes back as a response carrying its status.
 */
package com.vmware.unicorn.lcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vmware.vrealize.lcm.drivers.vrops.CertificateUpdateRequest;
import com.vmware.vrealize.lcm.drivers.vrops.CreateUserGroupRequest;
import com.vmware.vrealize.lcm.drivers.vrops.LicenseConfigRequest;
import com.vmware.vrealize.lcm.drivers.vrops.NtpConfigRequest;
import com.vmware.vrealize.lcm.drivers.vrops.Request;
import com.vmware.vrealize.lcm.drivers.vrops.Response;
import com.vmware.vrealize.lcm.drivers.vrops.UploadRequest;
import com.vmware.vrealize.lcm.drivers.vrops.domain.VropsLicense;
import com.vmware.vrealize.lcm.util.json.JsonUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.jupiter.api.Test;

import standin.ApplianceServer;

class VropsConnectorTest {

	@Test
	void sendsLicenceNtpUserGroupCertificateAndUpload() throws Exception {
		ApplianceServer appliance = new ApplianceServer(0, "secret");
		appliance.start();
		try {
			VropsConnector connector = new VropsConnector("127.0.0.1:" + appliance.getPort(), "secret");
			// Captured before the first HTTPS call so it can be compared afterwards.
			SSLSocketFactory processDefault = HttpsURLConnection.getDefaultSSLSocketFactory();
			assertEquals(201, connector.sendAndReceive(new LicenseConfigRequest("AAAAA-BBBBB"), false, null, true).getStatusCode());
			// the connector trusts the appliance on its own connection, not for the whole process
			assertSame(processDefault, HttpsURLConnection.getDefaultSSLSocketFactory());
			// The first server is given with spaces around it, and the read-back below expects
			// ntp1.example without them.
			assertEquals(201, connector.sendAndReceive(new NtpConfigRequest(" ntp1.example ", "ntp2.example"), false, null, true).getStatusCode());
			assertEquals(201, connector.sendAndReceive(new CreateUserGroupRequest("user-1", "admins"), false, null, true).getStatusCode());
			assertEquals(201, connector.sendPlainHttpRequest(new CertificateUpdateRequest("-----BEGIN CERTIFICATE-----", true, null)).getStatusCode());
			// A 4096-byte file of zeros. It is deleted as soon as the upload returns, and only its
			// name is checked in the reply.
			File pak = File.createTempFile("solution", ".pak");
			Files.write(pak.toPath(), new byte[4096]);
			Response uploaded = connector.uploadFile(new UploadRequest(ApplianceServer.UPLOAD_PATH, "contents", pak.getPath()), "contents", pak.getPath());
			pak.delete();
			assertEquals(201, uploaded.getStatusCode());
			assertTrue(uploaded.getResponseData().contains("\"fileName\":\"" + pak.getName() + "\""), uploaded.getResponseData());

			// Parsed into VropsLicense so the key is found through isLicensePresent rather than by
			// matching text.
			VropsLicense licenses = JsonUtil.jsonStringToObject(get(connector, LicenseConfigRequest.PATH), VropsLicense.class);
			assertTrue(licenses.isLicensePresent("AAAAA-BBBBB"));
			assertEquals("{\"time_servers\":[{\"address\":\"ntp1.example\"},{\"address\":\"ntp2.example\"}]}",
					get(connector, NtpConfigRequest.NTP_CONFIG_PATH));
			String groups = get(connector, CreateUserGroupRequest.PATH);
			assertTrue(groups.contains("\"name\":\"admins\"") && groups.contains("[\"user-1\"]"), groups);

			// a PATCH goes out through the fallback, and its refusal reaches the caller with its status
			Response refused = new VropsConnector("127.0.0.1:" + appliance.getPort(), "wrong").sendAndReceive(
					new Request(Request.RequestMethod.PATCH, LicenseConfigRequest.PATH, new ByteArrayInputStream("{}".getBytes())), false, null, true);
			assertEquals(401, refused.getStatusCode());
		} finally {
			appliance.stop();
		}
	}

	/**
	 * A plain GET with the same flags as the sends above, returning the body text.
	 */
	private static String get(VropsConnector connector, String path) throws Exception {
		return connector.sendAndReceive(new Request(Request.RequestMethod.GET, path), false, null, true).getResponseData();
	}
}
