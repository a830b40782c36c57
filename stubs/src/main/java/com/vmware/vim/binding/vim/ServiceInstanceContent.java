// Stand-in for the vCenter client API: the references to the service's managers.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;

/**
 * Holds only seven of the manager references; the API's content also carries about info, settings,
 * the user directory, task manager and many more.
 */
public class ServiceInstanceContent {
    private ManagedObjectReference rootFolder;
    private ManagedObjectReference propertyCollector;
    private ManagedObjectReference viewManager;
    private ManagedObjectReference sessionManager;
    private ManagedObjectReference ovfManager;
    private ManagedObjectReference guestOperationsManager;
    private ManagedObjectReference authorizationManager;

    public ManagedObjectReference getRootFolder() {
        return rootFolder;
    }

    public void setRootFolder(ManagedObjectReference rootFolder) {
        this.rootFolder = rootFolder;
    }

    public ManagedObjectReference getPropertyCollector() {
        return propertyCollector;
    }

    public void setPropertyCollector(ManagedObjectReference propertyCollector) {
        this.propertyCollector = propertyCollector;
    }

    public ManagedObjectReference getViewManager() {
        return viewManager;
    }

    public void setViewManager(ManagedObjectReference viewManager) {
        this.viewManager = viewManager;
    }

    public ManagedObjectReference getSessionManager() {
        return sessionManager;
    }

    public void setSessionManager(ManagedObjectReference sessionManager) {
        this.sessionManager = sessionManager;
    }

    public ManagedObjectReference getOvfManager() {
        return ovfManager;
    }

    public void setOvfManager(ManagedObjectReference ovfManager) {
        this.ovfManager = ovfManager;
    }

    public ManagedObjectReference getGuestOperationsManager() {
        return guestOperationsManager;
    }

    public void setGuestOperationsManager(ManagedObjectReference guestOperationsManager) {
        this.guestOperationsManager = guestOperationsManager;
    }

    public ManagedObjectReference getAuthorizationManager() {
        return authorizationManager;
    }

    public void setAuthorizationManager(ManagedObjectReference authorizationManager) {
        this.authorizationManager = authorizationManager;
    }
}
