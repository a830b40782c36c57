/*
 * Describes a resource pool by its unreserved CPU and memory, each counted for the pool and for a
 * VM. Sorting puts the pool with the most unreserved VM memory first. These values are final and
 * set only by the constructor, and the recommended flag is always false.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.unicorn.lcm.InventoryResource;

public class ResourcePoolUsage extends InventoryResource implements Comparable<ResourcePoolUsage> {

   private final long cpuUnreservedForPool;
   private final long cpuUnreservedForVm;
   private final long memUnreservedForPool;

   /**
    * Declares throws Exception, so every caller must catch or rethrow it.
    */
   public ResourcePoolUsage(String userReadableName, String managedObjID, long cpuUnreservedForPool, long cpuUnreservedForVm, long memUnreservedForPool,
         long memUnreservedForVm) throws Exception {
      super(userReadableName, managedObjID, false);
      this.cpuUnreservedForPool = cpuUnreservedForPool;
      this.cpuUnreservedForVm = cpuUnreservedForVm;
      this.memUnreservedForPool = memUnreservedForPool;
      this.memUnreservedForVm = memUnreservedForVm;
   }

   /**
    * Declared after the constructor but still a final field; Java requires the constructor to
    * assign it exactly once.
    */
   private final long memUnreservedForVm;

   public final long getCpuUnreservedForPool() {
      return this.cpuUnreservedForPool;
   }

   public final long getCpuUnreservedForVm() {
      return this.cpuUnreservedForVm;
   }

   public final long getMemUnreservedForPool() {
      return this.memUnreservedForPool;
   }

   public final long getMemUnreservedForVm() {
      return this.memUnreservedForVm;
   }

   @Override
   public String toString() {
      return "ResourcePool: " + super.toString() + " cpuUnreservedForPool: " + this.cpuUnreservedForPool + " cpuUnreservedForVm: "
            + this.cpuUnreservedForVm + " memUnreservedForPool: " + this.memUnreservedForPool + " memUnreservedForVm: " + this.memUnreservedForVm;
   }

   /**
    * Puts pools with more unreserved VM memory first; equal values are equal.
    */
   public int compareTo(ResourcePoolUsage rp) {
      // The arguments are reversed to get descending order: with this at 100 and rp at 300,
      // Long.compare(300, 100) returns 1, so this sorts after rp.
      return Long.compare(rp.memUnreservedForVm, this.memUnreservedForVm);
   }
}
