package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.unicorn.lcm.InventoryResource;

/**
 * Inventory entry for a host that also records how many VMs it runs, so hosts can be ordered by
 * load.
 */
public class HostResource extends InventoryResource implements Comparable<HostResource> {
   private int vmCount;

   public HostResource(String userReadableName, String managedObjID, boolean vvdRecommended, int vmCount) {
      super(userReadableName, managedObjID, vvdRecommended);
      this.vmCount = vmCount;
   }

   public HostResource(String userReadableName, String managedObjID, int vmCount) {
      super(userReadableName, managedObjID, false);
      this.vmCount = vmCount;
   }

   /**
    * Orders by ascending VM count but never returns 0. Equal counts give -1 in both directions, so
    * this breaks the Comparable contract, and a sort on ties can end in any order.
    */
   public int compareTo(HostResource newHost) {
      return this.vmCount > newHost.vmCount ? 1 : -1;
   }
}
