/*
 * Drives the installer's HTTP service end to end. @BeforeAll writes a minimal appliance
 * descriptor, starts an ApplianceServer on port 443 and launches UnicornLcmApplication.main on a
 * free port. The tests then call /vcdetails, /deploy and /configure with java.net.http. /deploy
 * and /configure answer 202 and report progress on /status, which finish polls until the job ends.
 * One test instead builds ConfigureExistingVrops directly and runs it in the test thread.
 */
package com.vmware.unicorn.lcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vmware.unicorn.deployment.ExistingVropsConfigurationDetails;
import com.vmware.unicorn.installer.ConfigureExistingVrops;
import com.vmware.unicorn.installer.Status;
import com.vmware.vrealize.lcm.drivers.vrops.Request;
import com.vmware.vrealize.lcm.util.json.JsonUtil;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ApplianceServer;
import standin.vcenter.VcInventory;

/** The installer service started from its main, on the vCenter stand-in and the appliance stand-in at 127.0.0.1. */
class InstallerServiceTest {

    /**
     * Shared by every test for reading status and inventory replies.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /** The admin password that the installer gives the appliance it deploys. */
    private static final String NODE_PASSWORD = "<vrops-node-password>";
    private static final File OVA_DIR = new File("/tmp/unicorn_ova_dir");
    /**
     * A JSON fragment spliced into each /deploy and /configure body; its credentials are the ones
     * /vcdetails accepts.
     */
    private static final String VC = "\"vcDetails\":{\"ipaddress\":\"127.0.0.1\",\"username\":\"admin@test.local\",\"password\":\"pw-1\"}";
    private static ApplianceServer appliance;
    /**
     * The service's base URL, set once main has been handed its port.
     */
    private static String service;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("vcenter.inventory", "src/test/resources/vcenter/installer.json");
        FileUtils.writeStringToFile(new File(OVA_DIR, "appliance.ovf"), "<?xml version=\"1.0\"?>\n"
                + "<Envelope xmlns=\"http://schemas.dmtf.org/ovf/envelope/1\" xmlns:ovf=\"http://schemas.dmtf.org/ovf/envelope/1\">\n"
                + " <NetworkSection><Network ovf:name=\"Network 1\"/></NetworkSection>\n"
                + " <DeploymentOptionSection><Configuration ovf:id=\"small\"/></DeploymentOptionSection>\n"
                + " <VirtualSystem ovf:id=\"appliance\"><ProductSection ovf:class=\"vami\" ovf:instance=\"" + Constants.IP0.substring("vami.ip0.".length()) + "\">\n"
                + "  <Property ovf:key=\"ip0\" ovf:value=\"\"/></ProductSection></VirtualSystem>\n</Envelope>\n", StandardCharsets.UTF_8);
        // The port is fixed at 443 because the deploy and configure requests name the appliance by
        // address alone, with no port.
        appliance = new ApplianceServer(443, NODE_PASSWORD);
        appliance.start();
        int port;
        // Port 0 makes the system pick an unused port; the socket is closed before main is given
        // the number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Runs in the test thread and must return, since the base URL is set only afterwards.
        UnicornLcmApplication.main(new String[] { String.valueOf(port) });
        service = "http://127.0.0.1:" + port;
    }

    @AfterAll
    static void stop() throws Exception {
        appliance.stop();
        FileUtils.deleteDirectory(OVA_DIR);
    }

    /**
     * A null body is sent as no body, as the GET to /status needs. A fresh client is made for each
     * call.
     */
    private static HttpResponse<String> send(String method, String path, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(service + path));
        request.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /** Follows /status until the job that the service started last has ended. */
    private static JsonNode finish(HttpResponse<String> started) throws Exception {
        assertEquals(202, started.statusCode());
        // Polls at one-second intervals up to 600 times, which is about ten minutes. A status such
        // as INSTALL_VROPS_SUCCESSFUL or CONFIGURE_VROPS_FAILED ends the loop; anything without
        // the _SUCCESSFUL or _FAILED suffix keeps it going.
        for (int i = 0; i < 600; i++) {
            JsonNode status = MAPPER.readTree(send("GET", "/status", null).body());
            if (status.get("finalStatus").asText().matches(".*_(SUCCESSFUL|FAILED)")) {
                return status;
            }
            Thread.sleep(1000);
        }
        throw new AssertionError("the job did not end");
    }

    @Test
    void vcdetailsGivesTheInventoryOrTheLoginError() throws Exception {
        HttpResponse<String> inventory = send("POST", "/vcdetails", "{\"ipaddress\":\"127.0.0.1\",\"username\":\"admin@test.local\",\"password\":\"pw-1\"}");
        assertEquals(200, inventory.statusCode());
        // findValue takes the first clusters field anywhere in the reply, however deeply it is
        // nested. The body doubles as the failure message.
        assertEquals("C1", MAPPER.readTree(inventory.body()).findValue("clusters").get(0).get("name").asText(), inventory.body());
        HttpResponse<String> refused = send("POST", "/vcdetails", "{\"ipaddress\":\"127.0.0.1\",\"username\":\"admin@test.local\",\"password\":\"bad\"}");
        assertEquals(500, refused.statusCode());
        assertTrue(refused.body().contains("InvalidLogin"), refused.body());
    }

    /** Pays the installer's own waits: about three minutes. */
    @Test
    void deployInstallsConfiguresAndRegistersTheAppliance() throws Exception {
        JsonNode status = finish(send("POST", "/deploy", "{" + VC + ",\"hostDetails\":{\"cluster\":\"C1\",\"datastore\":\"ds-a\","
                + "\"network\":\"net-a\"},\"networkDetails\":{\"networkip\":\"127.0.0.1\"},\"installationmode\":\"offline\"}"));
        assertEquals("INSTALL_VROPS_SUCCESSFUL", status.get("finalStatus").asText(), status.toString());
        assertTrue(status.get("history").toString().contains("VROPS_CONFIGURATION_SUCCESS"), status.toString());
        VcInventory inventory = VcInventory.current();
        assertEquals("127.0.0.1", ((com.vmware.vim.binding.vim.vm.GuestInfo) inventory.find("VirtualMachine", "vROps-AutoInstall-Instance").get("guest")).getIpAddress());
        assertEquals("https://127.0.0.1", inventory.extensions().get(0).get("serverUrl"));
        assertEquals("INITIALIZED", VropsEndpoint.getClusterStatus("127.0.0.1", NODE_PASSWORD).cluster_state);
        String adapters = new VropsConnector("127.0.0.1", NODE_PASSWORD)
                .sendAndReceive(new Request(Request.RequestMethod.GET, VropsEndpoint.ADAPTERS_PATH), false, null, true).getResponseData();
        // Counts by splitting the text: a body holding two STARTED states splits into three parts,
        // giving 2.
        assertEquals(2, adapters.split("\"monitoringState\":\"STARTED\"").length - 1, adapters);

        // Runs after the first deploy in the same test, so finish follows this job. An unknown
        // datastore and an empty network IP must end in INSTALL_VROPS_FAILED with
        // OVF_DEPLOY_FAILED in the history.
        JsonNode failed = finish(send("POST", "/deploy", "{" + VC + ",\"hostDetails\":{\"cluster\":\"C1\",\"datastore\":\"ds-none\","
                + "\"network\":\"net-a\"},\"networkDetails\":{\"networkip\":\"\"},\"installationmode\":\"offline\"}"));
        assertEquals("INSTALL_VROPS_FAILED", failed.get("finalStatus").asText());
        assertTrue(failed.get("history").toString().contains("OVF_DEPLOY_FAILED"), failed.toString());
    }

    @Test
    void configureSetsUpAnExistingAppliance() throws Exception {
        // Reaches the appliance on port 443 by address alone, using the password it was started
        // with.
        JsonNode status = finish(send("POST", "/configure", "{" + VC
                + ",\"vropsDetails\":{\"ipaddress\":\"127.0.0.1\",\"username\":\"admin\",\"password\":\"" + NODE_PASSWORD + "\"}}"));
        assertEquals("CONFIGURE_VROPS_SUCCESSFUL", status.get("finalStatus").asText(), status.toString());
    }

    @Test
    void configureFailsWhenTheApplianceStopsAnswering() throws Exception {
        // Port 0 gives this appliance a port of its own. It is stopped before execute, so
        // configuration meets an address where nothing answers.
        ApplianceServer stopped = new ApplianceServer(0, NODE_PASSWORD);
        stopped.start();
        ConfigureExistingVrops configure;
        try {
            configure = new ConfigureExistingVrops(JsonUtil.jsonStringToObject("{" + VC + ",\"vropsDetails\":{\"ipaddress\":\"127.0.0.1:"
                    + stopped.getPort() + "\",\"username\":\"admin\",\"password\":\"" + NODE_PASSWORD + "\"}}", ExistingVropsConfigurationDetails.class));
        } finally {
            stopped.stop();
        }
        // execute runs in the test thread, so the final status can be read as soon as it returns.
        configure.execute();
        assertEquals(Status.CONFIGURE_VROPS_FAILED, configure.getFinalStatus());
    }
}
