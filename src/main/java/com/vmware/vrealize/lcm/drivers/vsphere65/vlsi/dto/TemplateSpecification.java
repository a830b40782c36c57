/*
 * Carries settings for cloning a virtual machine from a template: where to place it, whether to
 * power it on, guest identity and login, workgroup or domain membership, and network and DNS
 * values. Every member is a plain accessor with no checks, so any combination can be set. Unset
 * strings are null except dnsServers, which starts as an empty string. getIpAddress and
 * getSubnetMask return an empty string in place of null. Booleans start false and integers start
 * at zero.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

public class TemplateSpecification {
   private boolean customization;
   private boolean powerOn;
   private String cluster;
   private String host;
   private String resourcePool;
   private String datastore;
   private String fullName;
   private String orgName;
   private String computerName;
   private String productID;
   private String adminPassword;
   private boolean autoLogon;
   private int autoLogonCount;
   private int timezone;
   private String runOnce;
   /**
    * The boolean flag and the workgroup name below are separate fields, and both use setWorkgroup
    * with different parameter types.
    */
   private boolean isWorkgroup;
   private String workgroup;
   private String domain;
   private String domainAdmin;
   private String domainAdminPassword;
   private boolean changeSID;
   private boolean customNetwork;
   /**
    * The only field with a default value, so getDnsServers returns an empty string until a value
    * is set; setting null replaces that default.
    */
   private String dnsServers = "";
   private String dnsSuffix;
   private String ipAddress;
   private String subnetMask;
   private String gateway;
   private String dnsDomain;
   /**
    * The string fields after this one start null and have no fallback in their getters.
    */
   private String vaName;
   private String destNetwork;

   public boolean isCustomization() {
      return this.customization;
   }

   public void setCustomization(boolean customization) {
      this.customization = customization;
   }

   public boolean isPowerOn() {
      return this.powerOn;
   }

   public void setPowerOn(boolean powerOn) {
      this.powerOn = powerOn;
   }

   public String getHost() {
      return this.host;
   }

   public void setHost(String host) {
      this.host = host;
   }

   public String getResourcePool() {
      return this.resourcePool;
   }

   public void setResourcePool(String resourcePool) {
      this.resourcePool = resourcePool;
   }

   public String getDatastore() {
      return this.datastore;
   }

   public void setDatastore(String datastore) {
      this.datastore = datastore;
   }

   public String getFullName() {
      return this.fullName;
   }

   public void setFullName(String fullName) {
      this.fullName = fullName;
   }

   public String getOrgName() {
      return this.orgName;
   }

   public void setOrgName(String orgName) {
      this.orgName = orgName;
   }

   public String getComputerName() {
      return this.computerName;
   }

   public void setComputerName(String computerName) {
      this.computerName = computerName;
   }

   public String getProductID() {
      return this.productID;
   }

   public void setProductID(String productID) {
      this.productID = productID;
   }

   public String getAdminPassword() {
      return this.adminPassword;
   }

   public void setAdminPassword(String adminPassword) {
      this.adminPassword = adminPassword;
   }

   public boolean isAutoLogon() {
      return this.autoLogon;
   }

   public void setAutoLogon(boolean autoLogon) {
      this.autoLogon = autoLogon;
   }

   /**
    * Holds 0 until set; the setter takes any int, including negative values.
    */
   public int getAutoLogonCount() {
      return this.autoLogonCount;
   }

   public void setAutoLogonCount(int autoLogonCount) {
      this.autoLogonCount = autoLogonCount;
   }

   /**
    * Starts at 0 because int fields default to zero; nothing in this class limits its range.
    */
   public int getTimezone() {
      return this.timezone;
   }

   public void setTimezone(int timezone) {
      this.timezone = timezone;
   }

   public String getRunOnce() {
      return this.runOnce;
   }

   public void setRunOnce(String runOnce) {
      this.runOnce = runOnce;
   }

   public String getWorkgroup() {
      return this.workgroup;
   }

   /**
    * Overloaded with setWorkgroup(boolean) further down; a String argument sets the name, and a
    * boolean argument sets the flag.
    */
   public void setWorkgroup(String workgroup) {
      this.workgroup = workgroup;
   }

   public String getDomain() {
      return this.domain;
   }

   public void setDomain(String domain) {
      this.domain = domain;
   }

   public String getDomainAdmin() {
      return this.domainAdmin;
   }

   public void setDomainAdmin(String domainAdmin) {
      this.domainAdmin = domainAdmin;
   }

   public String getDomainAdminPassword() {
      return this.domainAdminPassword;
   }

   public void setDomainAdminPassword(String domainAdminPassword) {
      this.domainAdminPassword = domainAdminPassword;
   }

   public boolean isChangeSID() {
      return this.changeSID;
   }

   public void setChangeSID(boolean changeSID) {
      this.changeSID = changeSID;
   }

   public String getDnsServers() {
      return this.dnsServers;
   }

   public void setDnsServers(String dnsServers) {
      this.dnsServers = dnsServers;
   }

   public String getDnsSuffix() {
      return this.dnsSuffix;
   }

   public void setDnsSuffix(String dnsSuffix) {
      this.dnsSuffix = dnsSuffix;
   }

   public String getIpAddress() {
      // Maps null to an empty string so callers can use the result without a null check; an empty
      // string set by a caller comes back unchanged.
      return this.ipAddress == null ? "" : this.ipAddress;
   }

   public void setIpAddress(String ipAddress) {
      this.ipAddress = ipAddress;
   }

   public String getSubnetMask() {
      // Same null-to-empty rule as getIpAddress; getGateway and getDnsDomain have no such rule and
      // can return null.
      return this.subnetMask == null ? "" : this.subnetMask;
   }

   public void setSubnetMask(String subnetMask) {
      this.subnetMask = subnetMask;
   }

   public String getGateway() {
      return this.gateway;
   }

   public void setGateway(String gateway) {
      this.gateway = gateway;
   }

   public String getDnsDomain() {
      return this.dnsDomain;
   }

   public void setDnsDomain(String dnsDomain) {
      this.dnsDomain = dnsDomain;
   }

   /**
    * Reads the boolean flag, not the workgroup name returned by getWorkgroup.
    */
   public boolean isWorkgroup() {
      return this.isWorkgroup;
   }

   /**
    * Sets only the flag and leaves the workgroup name unchanged.
    */
   public void setWorkgroup(boolean isWorkgroup) {
      this.isWorkgroup = isWorkgroup;
   }

   public String getVaName() {
      return this.vaName;
   }

   public void setVaName(String vaName) {
      this.vaName = vaName;
   }

   public boolean isCustomNetwork() {
      return this.customNetwork;
   }

   public void setCustomNetwork(boolean customNetwork) {
      this.customNetwork = customNetwork;
   }

   public String getCluster() {
      return this.cluster;
   }

   public void setCluster(String cluster) {
      this.cluster = cluster;
   }

   public String getDestNetwork() {
      return this.destNetwork;
   }

   public void setDestNetwork(String destNetwork) {
      this.destNetwork = destNetwork;
   }
}
