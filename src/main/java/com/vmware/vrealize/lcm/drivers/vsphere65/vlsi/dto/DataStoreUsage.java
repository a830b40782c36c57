package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.unicorn.lcm.InventoryResource;

/**
 * The Class DataStoreUsage defined the Datastore usage info.
 */
public class DataStoreUsage extends InventoryResource implements Comparable<DataStoreUsage> {

   /**
    * All three values are fixed at construction, so an instance never changes after it is built.
    */
   private final long capacity;
   private final long freespace;
   private final long uncommitted;

   /**
    * Instantiates a new data store usage.
    *
    * @param userReadableName the user readable name
    * @param managedObjID the managed obj ID
    * @param vvdRecommended the vvd recommended
    * @param capacity the capacity
    * @param freespace the freespace
    * @param uncommitted the uncommitted
    */
   public DataStoreUsage(String userReadableName, String managedObjID, boolean vvdRecommended,
         long capacity, long freespace, long uncommitted) {
      super(userReadableName, managedObjID, vvdRecommended);
      this.capacity = capacity;
      this.freespace = freespace;
      this.uncommitted = uncommitted;
   }
   
   /**
    * Instantiates a new data store usage.
    *
    * @param userReadableName the user readable name
    * @param managedObjID the managed obj ID
    * @param capacity the capacity
    * @param freespace the freespace
    * @param uncommitted the uncommitted
    */
   public DataStoreUsage(String userReadableName, String managedObjID, 
         long capacity, long freespace, long uncommitted) {
      // This form always marks the datastore as not recommended.
      super(userReadableName, managedObjID, false);
      this.capacity = capacity;
      this.freespace = freespace;
      this.uncommitted = uncommitted;
   }

   /**
    * Gets the capacity.
    *
    * @return the capacity
    */
   public final long getCapacity() {
      return capacity;
   }

   /**
    * Gets the freespace.
    *
    * @return the freespace
    */
   public final long getFreespace() {
      return freespace;
   }

   public final long getUncommitted() {
      return uncommitted;
   } 

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder("Datastore ");
      sb.append(super.toString());
      sb.append(" capacity: ");
      sb.append(capacity);
      sb.append(" freespace: ");
      sb.append(freespace);
      sb.append(" uncommitted: ");
      sb.append(uncommitted);
      return sb.toString();
   }

   /**
    * Comparable Overridden method.
    */
   @Override
   public int   compareTo(DataStoreUsage dsu) {
      if (this.isVvdRecommended() && dsu.isVvdRecommended()) {
         // Among recommended datastores, more free space sorts first.
         return Long.compare(dsu.getFreespace(), getFreespace());
      } else {
         // Recommended before not recommended; two non-recommended entries are equal.
         return Boolean.compare(dsu.isVvdRecommended(), this.isVvdRecommended());
      }
   }
}
