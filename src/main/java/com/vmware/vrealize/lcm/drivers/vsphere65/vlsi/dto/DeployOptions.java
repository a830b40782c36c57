package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import java.util.List;

/**
 * The Class DeployOptions.
 */
public class DeployOptions {

   /** The resource pool. */
   private String resourcePool;

   /** The data store. */
   private String dataStore;

   /** The host. */
   private String host;

   /** The cluster. */
   private String cluster;

   /** The dest network. */
   private List<String> destNetwork;

   /** The va name. */
   private String vaName;

   /** The disk format. */
   private String diskFormat;

   /** The locale. */
   private String locale = "";
   
   /**  The deployoption. */
   private String deployOption = "";
   
   /** THe version **/
   private String version;
   
   /** The product ID. **/
   private String productId;

   /** The source location. */
   private String sourceLocation;
   
   /**
    * @return the productId
    */
   public String getProductId() {
      // Plain holder; no field is checked, so any of them may be null unless set.
      return productId;
   }
   
   /**
    * @param productId the productId to set
    */
   public void setProductId(String productId) {
      this.productId = productId;
   }
   /**
    * @return the version
    */
   public String getVersion() {
      return version;
   }

   /**
    * @param version the version to set
    */
   public void setVersion(String version) {
      this.version = version;
   }

   /**
    * Gets the resource pool.
    *
    * @return the resource pool
    */
   public String getResourcePool() {
      return resourcePool;
   }

   /**
    * Sets the resource pool.
    *
    * @param resourcePool the new resource pool
    */
   public void setResourcePool(String resourcePool) {
      this.resourcePool = resourcePool;
   }

   /**
    * Gets the data store.
    *
    * @return the data store
    */
   public String getDataStore() {
      return dataStore;
   }

   /**
    * Sets the data store.
    *
    * @param dataStore the new data store
    */
   public void setDataStore(String dataStore) {
      this.dataStore = dataStore;
   }

   /**
    * Gets the host.
    *
    * @return the host
    */
   public String getHost() {
      return host;
   }

   /**
    * Sets the host.
    *
    * @param host the new host
    */
   public void setHost(String host) {
      this.host = host;
   }

   /**
    * Gets the cluster.
    *
    * @return the cluster
    */
   public String getCluster() {
      return cluster;
   }

   /**
    * Sets the cluster.
    *
    * @param cluster the new cluster
    */
   public void setCluster(String cluster) {
      this.cluster = cluster;
   }

   /**
    * Gets the dest network.
    *
    * @return the dest network
    */
   public List<String> getDestNetwork() {
      // The list is returned as is, so changes by the caller reach this object.
      return destNetwork;
   }

   /**
    * Sets the dest network.
    *
    * @param destNetwork the new dest network
    */
   public void setDestNetwork(List<String> destNetwork) {
      // The list is stored without a copy.
      this.destNetwork = destNetwork;
   }

   /**
    * Gets the va name.
    *
    * @return the va name
    */
   public String getVaName() {
      return vaName;
   }

   /**
    * Sets the va name.
    *
    * @param vaName the new va name
    */
   public void setVaName(String vaName) {
      this.vaName = vaName;
   }

   /**
    * Gets the disk format.
    *
    * @return the disk format
    */
   public String getDiskFormat() {
      return diskFormat;
   }

   /**
    * Sets the disk format.
    *
    * @param diskFormat the new disk format
    */
   public void setDiskFormat(String diskFormat) {
      this.diskFormat = diskFormat;
   }

   /**
    *
    * @return the locale
    */
   public String getLocale() {
      // Starts as an empty string rather than null, as does deployOption.
      return locale;
   }

   /**
    *
    * @param locale the locale to set
    */
   public void setLocale(String locale) {
      // A null passed here replaces the empty-string default.
      this.locale = locale;
   }

   /**
    * @return deployoption
    */
   public String getDeployOption() {
      return deployOption;
   }

   /**
    * @param deployOption the deployoption to set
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
