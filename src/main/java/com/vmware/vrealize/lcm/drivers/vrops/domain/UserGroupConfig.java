/*
 * Mutable description of a user group to create on the appliance: its name, description, member
 * ids, role names, traversal specs, and whether it covers every resource. Setters store values as
 * given, lists included by reference.
 */
package com.vmware.vrealize.lcm.drivers.vrops.domain;

import java.util.List;

/**
 * Payload of a user group: serialized as it stands by Request's JSON path.
 */
public class UserGroupConfig {

   private String name;
   private String description;
   /**
    * A primitive, so it is false unless set, and unlike the list fields it can never be absent.
    */
   private boolean allowAllResources;
   private List<String> userIds;
   /**
    * The elements are untyped, so each is serialized as whatever runtime object it is.
    */
   private List<Object> traversalSpecs;
   private List<String> roleNames;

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

   public boolean isAllowAllResources() {
      return allowAllResources;
   }

   public void setAllowAllResources(boolean allowAllResources) {
      this.allowAllResources = allowAllResources;
   }

   public List<String> getUserIds() {
      return userIds;
   }

   public void setUserIds(List<String> userIds) {
      this.userIds = userIds;
   }

   public List<Object> getTraversalSpecs() {
      return traversalSpecs;
   }

   public void setTraversalSpecs(List<Object> traversalSpecs) {
      this.traversalSpecs = traversalSpecs;
   }

   public List<String> getRoleNames() {
      return roleNames;
   }

   public void setRoleNames(List<String> roleNames) {
      this.roleNames = roleNames;
   }
}
