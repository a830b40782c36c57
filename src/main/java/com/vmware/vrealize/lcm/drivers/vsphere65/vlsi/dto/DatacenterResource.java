package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.unicorn.lcm.InventoryResource;

/**
 * The Class DatacenterResource.
 */
public class DatacenterResource extends InventoryResource {

   /**
    * Generates a new DatacenterResource instance.
    * @param userReadableName the user readable name
    * @param managedObjID the managed obj ID
    * @param vvdRecommended the vvd recommended
    */
   public DatacenterResource(String userReadableName, String managedObjID, boolean vvdRecommended) {
      // Adds no state to InventoryResource; it only gives the datacenter level its own type.
      super(userReadableName, managedObjID, vvdRecommended);
   }

}
