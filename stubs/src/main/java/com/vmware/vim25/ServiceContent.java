// Stand-in for the vCenter web-services API (com.vmware.vim25): the service's managers.
package com.vmware.vim25;

/**
 * Carries only four managers; the real ServiceContent also holds the root folder, about info and
 * many other manager references.
 */
public class ServiceContent {
    private ManagedObjectReference sessionManager;
    private ManagedObjectReference extensionManager;
    private ManagedObjectReference licenseManager;
    private ManagedObjectReference propertyCollector;

    public ManagedObjectReference getSessionManager() {
        return sessionManager;
    }

    public void setSessionManager(ManagedObjectReference sessionManager) {
        this.sessionManager = sessionManager;
    }

    public ManagedObjectReference getExtensionManager() {
        return extensionManager;
    }

    public void setExtensionManager(ManagedObjectReference extensionManager) {
        this.extensionManager = extensionManager;
    }

    public ManagedObjectReference getLicenseManager() {
        return licenseManager;
    }

    public void setLicenseManager(ManagedObjectReference licenseManager) {
        this.licenseManager = licenseManager;
    }

    public ManagedObjectReference getPropertyCollector() {
        return propertyCollector;
    }

    public void setPropertyCollector(ManagedObjectReference propertyCollector) {
        this.propertyCollector = propertyCollector;
    }
}
