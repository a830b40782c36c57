/*
 * Keeps the name and parent reference of a network object. Builder fills them from an array of
 * DynamicProperty values, and build creates a NetworkInfo from whatever was collected; anything
 * not supplied stays null.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.vim.binding.vmodl.DynamicProperty;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

public class NetworkInfo {
   String name;
   ManagedObjectReference parentMoref;

   public NetworkInfo(String name, ManagedObjectReference parentMoref) {
      this.name = name;
      this.parentMoref = parentMoref;
   }

   public NetworkInfo() {
   }

   public static NetworkInfo.Builder builder() {
      return new NetworkInfo.Builder();
   }

   public static class Builder {
      String name;
      ManagedObjectReference parentMoref;

      /**
       * Skips a null array. Only "name" and "parent" are recognised, and other names are ignored.
       * A repeated name keeps its last value, and a value of the wrong type throws
       * ClassCastException on the cast.
       */
      public NetworkInfo.Builder setProperty(DynamicProperty[] dps) {
         if (dps != null) {
            for(DynamicProperty dp : dps) {
               switch(dp.getName()) {
               case "name":
                  this.name = (String)dp.getVal();
                  break;
               case "parent":
                  this.parentMoref = (ManagedObjectReference)dp.getVal();
               }
            }
         }

         return this;
      }

      public NetworkInfo build() {
         return new NetworkInfo(this.name, this.parentMoref);
      }
   }

   public String getName() {
      return this.name;
   }

   public ManagedObjectReference getParentMoref() {
      return this.parentMoref;
   }
}
