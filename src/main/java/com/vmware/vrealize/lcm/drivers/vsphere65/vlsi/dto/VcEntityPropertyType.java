/*
 * Describes one tracked property: an integer id, name, path, object type, history and derived
 * flags, a version string and an optional view id. All members are plain accessors apart from
 * isEqual, which treats two instances as the same when their ids match.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

public class VcEntityPropertyType {
   private int propertyTypeId;
   private String propertyName;
   private String propertyPath;
   private int propertyObjectType;
   private boolean isHistoryNeeded;
   private boolean isDerived;
   private String vcVersion;
   /**
    * Boxed Integer, so it can be null, unlike the int fields, which default to zero.
    */
   private Integer viewId;

   public int getPropertyTypeId() {
      return this.propertyTypeId;
   }

   public void setPropertyTypeId(int propertyTypeId) {
      this.propertyTypeId = propertyTypeId;
   }

   public String getPropertyName() {
      return this.propertyName;
   }

   public void setPropertyName(String propertyName) {
      this.propertyName = propertyName;
   }

   public String getPropertyPath() {
      return this.propertyPath;
   }

   public void setPropertyPath(String propertyPath) {
      this.propertyPath = propertyPath;
   }

   public int getPropertyObjectType() {
      return this.propertyObjectType;
   }

   public void setPropertyObjectType(int propertyObjectType) {
      this.propertyObjectType = propertyObjectType;
   }

   public String getVcVersion() {
      return this.vcVersion;
   }

   public boolean isHistoryNeeded() {
      return this.isHistoryNeeded;
   }

   public void setHistoryNeeded(boolean isHistoryNeeded) {
      this.isHistoryNeeded = isHistoryNeeded;
   }

   public boolean isDerived() {
      return this.isDerived;
   }

   public void setDerived(boolean isDerived) {
      this.isDerived = isDerived;
   }

   public void setVcVersion(String vcVersion) {
      this.vcVersion = vcVersion;
   }

   public Integer getViewId() {
      return this.viewId;
   }

   public void setViewId(Integer viewId) {
      this.viewId = viewId;
   }

   /**
    * Compares only propertyTypeId and ignores every other field: two instances with id 7 but
    * different names are reported equal. A null argument returns false. It does not override
    * equals or hashCode, so collections do not use this rule.
    */
   public boolean isEqual(VcEntityPropertyType t) {
      return t != null && t.propertyTypeId == this.propertyTypeId;
   }
}
