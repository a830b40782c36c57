// Stand-in for the vCenter web-services API (com.vmware.vim25): the operations that this project calls; the port is also a javax.xml.ws.BindingProvider.
package com.vmware.vim25;

import java.util.List;

public interface VimPortType {
    ServiceContent retrieveServiceContent(ManagedObjectReference serviceInstance) throws RuntimeFaultFaultMsg;

    /**
     * Returns nothing here and throws only RuntimeFaultFaultMsg; the real login returns a
     * UserSession and also throws InvalidLoginFaultMsg and InvalidLocaleFaultMsg.
     */
    void login(ManagedObjectReference sessionManager, String userName, String password, String locale) throws RuntimeFaultFaultMsg;

    void logout(ManagedObjectReference sessionManager) throws RuntimeFaultFaultMsg;

    Extension findExtension(ManagedObjectReference extensionManager, String extensionKey) throws RuntimeFaultFaultMsg;

    void registerExtension(ManagedObjectReference extensionManager, Extension extension) throws RuntimeFaultFaultMsg;

    void updateExtension(ManagedObjectReference extensionManager, Extension extension) throws RuntimeFaultFaultMsg;

    RetrieveResult retrievePropertiesEx(ManagedObjectReference propertyCollector, List<PropertyFilterSpec> specSet,
            RetrieveOptions options) throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg;

    List<LicenseAssignmentManagerLicenseAssignment> queryAssignedLicenses(ManagedObjectReference licenseAssignmentManager,
            String entityId) throws RuntimeFaultFaultMsg;
}
