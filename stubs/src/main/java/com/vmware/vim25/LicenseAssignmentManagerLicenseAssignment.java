// Stand-in for the vCenter web-services API (com.vmware.vim25): a licence assigned to an entity.
package com.vmware.vim25;

/**
 * Only assignedLicense here; the real class also has entityId.
 */
public class LicenseAssignmentManagerLicenseAssignment {
    private LicenseManagerLicenseInfo assignedLicense;

    public LicenseManagerLicenseInfo getAssignedLicense() {
        return assignedLicense;
    }

    public void setAssignedLicense(LicenseManagerLicenseInfo assignedLicense) {
        this.assignedLicense = assignedLicense;
    }
}
