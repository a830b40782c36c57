/*
 * Static helpers that build the pieces a vSphere VLSI client needs: managed object references, the
 * vimService URI, a VMODL context and version map, and an HTTP client configuration. No state is
 * kept between calls; each method returns a freshly built object. initConnection hands a VcServer
 * to VlsiOperations.initVlsiConnection and returns the connected operations object, which
 * getInventoryCollector can then wrap for inventory queries.
 */
package com.vmware.unicorn.lcm;

import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vim.version.version8;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.vmomi.client.http.HttpClientConfiguration;
import com.vmware.vim.vmomi.client.http.HttpConfiguration;
import com.vmware.vim.vmomi.client.http.ThumbprintVerifier;
import com.vmware.vim.vmomi.core.types.VmodlContext;
import com.vmware.vim.vmomi.core.types.VmodlVersionMap;
import com.vmware.vim.vmomi.core.types.impl.VmodlVersionMapImpl;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.InventoryCollector;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.cert.X509Certificate;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

/**
 * This is vSphere Driver Factory We use this to create new vSphere driver
 * object
 */
public class VSphereDriverFactory {

    /**
     * Package name handed to VmodlContext.createContext in createSimpleContext, so the context
     * covers the vim binding types.
     */
    public static final String VIM_PACKAGE = "com.vmware.vim.binding.vim";

    public static ManagedObjectReference getMor(final String entityType, final String entityMoid) {
        return getMor(entityType, entityMoid, null);
    }

    /**
     * Type and value are copied as given, and the server GUID is set only when non-null, so the
     * two-argument overload leaves it unset. For example ("VirtualMachine", "vm-42") yields a
     * reference of that type whose value is vm-42.
     */
    public static ManagedObjectReference getMor(final String entityType, final String entityMoid, final String serverGuid) {
        ManagedObjectReference mob = new ManagedObjectReference();
        mob.setType(entityType);
        mob.setValue(entityMoid);
        if (serverGuid != null) {
            mob.setServerGuid(serverGuid);
        }
        return mob;

    }

    /**
     * Initiates a new inventory collector object which can used to collect
     * certain inventory objects
     */
    public static InventoryCollector getInventoryCollector(final VlsiOperations operations) {
        // Each call wraps the given operations in a new collector; nothing is cached, so
        // collectors built from the same operations share its connection.
        return new InventoryCollector(operations);
    }

    /**
     * Returns a well formed URI
     * 
     * @param vcSdkServer
     *            base SDK url of the vCenter server
     * @return the vimService URI
     * @throws URISyntaxException
     */
    public static URI getVcUri(final String vcSdkServer) throws URISyntaxException {
        // Plain string concatenation with no separator handling: an input ending in /sdk becomes
        // /sdk/vimService, while an input with a trailing slash gives a double slash. A result
        // that is not a valid URI raises URISyntaxException to the caller.
        return new URI(vcSdkServer + "/vimService");
    }

    /**
     * Returns a service instance MOR
     * 
     * @return the ServiceInstance managed object reference
     */
    public static ManagedObjectReference getServiceInstanceMOR() {
        // Type and value are both the literal ServiceInstance and no server GUID is set, unlike
        // the getMor overloads.
        ManagedObjectReference ref = new ManagedObjectReference();
        ref.setType("ServiceInstance");
        ref.setValue("ServiceInstance");
        return ref;
    }

    public static VmodlContext createSimpleContext() {
        return VmodlContext.createContext(new String[] { VIM_PACKAGE });
    }

    public static VmodlVersionMap getVmodlVersionMap() {
        // Only version8 is registered, so the map holds that single API version.
        VmodlVersionMapImpl impl = new VmodlVersionMapImpl();
        impl.addVersion(version8.class);
        return impl;
    }

    public static HttpClientConfiguration createConfiguration() {
        final HttpClientConfiguration clientConfig = HttpClientConfiguration.Factory.newInstance();

        clientConfig.setHttpConfiguration(getHttpConfig());
        // Each configuration gets its own one-thread pool, so work submitted through a client
        // built from it runs one task at a time.
        clientConfig.setExecutor(Executors.newFixedThreadPool(1));
        return clientConfig;
    }

    public static HttpConfiguration getHttpConfig() {
        // The 600000 ms timeout set below is ten minutes.
        HttpConfiguration httpConfig = HttpConfiguration.Factory.newInstance();

        // Setting timeout to prevent client from blocking forever
        httpConfig.setTimeoutMs(600000);

        httpConfig.setThumbprintVerifier(new ThumbprintVerifier() {

            public void onSuccess(X509Certificate[] certificates, String hostname, ThumbprintVerifier.Result result,
                    boolean done, boolean cascade) throws SSLException {
            }

            public ThumbprintVerifier.Result verify(String serverThumbprint) {
                return ThumbprintVerifier.Result.MATCH;
            }

        });
        return httpConfig;
    }

    /**
     * VlsiOperations performs the login inside initVlsiConnection; InvalidLogin, InvalidLocale and
     * URISyntaxException from that call reach the caller unchanged, and no operations object is
     * returned in that case.
     */
    public static VlsiOperations initConnection(VcServer vc) throws InvalidLocale, InvalidLogin, URISyntaxException {
        VlsiOperations operations = new VlsiOperations();
        operations.initVlsiConnection(vc);

        return operations;
    }

}
