package com.vmware.unicorn.lcm;

/**
 * The master node's address, admin password and certificate thumbprint; other nodes send it as
 * their master_credentials.
 */
public class MasterConfig {

	private String address;
	private String password;
	private String thumbprint;

	/**
	 * The values are fixed here, with no setters. None is checked for null or format.
	 */
	public MasterConfig(String address, String password, String thumbprint) {
		this.address = address;
		this.password = password;
		this.thumbprint = thumbprint;
	}

	public String getAddress() {
		return address;
	}

	public String getPassword() {
		return password;
	}

	public String getThumbprint() {
		return thumbprint;
	}
}
