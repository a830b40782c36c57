package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;

import java.util.List;

/**
 * The Class DeployOptionsMOR.
 */
public class DeployOptionsMOR {

   /** The resource pool. */
   private ManagedObjectReference  resourcePool;

   /** The data store. */
   private ManagedObjectReference dataStore;

   /** The host. */
   private ManagedObjectReference host;

   /** The cluster. */
   private ManagedObjectReference   cluster;

   /** The dest network. */
   private List<ManagedObjectReference> destNetwork;

   /** The va name. */
   private String  vaName;

   /** The disk format. */
   private String  diskFormat;

   /** The locale. */
   private String  locale = "";

   /** The deploy option. */
   private String  deployOption = "";
   
   /** The source location. */
   private String  sourceLocation;

   
   /**
    * @return the resourcePool
    */
   public ManagedObjectReference getResourcePoolMor() {
      // Accessors carry a Mor suffix, while vaName and the fields after it keep the same names as
      // in DeployOptions.
      return resourcePool;
   }

   /**
    * @param resourcePool the resourcePool to set
    */
   public void setResourcePoolMor(ManagedObjectReference resourcePool) {
      this.resourcePool = resourcePool;
   }

   /**
    * @return the dataStore
    */
   public ManagedObjectReference getDataStoreMor() {
      return dataStore;
   }

   /**
    * @param dataStore the dataStore to set
    */
   public void setDataStoreMor(ManagedObjectReference dataStore) {
      this.dataStore = dataStore;
   }

   /**
    * @return the host
    */
   public ManagedObjectReference getHostMor() {
      return host;
   }

   /**
    * @param host the host to set
    */
   public void setHostMor(ManagedObjectReference host) {
      this.host = host;
   }

   /**
    * @return the cluster
    */
   public ManagedObjectReference getClusterMor() {
      return cluster;
   }

   /**
    * @param cluster the cluster to set
    */
   public void setClusterMor(ManagedObjectReference cluster) {
      this.cluster = cluster;
   }

   /**
    * @return the destNetwork
    */
   public List<ManagedObjectReference> getDestNetworkMor() {
      // The list is returned without a copy.
      return destNetwork;
   }

   /**
    * @param destNetwork the destNetwork to set
    */
   public void setDestNetworkMor(List<ManagedObjectReference> destNetwork) {
      // The list is stored without a copy.
      this.destNetwork = destNetwork;
   }

   /**
    * @return the vaName
    */
   public String getVaName() {
      return vaName;
   }

   /**
    * @param vaName the vaName to set
    */
   public void setVaName(String vaName) {
      this.vaName = vaName;
   }

   /**
    * @return the diskFormat
    */
   public String getDiskFormat() {
      return diskFormat;
   }

   /**
    * @param diskFormat the diskFormat to set
    */
   public void setDiskFormat(String diskFormat) {
      this.diskFormat = diskFormat;
   }

   /**
    * @return the locale
    */
   public String getLocale() {
      return locale;
   }

   /**
    * @param locale the locale to set
    */
   public void setLocale(String locale) {
      // Replaces the empty-string default, and null is accepted.
      this.locale = locale;
   }

   /**
    * @return the deployOption
    */
   public String getDeployOption() {
      return deployOption;
   }

   /**
    * @param deployOption the deployOption to set
    */
   public void setDeployOption(String deployOption) {
      this.deployOption = deployOption;
   }
   
   /**
    * @return the sourceLocation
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
