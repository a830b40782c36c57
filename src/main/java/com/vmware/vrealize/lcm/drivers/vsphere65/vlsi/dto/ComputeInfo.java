package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.vim.binding.vim.ComputeResource;
import com.vmware.vim.binding.vmodl.DynamicProperty;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

/**
 * The Class ComputeInfo.
 */
public class ComputeInfo {

   /** The name. */
   String                         name;
   /** The parent moref. */
   ManagedObjectReference         parentMoref;
   /** The datastore. */
   ManagedObjectReference[]       datastore;
   /** The network. */
   ManagedObjectReference[]       network;
   /** The host. */
   ManagedObjectReference[]       host;
   /** The resource pool. */
   ManagedObjectReference         resourcePool;
   /**  The Summary. */
   ComputeResource.Summary        summary;

   /**
    * Instantiates a new compute info.
    *
    * @param name the name
    * @param parentMoref the parent moref
    * @param datastore the datastore
    * @param network the network
    * @param host the host
    * @param resourcePool the resource pool
    * @param summary the summary
    */
   public ComputeInfo(String name, ManagedObjectReference parentMoref,
         ManagedObjectReference[] datastore, ManagedObjectReference[] network,
         ManagedObjectReference[] host, ManagedObjectReference resourcePool, ComputeResource.Summary summary) {
      this.name = name;
      this.parentMoref = parentMoref;
      this.datastore = datastore;
      this.network = network;
      this.host = host;
      this.resourcePool = resourcePool;
      this.summary = summary;
   }

   /**
    * Instantiates a new compute info.
    */
   public ComputeInfo() {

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
      String                         name;
      /** The parent moref. */
      ManagedObjectReference         parentMoref;
      /** The datastore. */
      ManagedObjectReference[]       datastore;
      /** The network. */
      ManagedObjectReference[]       network;
      /** The host. */
      ManagedObjectReference[]       host;
      /** The resource pool. */
      ManagedObjectReference         resourcePool;
      /** The Summary. */
      ComputeResource.Summary        summary;

      /**
       * Sets the property.
       *
       * @param dps the dps
       * @return the builder
       */
      public Builder setProperty(DynamicProperty[] dps) {

         if (dps != null) {
            for (DynamicProperty dp : dps) {

               // A null property name would make this switch throw NullPointerException.
               switch (dp.getName()) {
               case "name":
                  this.name = (String) dp.getVal();
                  break;
               case "parent":
                  this.parentMoref = (ManagedObjectReference) dp.getVal();
                  break;
               // Array properties are cast directly; a value of another type throws
               // ClassCastException.
               case "datastore":
                  this.datastore = (ManagedObjectReference[]) dp.getVal();
                  break;
               case "network":
                  this.network = (ManagedObjectReference[]) dp.getVal();
                  break;
               // Unlike ClusterInfo, the field keeps the singular name host, matching the property
               // path.
               case "host":
                  this.host = (ManagedObjectReference[]) dp.getVal();
                  break;
               case "resourcePool":
                  this.resourcePool = (ManagedObjectReference) dp.getVal();
                  break;
               case "summary":
                  this.summary = (ComputeResource.Summary) dp.getVal();
                  break;
               // Names not listed, such as configuration paths, are ignored.
               default:
                  break;

               }
            }
         }
         // A name repeated in the array keeps its last value.
         return this;

      }

      /**
       * Builds the compute info.
       *
       * @return the compute info
       */
      public ComputeInfo build() {
         // Properties never received stay null in the result.
         return new ComputeInfo(name, parentMoref, datastore, network, host, resourcePool, summary);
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
    * @return the host
    */
   public ManagedObjectReference[] getHost() {
      return host;
   }

   /**
    * Gets the summary.
    *
    * @return the summary
    */
   public ComputeResource.Summary getSummary() {
      return summary;
   }

}
