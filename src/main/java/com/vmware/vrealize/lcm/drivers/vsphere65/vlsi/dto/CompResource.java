package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.unicorn.lcm.InventoryResource;

/**
 * The Class CompResource defines resources info for a Compute.
 */
public class CompResource extends InventoryResource {

   /**
    * Generates a new CompResource instance.
    * @param userReadableName the user readable name
    * @param managedObjID the managed obj ID
    * @param vvdRecommended the vvd recommended
    */
   public CompResource(String userReadableName, String managedObjID, boolean vvdRecommended) {
      // Adds no state to InventoryResource; it only gives the compute level its own type.
      super(userReadableName, managedObjID, vvdRecommended);
   }

}
