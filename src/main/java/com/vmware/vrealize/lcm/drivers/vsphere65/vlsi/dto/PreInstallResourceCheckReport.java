/*
 * Carries three pass/fail flags from a resource check: overall, datastore and resource pool. Each
 * flag can be set on its own after construction.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

public class PreInstallResourceCheckReport {
   boolean overallStatus;
   boolean datastoreStatus;
   boolean resourcePoolStatus;

   /**
    * overallStatus is stored as passed in and is not computed from the other two flags, so a
    * caller can record overall true alongside a false datastore or pool status.
    */
   public PreInstallResourceCheckReport(boolean overallStatus, boolean datastoreStatus, boolean resourcePoolStatus) {
      this.overallStatus = overallStatus;
      this.datastoreStatus = datastoreStatus;
      this.resourcePoolStatus = resourcePoolStatus;
   }

   public boolean isOverallStatus() {
      return this.overallStatus;
   }

   public void setOverallStatus(boolean overallStatus) {
      this.overallStatus = overallStatus;
   }

   public boolean isDatastoreStatus() {
      return this.datastoreStatus;
   }

   public void setDatastoreStatus(boolean datastoreStatus) {
      this.datastoreStatus = datastoreStatus;
   }

   public boolean isResourcePoolStatus() {
      return this.resourcePoolStatus;
   }

   public void setResourcePoolStatus(boolean resourcePoolStatus) {
      this.resourcePoolStatus = resourcePoolStatus;
   }
}
