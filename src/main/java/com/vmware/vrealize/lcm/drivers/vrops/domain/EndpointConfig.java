package com.vmware.vrealize.lcm.drivers.vrops.domain;

/**
 * An adapter instance to be created on the appliance: its name, description and the address of
 * the product it monitors.
 */
public class EndpointConfig {

   /**
    * All three fields start null and are held as given. The address is not checked or normalized.
    */
   private String name;
   private String description;
   private String address;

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

   public String getAddress() {
      return address;
   }

   public void setAddress(String address) {
      this.address = address;
   }
}
