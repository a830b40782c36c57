/*
 * Mutable settings for one automation adapter instance: name and description, server URL and
 * tenant, and two login pairs, one for the system administrator and one for the super user. Each
 * setter stores its string unchanged, and nothing ties a user name to its password, so either can
 * be set without the other.
 */
package com.vmware.vrealize.lcm.drivers.vrops.domain;

/**
 * The automation adapter's instance: server URL, tenant and the two accounts it logs in with.
 */
public class VcacConfig {

   private String name;
   private String description;
   /**
    * Kept exactly as the caller wrote it, with no URL parsing or normalising here.
    */
   private String serverUrl;
   private String tenant;
   /**
    * This pair and the superUser pair below are separate accounts, and each getter returns only
    * its own field.
    */
   private String sysAdminUserName;
   private String sysAdminPassword;
   private String superUserName;
   private String superUserPassword;

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getServerUrl() {
      return serverUrl;
   }

   public void setServerUrl(String serverUrl) {
      this.serverUrl = serverUrl;
   }

   public String getTenant() {
      return tenant;
   }

   public void setTenant(String tenant) {
      this.tenant = tenant;
   }

   public String getSysAdminUserName() {
      return sysAdminUserName;
   }

   public void setSysAdminUserName(String sysAdminUserName) {
      this.sysAdminUserName = sysAdminUserName;
   }

   public String getSysAdminPassword() {
      return sysAdminPassword;
   }

   public void setSysAdminPassword(String sysAdminPassword) {
      this.sysAdminPassword = sysAdminPassword;
   }

   public String getSuperUserName() {
      return superUserName;
   }

   public void setSuperUserName(String superUserName) {
      this.superUserName = superUserName;
   }

   public String getSuperUserPassword() {
      return superUserPassword;
   }

   public void setSuperUserPassword(String superUserPassword) {
      this.superUserPassword = superUserPassword;
   }
}
