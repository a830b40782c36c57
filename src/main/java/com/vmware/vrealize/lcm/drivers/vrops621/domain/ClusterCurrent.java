package com.vmware.vrealize.lcm.drivers.vrops621.domain;

import java.util.List;

/**
 * ClusterCurrent represents the slice_address and slice_uuid of the current
 * slice.
 *
 */
public class ClusterCurrent {
   /**
    * Field names use snake_case so they match the JSON keys of the current slice response.
    */
   public String               slice_address;
   public String               slice_uuid;
   public String               slice_name;
   public List<Link> links;

   public static class Link {
      public String rel;
      public String href;
   }

}
