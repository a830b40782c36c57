/*
 * Runs ScoreboardActionServiceImpl with a session from PluginHost, vCenter settings from system
 * properties, an ApplianceServer on port 443 with node-pw, and the installer service started
 * through UnicornLcmApplication.main on port 8080. One test checks the vCenter lookups, including
 * an inventory without the extension and a session that loses its servers; one checks the views
 * the appliance serves; one drives the deploy wizard and polls the installer until its job ends.
 * System properties are process-wide, so the changes to vcenter.inventory and vc.session are
 * undone in finally blocks.
 */
package com.vmware.vropspluginui.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vmware.unicorn.lcm.UnicornLcmApplication;
import com.vmware.vise.usersession.UserSessionService;
import com.vmware.vropspluginui.helper.RestClientWrapper;

import java.time.Duration;
import java.time.Instant;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ApplianceServer;
import standin.PluginHost;

/** The plug-in service as its host runs it: a session from settings, the vCenter and appliance stand-ins. */
class ScoreboardActionServiceTest {

    /**
     * One shared mapper parses every JSON string that the service returns.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static ApplianceServer appliance;

    @BeforeAll
    static void startStandIns() throws Exception {
        // This inventory contains the extension, which the lookup test expects to find registered.
        System.setProperty("vcenter.inventory", "src/test/resources/vcenter/plugin.json");
        System.setProperty("vc.name", "127.0.0.1");
        System.setProperty("vc.guid", "guid-1");
        System.setProperty("vc.user", "viewer@test.local");
        System.setProperty("vc.password", "pw-2");
        // the extension names the appliance at https://127.0.0.1, so it listens on 443
        appliance = new ApplianceServer(443, "node-pw");
        appliance.start();
        // the installer service at the address of the install extension
        UnicornLcmApplication.main(new String[] { "8080" });
    }

    @AfterAll
    static void stopStandIns() {
        // Only vc.guid is cleared; the other vc.* properties, vcenter.inventory and ceip.enabled
        // stay set.
        appliance.stop();
        System.clearProperty("vc.guid");
    }

    /**
     * Each call builds a new service on a fresh session from PluginHost.
     */
    private static ScoreboardActionServiceImpl service() throws Exception {
        return new ScoreboardActionServiceImpl(PluginHost.session());
    }

    @Test
    void lookUpsInVCenter() throws Exception {
        ScoreboardActionServiceImpl service = service();
        // getVropsUrl is invoked by name through PluginHost.call, and the remaining lookups are
        // called directly.
        assertEquals("127.0.0.1", PluginHost.call(service, "getVropsUrl"));
        assertEquals("127.0.0.1", service.getVCIp());
        assertEquals("guid-1", service.getServerGUID());
        assertEquals("registered", service.checkMobRegister());
        JsonNode licence = MAPPER.readTree(service.checkVsanLicenseValidity());
        assertTrue(licence.get("isVsanLicenseValid").asBoolean());
        // The expected remaining hours are computed from now to the expiry instant written here;
        // the one-hour tolerance allows an hour boundary to pass between the service's clock
        // reading and this one.
        long hours = Duration.between(Instant.now(), Instant.parse("2030-01-01T00:00:00Z")).toHours();
        assertTrue(Math.abs(hours - licence.get("remDurationInHours").asLong()) <= 1);
        // Set just before the call so that Isceienabled answers "true".
        System.setProperty("ceip.enabled", "true");
        assertEquals("true", service.Isceienabled());

        // the same session on an inventory without the extension
        System.setProperty("vcenter.inventory", "src/test/resources/vcenter/registration.json");
        // The existing service answers differently once the property changes, so the inventory is
        // read again on each call; finally restores it for the later steps and tests.
        try {
            assertEquals("notregistered", service.checkMobRegister());
            assertNull(service.getVropsUrl());
        } finally {
            System.setProperty("vcenter.inventory", "src/test/resources/vcenter/plugin.json");
        }
        // A UserSession with no servers makes getDashboard return null.
        UserSessionService noServers = () -> new com.vmware.vise.usersession.UserSession();
        assertNull(new ScoreboardActionServiceImpl(noServers).getDashboard());
        // a session that loses its servers leaves nothing of the earlier one behind
        UserSessionService withServers = PluginHost.session();
        boolean[] loggedOut = { false };
        // The lambda chooses the session on every call through loggedOut, so one service sees
        // servers at first and none after the flag flips.
        ScoreboardActionServiceImpl later = new ScoreboardActionServiceImpl(() -> loggedOut[0] ? noServers.getUserSession() : withServers.getUserSession());
        assertEquals("guid-1", later.getServerGUID());
        assertEquals("127.0.0.1", later.getVCIp());
        loggedOut[0] = true;
        // Once the servers are gone both lookups give null, so nothing from the earlier answers is
        // kept.
        assertNull(later.getServerGUID());
        assertNull(later.getVCIp());
        // A vc.session value that is not a session makes checkMobRegister return null rather than
        // throw; the property is cleared in finally.
        System.setProperty("vc.session", "not-a-session");
        try {
            assertNull(service().checkMobRegister());
        } finally {
            System.clearProperty("vc.session");
        }
    }

