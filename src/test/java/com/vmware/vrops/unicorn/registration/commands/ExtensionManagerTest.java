/*
 * Tests ExtensionManager.execute against the vCenter inventory file named by the vcenter.inventory
 * system property. Each test builds a RegistrationRequestConfig with fixed plug-in data through
 * request, runs it, and checks the status and message of the RegistrationResponse. registeredUrl
 * logs in through the vim25 client on its own and finds the extension by its key, so it reads what
 * execute actually stored. A second registration with the same key replaces the URL, while a wrong
 * password or an unknown command ends as FAILED.
 */
package com.vmware.vrops.unicorn.registration.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ServiceContent;
import com.vmware.vim25.VimPortType;
import com.vmware.vim25.VimService;
import com.vmware.vrops.unicorn.registration.RegistrationRequestConfig;
import com.vmware.vrops.unicorn.registration.RegistrationResponse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExtensionManagerTest {

    @BeforeAll
    static void inventory() {
        // Set before any test so every vim25 call in this class reads the same inventory; the path
        // is relative to the working directory.
        System.setProperty("vcenter.inventory", "src/test/resources/vcenter/registration.json");
    }

    /**
     * Only the command, the password and the plug-in URL vary; the key com.example.monitoring is
     * the one registeredUrl looks up.
     */
    private static RegistrationRequestConfig request(String command, String password, String pluginUrl) {
        RegistrationRequestConfig config = new RegistrationRequestConfig();
        config.setActionCommand(command);
        // The server URL is derived from the address by formVCServerUrl.
        config.setVcenterServerUrl(ExtensionManager.formVCServerUrl("127.0.0.1"));
        config.setVcenterServerUsername("admin@test.local");
        config.setVcenterServerPassword(password);
        config.setPluginKey("com.example.monitoring");
        config.setPluginVersion("1.0.0");
        config.setPluginDisplayName("Monitoring");
        config.setPluginSummary("Monitoring plug-in");
        config.setCompanyName("Example Corp");
        config.setPluginType("vsphere-client-serenity");
        config.setPluginUrl(pluginUrl);
        return config;
    }

    /** The server URL of the extension that vCenter finds by the plug-in's key. */
    private static String registeredUrl() throws Exception {
        VimPortType port = new VimService().getVimPort();
        ManagedObjectReference serviceInstance = new ManagedObjectReference();
        serviceInstance.setType("ServiceInstance");
        serviceInstance.setValue("ServiceInstance");
        ServiceContent content = port.retrieveServiceContent(serviceInstance);
        // The login comes before findExtension and uses the same user with pw-1; null is passed as
        // the locale.
        port.login(content.getSessionManager(), "admin@test.local", "pw-1", null);
        // Only the URL of the first server entry is read.
        return port.findExtension(content.getExtensionManager(), "com.example.monitoring").getServer().get(0).getUrl();
    }

    @Test
    void registerAddsTheExtensionThenUpdatesIt() throws Exception {
        RegistrationResponse first = ExtensionManager.execute(request("register", "pw-1", "https://127.0.0.1"));
        // The response message is the assertion's failure text, so a failed registration shows its
        // reason.
        assertEquals("SUCCESS", first.getResponseStatus(), first.getResponseMessage());
        assertEquals("https://127.0.0.1", registeredUrl());

        // The same key with port 8443 updates the existing extension rather than failing as a
        // duplicate, as the next line proves.
        RegistrationResponse second = ExtensionManager.execute(request("register", "pw-1", "https://127.0.0.1:8443"));
        assertEquals("SUCCESS", second.getResponseStatus(), second.getResponseMessage());
        assertEquals("https://127.0.0.1:8443", registeredUrl());
    }

    @Test
    void wrongPasswordAndUnknownCommandFail() {
        RegistrationResponse wrongPassword = ExtensionManager.execute(request("register", "wrong", "https://127.0.0.1"));
        assertEquals("FAILED", wrongPassword.getResponseStatus());
        // The message of the failed login comes back as the response message.
        assertEquals("Cannot complete login due to an incorrect user name or password.", wrongPassword.getResponseMessage());

        // execute does not know "unregister", so it answers "Command Not Found".
        RegistrationResponse unknown = ExtensionManager.execute(request("unregister", "pw-1", "https://127.0.0.1"));
        assertEquals("FAILED", unknown.getResponseStatus());
        assertEquals("Command Not Found", unknown.getResponseMessage());
    }
}
