/*
 * Holds a host's name, parent reference, summary, and datastore and network reference arrays as
 * read from an inventory property query. Builder collects values from DynamicProperty arrays
 * across any number of setProperty calls, then build copies whatever it has into a new HostInfo.
 * Fields left unset stay null. The no-argument constructor also leaves every field null.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.vim.binding.vim.host.Summary;
import com.vmware.vim.binding.vmodl.DynamicProperty;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

public class HostInfo {
   String name;
   ManagedObjectReference parentMoref;
   Summary hostSummary;
   ManagedObjectReference[] datastore;
   ManagedObjectReference[] network;

   public HostInfo(String name, ManagedObjectReference parentMoref, ManagedObjectReference[] datastore,
         ManagedObjectReference[] network, Summary hostSummary) {
      this.name = name;
      this.parentMoref = parentMoref;
      this.hostSummary = hostSummary;
      this.datastore = datastore;
      this.network = network;
   }

   public HostInfo() {

   }

   public static HostInfo.Builder builder() {
      return new HostInfo.Builder();
   }

   /**
    * Accumulates state across calls: a second setProperty call adds to or overwrites what earlier
    * calls stored, and build can be called at any point.
    */
   public static class Builder {
      String name;
      ManagedObjectReference parentMoref;
      Summary hostSummary;
      ManagedObjectReference[] datastore;
      ManagedObjectReference[] network;

      /**
       * A null array is ignored and the builder is returned unchanged. Names outside the five
       * cases fall through with no effect. A repeated name keeps its last value. Each value is
       * cast to the field's type, so a mismatched value throws ClassCastException.
       */
      public HostInfo.Builder setProperty(DynamicProperty[] dps) {
         if (dps != null) {
            for(DynamicProperty dp : dps) {
               switch(dp.getName()) {
               case "name":
                  this.name = (String)dp.getVal();
                  break;
               case "parent":
                  this.parentMoref = (ManagedObjectReference)dp.getVal();
                  break;
               case "summary":
                  this.hostSummary = (Summary)dp.getVal();
                  break;
               case "datastore":
                  this.datastore = (ManagedObjectReference[])dp.getVal();
                  break;
               case "network":
                  this.network = (ManagedObjectReference[])dp.getVal();
               }
            }
         }

         return this;
      }

      /**
       * Does not reset the builder, so one builder can produce several instances with the same
       * values.
       */
      public HostInfo build() {
         return new HostInfo(this.name, this.parentMoref, this.datastore, this.network, this.hostSummary);
      }
   }

   public String getName() {
      return this.name;
   }

   public ManagedObjectReference getParentMoref() {
      return this.parentMoref;
   }

   public Summary getHostSummary() {
      return this.hostSummary;
   }

   /**
    * Returns the stored array itself, so changes made by a caller show up in this object.
    */
   public ManagedObjectReference[] getDatastore() {
      return this.datastore;
   }

   public ManagedObjectReference[] getNetwork() {
      return this.network;
   }
}