    @Test
    void monitoringViewsComeFromTheAppliance() throws Exception {
        ScoreboardActionServiceImpl service = service();
        assertEquals(92, MAPPER.readTree(service.getDashboard()).get("health").asInt());
        JsonNode alerts = MAPPER.readTree(service.getVCClusterAlerts("domain-c9"));
        assertEquals(1, alerts.size());
        assertEquals("domain-c9", alerts.get(0).get("cluster").asText());
        JsonNode warnings = MAPPER.readTree(service.getAlertDetails("WARNING", "2", "1", "", ""));
        assertEquals("a-3", warnings.get(0).get("alertId").asText());
        assertEquals("a-1", MAPPER.readTree(service.getAlertInfo("a-1")).get(0).get("alertId").asText());
        // Every no-argument method of the interface outside the listed names counts as a view and
        // must return non-null, so a new view method is checked with no change here; the listed
        // ones are covered by the lookup test and by finalStatus.
        for (java.lang.reflect.Method view : ScoreboardActionService.class.getMethods()) {
            if (view.getParameterCount() == 0 && !view.getName().matches("getVropsUrl|getVCIp|getServerGUID|Isceienabled|checkMobRegister|checkVsanLicenseValidity|getStatus")) {
                // The method name is the failure message, which identifies the view that returned
                // null.
                assertTrue(view.invoke(service) != null, view.getName());
            }
        }
        // without the vCenter session the appliance refuses the view
        assertNull(RestClientWrapper.getDashboard(null, "guid-1", "127.0.0.1", "127.0.0.1"));
    }

    @Test
    void deployWizardGoesToTheInstallerService() throws Exception {
        ScoreboardActionServiceImpl service = service();
        // findValue returns the first clusters field anywhere in the tree.
        JsonNode inventory = MAPPER.readTree(service.getVCDetails("127.0.0.1", "viewer@test.local", "pw-2"));
        assertEquals("Cluster-A", inventory.findValue("clusters").get(0).get("name").asText());
        // A wrong vCenter password gives null.
        assertNull(service.getVCDetails("127.0.0.1", "viewer@test.local", "wrong"));

        // The vCenter part shared by both requests below.
        String vc = "\"vcDetails\":{\"ipaddress\":\"127.0.0.1\",\"username\":\"viewer@test.local\",\"password\":\"pw-2\"}";
        service.configureVrops("{" + vc + ",\"vropsDetails\":{\"ipaddress\":\"127.0.0.1\",\"username\":\"admin\",\"password\":\"node-pw\"}}");
        // The result is read by polling the status.
        assertEquals("CONFIGURE_VROPS_SUCCESSFUL", finalStatus(service));
        // a datastore that does not exist ends the deployment at its first step
        service.vropsDeploymentDetails("{" + vc + ",\"hostDetails\":{\"cluster\":\"Cluster-A\",\"datastore\":\"none\",\"network\":\"net-a\"},"
                + "\"networkDetails\":{\"networkip\":\"\"}}");
        // With datastore "none" the job reports INSTALL_VROPS_FAILED.
        assertEquals("INSTALL_VROPS_FAILED", finalStatus(service));
    }

    /**
     * Polls getStatus up to 120 times with 500 ms pauses, about 60 seconds, and returns the first
     * finalStatus ending in _SUCCESSFUL or _FAILED; CONFIGURE_VROPS_SUCCESSFUL ends the loop, and
     * a value with neither ending keeps it waiting.
     */
    private static String finalStatus(ScoreboardActionServiceImpl service) throws Exception {
        for (int i = 0; i < 120; i++) {
            String status = MAPPER.readTree(service.getStatus()).get("finalStatus").asText();
            if (status.matches(".*_(SUCCESSFUL|FAILED)")) {
                return status;
            }
            Thread.sleep(500);
        }
        // Reached only when no final status appears in time.
        throw new AssertionError("the job did not end");
    }
}
