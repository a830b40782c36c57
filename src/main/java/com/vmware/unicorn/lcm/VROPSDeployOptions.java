/*
 * Adds the appliance's time zone, IPv6 switch, network addresses and SSH switch to the fields
 * inherited from DeployOptions, all as strings passed through unchanged.
 */
package com.vmware.unicorn.lcm;

/**
 * Deploy options of the appliance: its network settings and SSH switch, which DeployVROPS turns
 * into the OVF properties.
 */
public class VROPSDeployOptions extends DeployOptions {
	private String timezone;
	/**
	 * The switches are text, not booleans, so whatever reads them decides how a value is
	 * understood.
	 */
	private String isIPv6;
	private String gateway;
	private String dns;
	private String ip;
	private String netmask;
	private String sshEnable;

	public String getTimezone() {
		return timezone;
	}

	public String getIsIPv6() {
		return isIPv6;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getDns() {
		return dns;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getNetmask() {
		return netmask;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public String getSshEnable() {
		return sshEnable;
	}

	public void setSshEnable(String sshEnable) {
		this.sshEnable = sshEnable;
	}
}
