package com.vmware.unicorn.lcm;

/**
 * A node to add to the cluster: its name and address.
 */
public class NodeConfig {

	private String name;
	private String address;

	/**
	 * Fixed once built. Name and address are not checked.
	 */
	public NodeConfig(String name, String address) {
		this.name = name;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
