/*
 * Extends an inventory resource with a count of the host's virtual machines and orders hosts by
 * that count, so a sort lists hosts with the fewest VMs first. The three-argument constructor sets
 * the recommended flag to false.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.unicorn.lcm.InventoryResource;

public class HostResource extends InventoryResource implements Comparable<HostResource> {
   /**
    * Read only by compareTo; there is no getter.
    */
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
    * Orders by ascending VM count; equal counts are equal.
    */
   public int compareTo(HostResource newHost) {
      return Integer.compare(this.vmCount, newHost.vmCount);
   }
}
