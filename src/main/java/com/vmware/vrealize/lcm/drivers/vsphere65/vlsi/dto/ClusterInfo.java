package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.vim.binding.vim.ClusterComputeResource;
import com.vmware.vim.binding.vim.cluster.DasConfigInfo;
import com.vmware.vim.binding.vim.cluster.DrsConfigInfo;
import com.vmware.vim.binding.vmodl.DynamicProperty;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

/**
 * The Class ClusterInfo.
 */
public class ClusterInfo {

   /** The name. */
   String                            name;
   /** The parent moref. */
   ManagedObjectReference            parentMoref;
   /** The datastore. */
   ManagedObjectReference[]          datastore;
   /** The network. */
   ManagedObjectReference[]          network;
   /** The hosts. */
   ManagedObjectReference[]          hosts;
   /** The resource pool. */
   ManagedObjectReference            resourcePool;
   /** The drs config. */
   DrsConfigInfo                     drsConfig;
   /** The das config. */
   DasConfigInfo                     dasConfig;
   /** The Summary. */
   ClusterComputeResource.Summary    summary;

   /**
    * Instantiates a new cluster info.
    *
    * @param name the name
    * @param parentMoref the parent moref
    * @param datastore the datastore
    * @param network the network
    * @param hosts the hosts
    * @param resourcePool the resource pool
    * @param drsConfig the drs config
    * @param dasConfig the das config
    * @param summary the summary
    */
   public ClusterInfo(String name, ManagedObjectReference parentMoref,
         ManagedObjectReference[] datastore, ManagedObjectReference[] network,
         ManagedObjectReference[] hosts, ManagedObjectReference resourcePool, DrsConfigInfo drsConfig, DasConfigInfo dasConfig,
         ClusterComputeResource.Summary summary) {
      // Fields are stored as given, with no copy or null check, so arrays passed in stay shared
      // with the caller.
      this.name = name;
      this.parentMoref = parentMoref;
      this.datastore = datastore;
      this.network = network;
      this.hosts = hosts;
      this.resourcePool = resourcePool;
      this.drsConfig = drsConfig;
      this.dasConfig = dasConfig;
      this.summary = summary;
   }

   /**
    * Instantiates a new cluster info.
    */
   public ClusterInfo() {

   }

   /**
    * Builder.
    *
    * @return the builder
    */
   public static Builder builder() {
      return new Builder();
   }

   /**
    * The Class Builder.
    */
   public static class Builder {

      /** The name. */
      String                            name;
      /** The parent moref. */
      ManagedObjectReference            parentMoref;
      /** The datastore. */
      ManagedObjectReference[]          datastore;
      /** The network. */
      ManagedObjectReference[]          network;
      /** The hosts. */
      ManagedObjectReference[]          hosts;
      /** The resource pool. */
      ManagedObjectReference            resourcePool;
      /** The drs config. */
      DrsConfigInfo                     drsConfig;
      /** The das config. */
      DasConfigInfo                     dasConfig;
      /** The Summary. */
      ClusterComputeResource.Summary    summary;

      /**
       * Sets the property.
       *
       * @param dps the dps
       * @return the builder
       */
      public Builder setProperty(DynamicProperty[] dps) {

         if (dps != null) {
            for (DynamicProperty dp : dps) {

               // Keys are vSphere property paths; a switch on a null name would throw
               // NullPointerException, so every property in the array must carry a name.
               switch (dp.getName()) {
               case "name":
                  this.name = (String) dp.getVal();
                  break;
               case "parent":
                  this.parentMoref = (ManagedObjectReference) dp.getVal();
                  break;
               case "datastore":
                  // The cast fails with ClassCastException if the value is not a
                  // ManagedObjectReference array; a null value is stored as null.
                  this.datastore = (ManagedObjectReference[]) dp.getVal();
                  break;
               case "network":
                  this.network = (ManagedObjectReference[]) dp.getVal();
                  break;
               // The property path is "host" while the field is named hosts, so a request must ask
               // for "host" for getHosts to be filled.
               case "host":
                  this.hosts = (ManagedObjectReference[]) dp.getVal();
                  break;
               case "resourcePool":
                  this.resourcePool = (ManagedObjectReference) dp.getVal();
                  break;
               // Nested paths are matched as whole strings; asking for "configuration" alone lands
               // in default and leaves drsConfig and dasConfig null.
               case "configuration.drsConfig":
                  this.drsConfig = (DrsConfigInfo) dp.getVal();
                  break;
               case "configuration.dasConfig":
                  this.dasConfig = (DasConfigInfo) dp.getVal();
                  break;
               case "summary":
                  this.summary = (ClusterComputeResource.Summary) dp.getVal();
                  break;
               // Unknown property names are ignored, so callers may pass a wider property set than
               // this class reads.
               default:
                  break;

               }
            }
         }
         // Later calls overwrite only the keys they contain, so a property repeated in the same
         // array keeps its last value.
         return this;

      }

      /**
       * Builds the cluster info.
       *
       * @return the cluster info
       */
      public ClusterInfo build() {
         // Any property never received stays null in the built object; getters may therefore
         // return null.
         return new ClusterInfo(name, parentMoref, datastore, network, hosts, resourcePool, drsConfig, dasConfig, summary);
      }

   }

   /**
    * Gets the name.
    *
    * @return the name
    */
   public String getName() {
      return name;
   }

   /**
    * Gets the parent moref.
    *
    * @return the parent moref
    */
   public ManagedObjectReference getParentMoref() {
      return parentMoref;
   }

   /**
    * Gets the datastore.
    *
    * @return the datastore
    */
   public ManagedObjectReference[] getDatastore() {
      return datastore;
   }

   /**
    * Gets the network.
    *
    * @return the network
    */
   public ManagedObjectReference[] getNetwork() {
      return network;
   }

   /**
    * Gets the resource pool.
    *
    * @return the resource pool
    */
   public ManagedObjectReference getResourcePool() {
      return resourcePool;
   }

   /**
    * Gets the drs config.
    *
    * @return the drs config
    */
   public DrsConfigInfo getDrsConfig() {
      return drsConfig;
   }

   /**
    * Gets the das config.
    *
    * @return the das config
    */
   public DasConfigInfo getDasConfig() {
      return dasConfig;
   }

   /**
    * Gets the summary.
    *
    * @return the summary
    */
   public ClusterComputeResource.Summary getSummary() {
      return summary;
   }

   /**
    * @return the hosts
    */
   public ManagedObjectReference[] getHosts() {
      return hosts;
   }

}
