package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.vim.binding.vim.Datastore;
import com.vmware.vim.binding.vmodl.DynamicProperty;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

/**
 * The Class DataStoreInfo.
 */
public class DataStoreInfo {

   /** The name. */
   String                      name;
   /** The parent moref. */
   ManagedObjectReference      parentMoref;
   /**  The ds summary. */
   Datastore.Summary           dsSummary;

   /**
    * Instantiates a new data store info.
    *
    * @param name the name
    * @param parentMoref the parent moref
    * @param dsSummary the ds summary
    */
   public DataStoreInfo(String name, ManagedObjectReference parentMoref,
         Datastore.Summary dsSummary) {
      this.name = name;
      this.parentMoref = parentMoref;
      this.dsSummary = dsSummary;
   }

   /**
    * Instantiates a new data store info.
    */
   public DataStoreInfo() {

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
      String                      name;
      /** The parent moref. */
      ManagedObjectReference      parentMoref;
      /**  The ds summary. */
      Datastore.Summary           dsSummary;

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
               // The "summary" property fills dsSummary; a value that is not a Datastore.Summary
               // throws ClassCastException.
               case "summary":
                  this.dsSummary = (Datastore.Summary) dp.getVal();
                  break;
               // Other names are ignored, so unrequested fields stay null.
               default:
                  break;

               }
            }
         }
         return this;

      }

      /**
       * Builds the data store info.
       *
       * @return the data store info
       */
      public DataStoreInfo build() {
         // Missing properties stay null after build.
         return new DataStoreInfo(name, parentMoref, dsSummary);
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
    * @return the dsSummary
    */
   public Datastore.Summary getDsSummary() {
      return dsSummary;
   }

}
