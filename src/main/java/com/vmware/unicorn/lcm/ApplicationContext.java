/*
 * One shared key/value store, reached through getInstance; callers fill it with addProperty and
 * read values back by key, including the policy-home path.
 */
package com.vmware.unicorn.lcm;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApplicationContext {
	
	private static ApplicationContext instance = new ApplicationContext();
	private Map<String, Object> data = new HashMap<>();
	
	private ApplicationContext(){		
	}
	
	public Object getProperty(String key){
		return data.get(key);
	}
	
	public void addProperty(String key, Object value){
		data.put(key, value);
	}
	
	public static ApplicationContext getInstance(){
		return instance;
	}
	
	public String getPolicyHome(){
		return (String)data.get(ContextVariable.LCM_POLICY_HOME);
	}

	/**
	 * If no policy home was ever added, this yields "null" followed by the separator and
	 * "certificate".
	 */
	public String getCertificateHome(){
		return getPolicyHome() + File.separator + "certificate";
	}
	
}
