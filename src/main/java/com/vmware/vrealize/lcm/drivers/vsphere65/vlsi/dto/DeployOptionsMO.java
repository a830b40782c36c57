package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.vim.binding.vim.ClusterComputeResource;
import com.vmware.vim.binding.vim.Datastore;
import com.vmware.vim.binding.vim.HostSystem;
import com.vmware.vim.binding.vim.Network;
import com.vmware.vim.binding.vim.ResourcePool;

import java.util.List;

/**
 * The Class DeployOptionsMO.
 */
public class DeployOptionsMO {

   /** The resource pool. */
   private ResourcePool  resourcePool;

   /** The data store. */
   private Datastore dataStore;

   /** The host. */
   private HostSystem host;

   /** The cluster. */
   private ClusterComputeResource   cluster;

   /** The dest network. */
   private List<Network> destNetwork;

   /** The va name. */
   private String  vaName;

   /** The disk format. */
   private String  diskFormat;

   /** The locale. */
   private String  locale = "";

   /** The deploy option. */
   private String  deployOption = "";
   
   /** The source location. */
   private String sourceLocation;
   
   /**
    * Gets the resource pool.
    *
    * @return the resource pool
    */
   public ResourcePool getResourcePool() {
      // Holds vSphere managed objects that match the string names in DeployOptions; nothing here
      // keeps the two in step.
      return resourcePool;
   }

   /**
    * Sets the resource pool.
    *
    * @param resourcePool the resourcePool
    */
   public void setResourcePool(ResourcePool resourcePool) {
      this.resourcePool = resourcePool;
   }

   /**
    * Gets the data store.
    *
    * @return the dataStore
    */
   public Datastore getDataStore() {
      return dataStore;
   }

   /**
    * Sets the data store.
    *
    * @param dataStore the dataStore
    */
   public void setDataStore(Datastore dataStore) {
      this.dataStore = dataStore;
   }

   /**
    * Gets the host.
    *
    * @return the host
    */
   public HostSystem getHost() {
      return host;
   }

   /**
    * Sets the host.
    *
    * @param host the host
    */
   public void setHost(HostSystem host) {
      this.host = host;
   }

   /**
    * Gets the cluster.
    *
    * @return the cluster
    */
   public ClusterComputeResource getCluster() {
      return cluster;
   }

   /**
    * Sets the cluster.
    *
    * @param cluster the cluster
    */
   public void setCluster(ClusterComputeResource cluster) {
      this.cluster = cluster;
   }

   /**
    * Gets the dest network.
    *
    * @return the destNetwork
    */
   public List<Network> getDestNetwork() {
      // The list is returned without a copy.
      return destNetwork;
   }

   /**
    * Sets the dest network.
    *
    * @param destNetwork the destNetwork
    */
   public void setDestNetwork(List<Network> destNetwork) {
      // The list is stored without a copy.
      this.destNetwork = destNetwork;
   }

   /**
    * Gets the va name.
    *
    * @return the vaName
    */
   public String getVaName() {
      return vaName;
   }

   /**
    * Sets the va name.
    *
    * @param vaName the vaName
    */
   public void setVaName(String vaName) {
      this.vaName = vaName;
   }

   /**
    * Gets the disk format.
    *
    * @return the diskFormat
    */
   public String getDiskFormat() {
      return diskFormat;
   }

   /**
    * Sets the disk format.
    *
    * @param disk the disk to set
    */
   public void setDiskFormat(String disk) {
      this.diskFormat = disk;
   }

   /**
    * Gets the locale.
    *
    * @return the locale
    */
   public String getLocale() {
      // Starts as an empty string rather than null.
      return locale;
   }

   /**
    * Sets the locale.
    *
    * @param locale the locale to set
    */
   public void setLocale(String locale) {
      this.locale = locale;
   }

   /**
    * Gets the deploy option.
    *
    * @return the deployOption
    */
   public String getDeployOption() {
      return deployOption;
   }

   /**
    * Sets the deploy option.
    *
    * @param deployOption the deployOption to set
    */
   public void setDeployOption(String deployOption) {
      // A null passed here replaces the empty-string default.
      this.deployOption = deployOption;
   }
   
   /**
    * @return the sourceLocation.
    */
   public String getSourceLocation() {
      return sourceLocation;
   }

   /**
    * @param sourceLocation the sourceLocation to set
    */
   public void setSourceLocation(String sourceLocation) {
      this.sourceLocation = sourceLocation;
   }
}
