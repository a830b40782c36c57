/*
 * ONE_GB is 1024 times ONE_MB, and ONE_VCPU equals ONE_VCPU_MULTIPLIER times ONE_MHZ.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

public class SuitePlacementConstants {
   public static final long ONE_GB = 1073741824L;
   public static final long ONE_MB = 1048576L;
   public static final long ONE_VCPU = 2000000000L;
   public static final long ONE_MHZ = 1000000L;
   public static final long ONE_VCPU_MULTIPLIER = 2000L;
}
