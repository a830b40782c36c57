/*
 * Bundles one placement choice: a host plus candidate datastore, resource pool and network lists.
 * There is no constructor, so every field is null until its setter is called. Getters return the
 * stored lists themselves rather than copies.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import java.util.List;

public class PlaceRecommendation {
   HostResource hostResource;
   List<DataStoreUsage> dataStores;
   List<ResourcePoolUsage> pool;
   List<NetworkUsage> networks;

   public final HostResource getHostResource() {
      return this.hostResource;
   }

   public final void setHostResource(HostResource hostResource) {
      this.hostResource = hostResource;
   }

   public final List<DataStoreUsage> getDataStores() {
      return this.dataStores;
   }

   public final void setDataStores(List<DataStoreUsage> dataStores) {
      this.dataStores = dataStores;
   }

   public final List<ResourcePoolUsage> getPool() {
      return this.pool;
   }

   public final void setPool(List<ResourcePoolUsage> pool) {
      this.pool = pool;
   }

   public List<NetworkUsage> getNetworks() {
      return this.networks;
   }

   public void setNetworks(List<NetworkUsage> networks) {
      this.networks = networks;
   }
}
