/*
 * Groups the collected inventory into maps, one per object kind, each keyed by
 * ManagedObjectReference. Callers fill the maps through the getters, which return the live maps,
 * or replace a whole map through a setter. Every map starts empty except virtualMachines, which
 * stays null until setVirtualMachines is called.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;

import java.util.HashMap;
import java.util.Map;

public class InventoryData {
   /**
    * Field initializers run before the constructor body, so these three maps and the four filled
    * in the constructor all exist as soon as the object is built.
    */
   private Map<ManagedObjectReference, DcInfo> dataCenters = new HashMap<>();
   private Map<ManagedObjectReference, ClusterInfo> clusters = new HashMap<>();
   /**
    * Typed as HashMap rather than Map, so the setter accepts only a HashMap.
    */
   private HashMap<ManagedObjectReference, ComputeInfo> computeResource = new HashMap<>();
   private Map<ManagedObjectReference, DataStoreInfo> dataStores;
   private Map<ManagedObjectReference, NetworkInfo> network;
   private Map<ManagedObjectReference, FolderInfo> folder;
   private Map<ManagedObjectReference, ResourcePoolInfo> resourcePools;
   private Map<ManagedObjectReference, HostInfo> hosts = new HashMap<>();
   /**
    * Not initialized anywhere in this class; getVirtualMachines returns null until a map is set.
    */
   private HashMap<ManagedObjectReference, VirtualMachineInfo> virtualMachines;

   public InventoryData() {
      this.dataStores = new HashMap<>();
      this.network = new HashMap<>();
      this.folder = new HashMap<>();
      this.resourcePools = new HashMap<>();
   }

   /**
    * Returns the stored map, not a copy, so entries a caller adds become part of this object.
    */
   public final Map<ManagedObjectReference, DcInfo> getDataCenters() {
      return this.dataCenters;
   }

   /**
    * Replaces the map outright; passing null makes the getter return null.
    */
   public final void setDataCenters(Map<ManagedObjectReference, DcInfo> dataCenters) {
      this.dataCenters = dataCenters;
   }

   public final Map<ManagedObjectReference, ClusterInfo> getClusters() {
      return this.clusters;
   }

   public final void setClusters(Map<ManagedObjectReference, ClusterInfo> clusters) {
      this.clusters = clusters;
   }

   public final HashMap<ManagedObjectReference, ComputeInfo> getComputeResource() {
      return this.computeResource;
   }

   public final void setComputeResource(HashMap<ManagedObjectReference, ComputeInfo> computeResource) {
      this.computeResource = computeResource;
   }

   public final Map<ManagedObjectReference, DataStoreInfo> getDataStores() {
      return this.dataStores;
   }

   public final void setDataStores(Map<ManagedObjectReference, DataStoreInfo> dataStores) {
      this.dataStores = dataStores;
   }

   public final Map<ManagedObjectReference, NetworkInfo> getNetwork() {
      return this.network;
   }

   public final void setNetwork(Map<ManagedObjectReference, NetworkInfo> network) {
      this.network = network;
   }

   public final Map<ManagedObjectReference, ResourcePoolInfo> getResourcePools() {
      return this.resourcePools;
   }

   public final void setResourcePools(Map<ManagedObjectReference, ResourcePoolInfo> resourcePools) {
      this.resourcePools = resourcePools;
   }

   public final Map<ManagedObjectReference, HostInfo> getHosts() {
      return this.hosts;
   }

   public final void setHosts(Map<ManagedObjectReference, HostInfo> hosts) {
      this.hosts = hosts;
   }

   public final HashMap<ManagedObjectReference, VirtualMachineInfo> getVirtualMachines() {
      return this.virtualMachines;
   }

   public final void setVirtualMachines(HashMap<ManagedObjectReference, VirtualMachineInfo> virtualMachines) {
      this.virtualMachines = virtualMachines;
   }

   public final Map<ManagedObjectReference, FolderInfo> getFolder() {
      return this.folder;
   }

   public final void setFolder(Map<ManagedObjectReference, FolderInfo> folder) {
      this.folder = folder;
   }
}
