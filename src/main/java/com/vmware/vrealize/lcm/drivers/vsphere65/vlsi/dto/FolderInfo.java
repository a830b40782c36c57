package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.vim.binding.vmodl.DynamicProperty;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

/**
 * The Class FolderInfo.
 */
public class FolderInfo {

   /** The name. */
   String                   name;
   /** The parent moref. */
   ManagedObjectReference   parentMoref;
   /** The childEntity. */
   ManagedObjectReference[] childEntity;

   /**
    * Instantiates a new folder info.
    *
    * @param name the name
    * @param parentMoref the parent moref
    * @param childEntity the child entity
    */
   public FolderInfo(String name, ManagedObjectReference parentMoref,
         ManagedObjectReference[] childEntity) {
      this.name = name;
      this.parentMoref = parentMoref;
      this.childEntity = childEntity;
   }

   /**
    * Instantiates a new folder info.
    */
   public FolderInfo() {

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
    * Generate a folder info builder.
    */
   public static class Builder {

      /** The name. */
      String                   name;
      /** The parent moref. */
      ManagedObjectReference   parentMoref;
      /** The childEntity. */
      ManagedObjectReference[] childEntity;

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
               case "childEntity":
                  // A value that is not a ManagedObjectReference array throws ClassCastException.
                  this.childEntity = (ManagedObjectReference[]) dp.getVal();
                  break;
               // Other names are ignored.
               default:
                  break;

               }
            }
         }
         return this;

      }

      /**
       * Builds the folder info.
       *
       * @return the folder info
       */
      public FolderInfo build() {
         // Fields never received stay null; childEntity is passed through without a copy.
         return new FolderInfo(name, parentMoref, childEntity);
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
    * Gets the child entity.
    *
    * @return the child entity
    */
   public ManagedObjectReference[] getChildEntity() {
      return childEntity;
   }
}
