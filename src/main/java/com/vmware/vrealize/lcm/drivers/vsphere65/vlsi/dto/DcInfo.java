package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.vim.binding.vmodl.DynamicProperty;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

/**
 * The Class DcInfo.
 */
public class DcInfo {

   /** The name. */
   String                   name;
   /** The parent moref. */
   ManagedObjectReference   parentMoref;

   /**
    * Instantiates a new dc info.
    *
    * @param name the name
    * @param parentMoref the parent moref
    */
   public DcInfo(String name, ManagedObjectReference parentMoref) {
      this.name = name;
      this.parentMoref = parentMoref;
   }

   /**
    * Instantiates a new dc info.
    */
   public DcInfo() {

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
      String                   name;
      /** The parent moref. */
      ManagedObjectReference   parentMoref;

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
               // Any name other than name or parent is ignored.
               default:
                  break;
               }
            }
         }
         return this;
      }

      /**
       * Builds the dc info.
       *
       * @return the dc info
       */
      public DcInfo build() {
         // A missing name or parent stays null.
         return new DcInfo(name, parentMoref);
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
}
