/*
 * String keys for the shared ApplicationContext map. Each value equals its constant's name, so a
 * caller that uses the literal string reaches the same entry.
 */
package com.vmware.unicorn.lcm;

/**
 * Keys for ApplicationContext; getPolicyHome reads LCM_POLICY_HOME.
 */
public class ContextVariable {
	/**
	 * getCertificateHome also builds its path from the entry under this key, through
	 * getPolicyHome.
	 */
	public static final String LCM_POLICY_HOME = "LCM_POLICY_HOME";	
	public static final String CONFIGURATION = "CONFIGURATION";
	public static final String REQUEST_SPECIFICATION_MAP = "REQUEST_SPECIFICATION_MAP";
	public static final String REQUEST_SPECIFICATION = "REQUEST_SPECIFICATION";
	public static final String XENON_AUTH_TOKEN = "XENON_AUTH_TOKEN";
	public static final String HEALTH_SPECIFICATION = "HEALTH_SPECIFICATION";
	public static final String ENGINE_HOME = "ENGINE_HOME";
	public static final String ENGINE_LIB = "ENGINE_LIB";
	public static final String ENABLE_TEST_FLOW = "ENABLE_TEST_FLOW";
}
