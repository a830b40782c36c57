/*
 * Collects placement results: a set of datacenters, datacenter-keyed lists of clusters and compute
 * resources, per-resource placement choices, and the originating request. All collections start
 * empty and are filled through the returned live references.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

import com.vmware.unicorn.lcm.ResourceRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SuitePlacementRecommendation {
   Set<DatacenterResource> dcSet = new HashSet<>();
   Map<String, List<ClusterResource>> dc2ClusterMap = new HashMap<>();
   Map<String, List<CompResource>> dc2ComputeMap = new HashMap<>();
   Map<String, PlaceRecommendation> resource2PlacementMap = new HashMap<>();
   ResourceRequest resourceRequest;

   public final Set<DatacenterResource> getDcSet() {
      return this.dcSet;
   }

   public final Map<String, List<ClusterResource>> getDc2ClusterMap() {
      return this.dc2ClusterMap;
   }

   public final Map<String, List<CompResource>> getDc2ComputeMap() {
      return this.dc2ComputeMap;
   }

   /**
    * Lacks the get prefix of the other accessors but returns the live map in the same way.
    */
   public final Map<String, PlaceRecommendation> resource2PlacementMap() {
      return this.resource2PlacementMap;
   }

   /**
    * The only field with a setter, and the only one that starts null.
    */
   public ResourceRequest getResourceRequest() {
      return this.resourceRequest;
   }

   public void setResourceRequest(ResourceRequest resourceRequest) {
      this.resourceRequest = resourceRequest;
   }
}
