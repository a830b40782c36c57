package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto;

/**
 * The result of a template deploy: the same status and summary as an OVF deploy's.
 */
public class DeployResponse extends com.vmware.unicorn.lcm.DeployResponse {
}
