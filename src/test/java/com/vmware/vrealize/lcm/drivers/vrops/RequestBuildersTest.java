/*
 * Builds each kind of request payload and parses its body with Jackson to check field names and
 * values. It then sends PATCH requests through VropsConnector to a local ApplianceServer. The
 * checks cover trimming of NTP addresses, the two ways a credential can be attached to an adapter,
 * and how a refused call's status and message reach the caller.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vmware.unicorn.lcm.MasterConfig;
import com.vmware.unicorn.lcm.NodeConfig;
import com.vmware.unicorn.lcm.VcServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.ApplianceServer;

class RequestBuildersTest {

    private static final MasterConfig MASTER = new MasterConfig("10.0.0.5", "Adm1n!", "AB:CD");
    private static final VcServer VC = new VcServer("vc1", "vc.local", "administrator@vsphere.local", "pw");

    /**
     * Parses whatever the request's input stream yields as a JSON tree, so each assertion works on
     * field paths rather than on raw text.
     */
    private static JsonNode payload(Request request) throws IOException {
        return new ObjectMapper().readTree(request.getInputStream());
    }

    @Test
    void nodeConfigurationPayloads() throws IOException {
        // With null in the second place, the expected name is MASTER-NODE-NAME. Both NTP entries,
        // one with a trailing space, end up in ntp_servers.
        Request master = NodeConfigRequestUtil.getMasterNodeConfigRequest(MASTER, null, false, true, "ntp1 ", "ntp2");
        assertEquals("/casa/node/master", master.getPath());
        JsonNode body = payload(master);
        assertEquals("MASTER-NODE-NAME", body.get("name").asText());
        assertEquals("Adm1n!", body.get("admin_password").asText());
        assertEquals("AB:CD", body.get("thumbprint").asText());
        assertEquals(2, body.get("ntp_servers").size());
        // The password must appear in the JSON body but not in the request's string form.
        assertFalse(master.toString().contains("Adm1n!"));

        // A data node request built with true, false is expected to set dry-run and to carry the
        // master's address under master_credentials, with no ntp_servers key at all.
        JsonNode data = payload(NodeConfigRequestUtil.getDataNodeConfigRequest(MASTER, new NodeConfig("data1", "10.0.0.6"), true, false));
        assertEquals("data1", data.get("name").asText());
        assertEquals(true, data.get("dry-run").asBoolean());
        assertEquals("10.0.0.5", data.get("master_credentials").get("address").asText());
        assertFalse(data.has("ntp_servers"));
    }

    @Test
    void adapterAndCredentialPayloads() throws IOException {
        JsonNode vc = payload(new VcAdapterConfigRequest(VC, null));
        assertEquals("VMWARE", vc.get("adapterKindKey").asText());
        assertEquals("https://vc.local/sdk", vc.get("resourceIdentifiers").get(2).get("value").asText());
        JsonNode principal = vc.get("credential");
        assertEquals("vc1_cred", principal.get("name").asText());
        assertEquals("PRINCIPALCREDENTIAL", principal.get("credentialKindKey").asText());
        // The second credential field holds the password.
        assertEquals("pw", principal.get("fields").get(1).get("value").asText());

        // Given an id instead of null, only a reference object holding that id is sent in place of
        // the embedded credential.
        JsonNode vsan = payload(new VsanAdapterConfigRequest(VC, "cred-7"));
        assertEquals("VirtualAndPhysicalSANAdapter", vsan.get("adapterKindKey").asText());
        assertEquals("VCServer", vsan.get("resourceIdentifiers").get(1).get("name").asText());
        assertEquals("{\"id\":\"cred-7\"}", vsan.get("credential").toString());
    }

    @Test
    void licenceNtpAndUserGroupPayloads() throws IOException {
        LicenseConfigRequest licence = new LicenseConfigRequest("AAAAA-BBBBB");
        assertEquals("AAAAA-BBBBB", payload(licence).get("solutionLicenses").get(0).get("licenseKey").asText());

        // Surrounding spaces are trimmed, so " 1.pool " becomes the address 1.pool.
        JsonNode ntp = payload(new NtpConfigRequest(" 1.pool ", "2.pool"));
        assertEquals("1.pool", ntp.get("time_servers").get(0).get("address").asText());

        // The group is expected to get the Administrator role over all resources, with the given
        // user id as its first member.
        JsonNode group = payload(new CreateUserGroupRequest("user-1", "admins"));
        assertEquals("admins", group.get("name").asText());
        assertEquals("user-1", group.get("userIds").get(0).asText());
        assertEquals("Administrator", group.get("roleNames").get(0).asText());
        assertEquals(true, group.get("allowAllResources").asBoolean());
    }

    @Test
    void patchGoesOutAsPatchAndItsRefusalReachesTheCaller() throws Exception {
        ApplianceServer appliance = new ApplianceServer(0, "secret");
        // The handler's tail is the path after /patched. It is empty for /patched itself, which
        // echoes the method back. It is non-empty for /patched/again, which is refused with 409.
        appliance.route("/patched", (exchange, tail) -> {
            if (tail.isEmpty()) {
                return Map.of("method", exchange.getRequestMethod());
            }
            throw new ApplianceServer.Refused(409, "already patched");
        });
        appliance.start();
        // The server is stopped in finally, so a failed assertion does not leave it running.
        try {
            VropsConnector connector = new VropsConnector("127.0.0.1:" + appliance.getPort(), "secret");
            Response patched = connector.sendAndReceive(new Request(Request.RequestMethod.PATCH, "/patched", new ByteArrayInputStream("{}".getBytes())), false, null, true);
            assertEquals(200, patched.getStatusCode()); // a POST would get 201
            Response refused = connector.sendAndReceive(new Request(Request.RequestMethod.PATCH, "/patched/again", new ByteArrayInputStream("{}".getBytes())), false, null, true);
            assertEquals(409, refused.getStatusCode());
            // The refusal reaches the caller as a response rather than an exception, with the
            // server's message wrapped in a JSON object.
            assertEquals("{\"message\":\"already patched\"}", refused.getResponseData());
        } finally {
            appliance.stop();
        }
    }
}
