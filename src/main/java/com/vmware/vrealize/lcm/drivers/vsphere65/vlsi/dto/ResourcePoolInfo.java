/*
 * Keeps a resource pool's name, parent, child pool reference array and runtime information from an
 * inventory query. Builder gathers these from DynamicProperty arrays and build creates the object,
 * leaving any field it never received as null.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.vim.binding.vim.ResourcePool;
import com.vmware.vim.binding.vmodl.DynamicProperty;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

public class ResourcePoolInfo {
   String name;
   ManagedObjectReference parentMoref;
   ManagedObjectReference[] resourcePool;
   ResourcePool.RuntimeInfo runtime;

   public ResourcePoolInfo(String name, ManagedObjectReference parentMoref, ManagedObjectReference[] resourcePool,
         ResourcePool.RuntimeInfo runtime) {
      this.name = name;
      this.parentMoref = parentMoref;
      this.resourcePool = resourcePool;
      this.runtime = runtime;
   }

   public ResourcePoolInfo() {
   }

   public static ResourcePoolInfo.Builder builder() {
      return new ResourcePoolInfo.Builder();
   }

   public static class Builder {
      String name;
      ManagedObjectReference parentMoref;
      ManagedObjectReference[] resourcePool;
      ResourcePool.RuntimeInfo runtime;

      /**
       * A null array is ignored. The runtime value is matched under the dotted path
       * "summary.runtime", so only a property requested by that exact path is stored. Other names
       * are dropped. A repeated name keeps its last value, and a wrong value type throws
       * ClassCastException.
       */
      public ResourcePoolInfo.Builder setProperty(DynamicProperty[] dps) {
         if (dps != null) {
            for(DynamicProperty dp : dps) {
               switch(dp.getName()) {
               case "name":
                  this.name = (String)dp.getVal();
                  break;
               case "parent":
                  this.parentMoref = (ManagedObjectReference)dp.getVal();
                  break;
               case "resourcePool":
                  this.resourcePool = (ManagedObjectReference[])dp.getVal();
                  break;
               case "summary.runtime":
                  this.runtime = (ResourcePool.RuntimeInfo)dp.getVal();
               }
            }
         }

         return this;
      }

      public ResourcePoolInfo build() {
         return new ResourcePoolInfo(this.name, this.parentMoref, this.resourcePool, this.runtime);
      }
   }

   public String getName() {
      return this.name;
   }

   public ManagedObjectReference getParentMoref() {
      return this.parentMoref;
   }

   /**
    * Returns the stored array, not a copy.
    */
   public ManagedObjectReference[] getResourcePool() {
      return this.resourcePool;
   }

   public ResourcePool.RuntimeInfo getRuntime() {
      return this.runtime;
   }
}
