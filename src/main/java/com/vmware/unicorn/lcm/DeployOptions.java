/*
 * Mutable bean for where and how to deploy an appliance. It holds the placement (resource pool,
 * datastore, host, cluster, networks), the VM name, disk format, locale, deploy option, version,
 * product id and the source location of the image. The class holds no logic: each getter returns
 * exactly what its setter last stored.
 */
package com.vmware.unicorn.lcm;

import java.util.List;

public class DeployOptions {
	
	
	private String resourcePool;
	private String dataStore;
	private String host;
	private String cluster;
	/**
	 * The list is kept by reference, so later changes to the caller's list show through
	 * getDestNetwork.
	 */
	private List<String> destNetwork;
	private String vaName;
	private String diskFormat;
	/**
	 * Unlike the other fields, which stay null until set, locale and deployOption start as empty
	 * strings. Reading them before a setter runs therefore gives "" rather than null.
	 */
	private String locale = "";
	private String deployOption = "";
	private String version;
	private String productId;
	private String sourceLocation;
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getResourcePool() {
		return resourcePool;
	}
	public void setResourcePool(String resourcePool) {
		this.resourcePool = resourcePool;
	}
	public String getDataStore() {
		return dataStore;
	}
	public void setDataStore(String dataStore) {
		this.dataStore = dataStore;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getCluster() {
		return cluster;
	}
	public void setCluster(String cluster) {
		this.cluster = cluster;
	}
	public List<String> getDestNetwork() {
		return destNetwork;
	}
	public void setDestNetwork(List<String> destNetwork) {
		this.destNetwork = destNetwork;
	}
	public String getVaName() {
		return vaName;
	}
	public void setVaName(String vaName) {
		this.vaName = vaName;
	}
	public String getDiskFormat() {
		return diskFormat;
	}
	public void setDiskFormat(String diskFormat) {
		this.diskFormat = diskFormat;
	}
	public String getLocale() {
		return locale;
	}
	public void setLocale(String locale) {
		this.locale = locale;
	}
	public String getDeployOption() {
		return deployOption;
	}
	public void setDeployOption(String deployOption) {
		this.deployOption = deployOption;
	}
	public String getSourceLocation() {
		return sourceLocation;
	}
	public void setSourceLocation(String sourceLocation) {
		this.sourceLocation = sourceLocation;
	}
	
	
}
