package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.unicorn.lcm.InventoryResource;

/**
 * The Class ClusterResource defines the resource info for a Cluster.
 */
public class ClusterResource extends InventoryResource implements Comparable<ClusterResource> {

   /** Determines if Host HA is enabled or not. */
   boolean haEnabled;
   /** Determines if Host DRS is enabled or not. */
   boolean drsEnabled;

   /** The free vcpu M hz. */
   long    freeVcpuMHz;

   /** The free mem. */
   long    freeMem;

   /**
    * Generates a new ClusterResource instance.
    *
    * @param userReadableName the user readable name
    * @param managedObjID the managed obj ID
    * @param vvdRecommended the vvd recommended
    * @param haEnabled the ha enabled
    * @param drsEnabled the drs enabled
    * @param freeVcpuMHz the free VCPU M hz
    * @param freeMem the free mem
    */
   public ClusterResource(String userReadableName, String managedObjID, boolean vvdRecommended,
         boolean haEnabled, boolean drsEnabled, long freeVcpuMHz, long freeMem) {
      super(userReadableName, managedObjID, vvdRecommended);
      this.haEnabled = haEnabled;
      this.drsEnabled = drsEnabled;
      this.freeVcpuMHz = freeVcpuMHz;
      this.freeMem = freeMem;
   }

   /**
    * Generates a instance of ClusterResource.
    *
    * @param userReadableName the user readable name
    * @param managedObjID the managed obj ID
    */
   public ClusterResource(String userReadableName, String managedObjID) {
      // This short form marks the cluster as not recommended, with HA and DRS off and zero free
      // CPU and memory.
      super(userReadableName, managedObjID, false);
      this.haEnabled = false;
      this.drsEnabled = false;
      this.freeVcpuMHz = 0;
      this.freeMem = 0;
   }

   /**
    * Returns the value of Cluster HA property.
    *
    * @return boolean value of HA
    */
   public boolean isHaEnabled() {
      return haEnabled;
   }

   /**
    * Sets the HA status of the cluster.
    *
    * @param haEnabled boolean value to set HA state
    */
   public void setHaEnabled(boolean haEnabled) {
      this.haEnabled = haEnabled;
   }

   /**
    * Returns the value of Cluster DRS property.
    *
    * @return boolean value of DRS
    */
   public boolean isDrsEnabled() {
      return drsEnabled;
   }

   /**
    * Sets the DRS status of the cluster.
    *
    * @param drsEnabled boolean value to set DRS state
    */
   public void setDrsEnabled(boolean drsEnabled) {
      this.drsEnabled = drsEnabled;
   }

   /**
    * Gets the free VCPU M hz.
    *
    * @return the free VCPU M hz
    */
   public long getFreeVcpuMHz() {
      return freeVcpuMHz;
   }

   /**
    * Sets the free VCPU M hz.
    *
    * @param freeVcpuMHz the new free VCPU M hz
    */
   public void setFreeVcpuMHz(long freeVcpuMHz) {
      this.freeVcpuMHz = freeVcpuMHz;
   }

   /**
    * Gets the free mem.
    *
    * @return the free mem
    */
   public long getFreeMem() {
      return freeMem;
   }

   /**
    * Sets the free mem.
    *
    * @param freeMem the new free mem
    */
   public void setFreeMem(long freeMem) {
      this.freeMem = freeMem;
   }

   /* (non-Javadoc)
    * @see java.lang.Comparable#compareTo(java.lang.Object)
    */
   @Override
   public int compareTo(ClusterResource clusObj) {
       // Two recommended clusters order by free memory, largest first.
       if (this.isVvdRecommended() && clusObj.isVvdRecommended()) {
          return Long.compare(clusObj.getFreeMem(), this.getFreeMem());
       } else {
          // A recommended cluster sorts before any other; two non-recommended clusters are equal.
          return Boolean.compare(clusObj.isVvdRecommended(), this.isVvdRecommended());
       }
   }

}
