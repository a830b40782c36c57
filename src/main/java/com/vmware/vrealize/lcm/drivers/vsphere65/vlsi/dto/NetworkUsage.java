/*
 * Wraps a network as an inventory resource that sorts recommended networks ahead of the others.
 * The two-argument constructor marks the network as not recommended.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.unicorn.lcm.InventoryResource;

public class NetworkUsage extends InventoryResource implements Comparable<NetworkUsage> {

   public NetworkUsage(String userReadableName, String managedObjID, boolean vvdRecommended) {
      super(userReadableName, managedObjID, vvdRecommended);
   }

   public NetworkUsage(String userReadableName, String managedObjID) {
      super(userReadableName, managedObjID, false);
   }

   /**
    * Puts recommended networks first; two entries with the same flag are equal.
    */
   public int compareTo(NetworkUsage netUsage) {
      if (this.isVvdRecommended() && netUsage.isVvdRecommended()) {
         return 0;
      } else {
         // Arguments are swapped to reverse the order: if this is recommended and the other is
         // not, Boolean.compare(false, true) returns -1, so this sorts first.
         return Boolean.compare(netUsage.isVvdRecommended(), this.isVvdRecommended());
      }
   }
}
