/*
 * Property keys for an appliance's OVF deployment. DeployVROPS.fetchProperties fills a map under
 * every one of these except RCENABLED, and getVropsOvfProperties maps some of them to field names.
 */
package com.vmware.unicorn.lcm;

public class Constants {
	public static final String TIMEZONE = "vamitimezone";
	public static final String IPV6 = "forceIpv6";
	public static final String GATEWAY = "vami.gateway.vRealize_Operations_Manager_Appliance";
	public static final String IP0 = "vami.ip0.vRealize_Operations_Manager_Appliance";
	public static final String NETMASK0 = "vami.netmask0.vRealize_Operations_Manager_Appliance";
	public static final String DNS = "vami.DNS.vRealize_Operations_Manager_Appliance";
	public static final String SSHENABLED = "guestinfo.cis.appliance.ssh.enabled";
	public static final String RCENABLED = "guestinfo.cis.appliance.rc.enabled";
	public static final String DEPLOYOPTION = "deployOption"; 
}
