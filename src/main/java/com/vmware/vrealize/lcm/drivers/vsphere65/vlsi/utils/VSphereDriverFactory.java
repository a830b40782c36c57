package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils;

import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vim.version.version8;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.vmomi.client.http.HttpClientConfiguration;
import com.vmware.vim.vmomi.client.http.HttpConfiguration;
import com.vmware.vim.vmomi.core.types.VmodlContext;
import com.vmware.vim.vmomi.core.types.VmodlVersionMap;
import com.vmware.vim.vmomi.core.types.impl.VmodlVersionMapImpl;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.Executors;

/*
 * Factory to create connection object, instances of binding objects.
 */
public class VSphereDriverFactory {
    /**
     * Package name used to build the VMODL context in createSimpleContext.
     */
    public static final String VIM_PACKAGE = "com.vmware.vim.binding.vim";

    /** Factory Methods for creating data objects. */
    public static ManagedObjectReference getMor(String entityType, String entityMoid) {
        return getMor(entityType, entityMoid, null);
    }

    /**
     * Get Managed Object Reference.
     */
    public static ManagedObjectReference getMor(String entityType, String entityMoid, String serverGuid) {
        // A null serverGuid leaves the reference's guid unset, so this method also serves the
        // two-argument overload.
        ManagedObjectReference mor = new ManagedObjectReference();
        mor.setType(entityType);
        mor.setValue(entityMoid);
        if (serverGuid != null) {
            mor.setServerGuid(serverGuid);
        }
        return mor;
    }

    /**
     * Get InventoryCollector instance.
     */
    public static InventoryCollector getInventoryCollector(VlsiOperations operations) {
        return new InventoryCollector(operations);
    }

    /**
     * getVcUri method to get the uri connection
     */
    public static URI getVcUri(String vcSdkServer) throws URISyntaxException {
        return new URI(vcSdkServer + "/vimService");
    }

    /**
     * getServiceInstanceMOR method to get the service instance
     */
    public static ManagedObjectReference getServiceInstanceMOR() {
        // Type and value are both "ServiceInstance", the fixed reference used to reach the service
        // instance.
        ManagedObjectReference ref = new ManagedObjectReference();
        ref.setType("ServiceInstance");
        ref.setValue("ServiceInstance");
        return ref;
    }

    /**
     * Creates a context with the VIM package.
     *
     * @return The context.
     */
    public static VmodlContext createSimpleContext() {
        return VmodlContext.createContext(new String[]{VIM_PACKAGE});
    }


    // Gets the VMODL version map.
    public static VmodlVersionMap getVmodlVersionMap() {
        VmodlVersionMapImpl impl = new VmodlVersionMapImpl();
        // Only version8 is registered, so the map covers that one binding version.
        impl.addVersion(version8.class);
        return impl;
    }

    /**
     * createConfiguration method to create connection configuration
     */
    public static HttpClientConfiguration createConfiguration() {
        HttpClientConfiguration clientConfig = HttpClientConfiguration.Factory.newInstance();
        clientConfig.setHttpConfiguration(getHttpConfig());
        // A single-thread pool serves each configuration, and a new pool is created on every call.
        clientConfig.setExecutor(Executors.newFixedThreadPool(1));

        return clientConfig;
    }

    /**
     * getHttpConfig method to get Http configuration
     */
    public static HttpConfiguration getHttpConfig() {
        HttpConfiguration httpConfig = HttpConfiguration.Factory.newInstance();
        // 600000 ms is 10 minutes, applied as the HTTP timeout.
        httpConfig.setTimeoutMs(600000);
        return httpConfig;
    }

    /**
     * initConnection method to initialize the connection to vCenter
     */
    public static VlsiOperations initConnection(VcServer vc) throws InvalidLocale, InvalidLogin,
            URISyntaxException {

        // The connection is opened here, and the caller owns the returned operations and must
        // close them.
        VlsiOperations operations = new VlsiOperations();
        operations.initVlsiConnection(vc);

        return operations;
    }
}
