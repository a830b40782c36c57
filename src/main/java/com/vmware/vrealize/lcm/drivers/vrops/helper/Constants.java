/*
 * Gathers in one place the string keys used to look up appliance VM properties: timezone, IPv6,
 * gateway, address, netmask, DNS, SSH and deploy option.
 */
package com.vmware.vrealize.lcm.drivers.vrops.helper;

/**
 * Constants class holds the vm property keys of the vrops appliance.
 *
 */
public class Constants {
    //VR specific vm properties' keys
    public static final String TIMEZONE = "vamitimezone";
    public static final String IPV6 = "forceIpv6";
    public static final String GATEWAY = "vami.gateway.vRealize_Operations_Manager_Appliance";
    public static final String IP0 = "vami.ip0.vRealize_Operations_Manager_Appliance";
    public static final String NETMASK0 = "vami.netmask0.vRealize_Operations_Manager_Appliance";
    public static final String DNS = "vami.DNS.vRealize_Operations_Manager_Appliance";
    public static final String SSHENABLED = "guestinfo.cis.appliance.ssh.enabled";
    public static final String RCENABLED = "guestinfo.cis.appliance.rc.enabled";
    /**
     * DeployHelper.deploy reads this key from its property map and, when the value is non-empty,
     * passes it on as the deploy option.
     */
    public static final String DEPLOYOPTION = "deployOption";
}
