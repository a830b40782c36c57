/*
 * Deploys an appliance image to vCenter. deployVROPS marks the installer status as OVF deploy in
 * progress, copies selected option fields into a map keyed by the Constants property names, and
 * passes the server, the options and that map to DeployHelper.deploy, returning its response. main
 * is a hand-run example with fixed placement values. getVropsOvfProperties separately supplies a
 * table from property key to field name.
 */
package com.vmware.unicorn.lcm;

import com.vmware.unicorn.installer.LcmInstaller;
import com.vmware.unicorn.installer.Status;
import com.vmware.vrealize.lcm.drivers.vsphere65.deploy.help.DeployHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeployVROPS {
	
	public static DeployResponse deployVROPS(VcServer vc , VROPSDeployOptions vropsDeployObject) throws Exception {
		// The status is set before the properties are built, so if anything after this throws, the
		// status still reads in progress.
		LcmInstaller.setStatus(Status.OVF_DEPLOY_IN_PROGRESS);
		Map<String, String> properties = fetchProperties(vropsDeployObject);
		return DeployHelper.deploy(vc, vropsDeployObject, properties);
	}
	
	public static void main(String[] args) throws Exception {
		VROPSDeployOptions depOption = new VROPSDeployOptions();
		depOption.setCluster("Cluster-001");
		depOption.setSourceLocation("http://artifacts.example/ova/vRealize-Operations-Manager-Appliance-6.6.1.6163035_OVF10.ova");
		depOption.setDataStore("datastore1");
		depOption.setDeployOption("small");
		depOption.setDiskFormat("thin");
		depOption.setResourcePool("");
		depOption.setVaName("Mad-VropsInstance");
		depOption.setSshEnable("true");
		depOption.setVersion("6.6.1");
		depOption.setProductId("vROPS");
		List<String> destNetwork = new ArrayList<String>();
		destNetwork.add("VM Network");
		depOption.setDestNetwork(destNetwork);
		
		VcServer vc = new VcServer("Some Name", "10.192.165.158", "administrator@vsphere.local", "<PASSWORD>");
		
		deployVROPS(vc , depOption);
    }

	/**
	 * Values are copied as-is, so any getter that returns null puts a null value under its key,
	 * which HashMap accepts.
	 */
	private static Map<String, String> fetchProperties (VROPSDeployOptions vropsDeployObject) {
		Map<String, String> properties = new HashMap<>();
		properties.put(Constants.TIMEZONE, vropsDeployObject.getTimezone());
		properties.put(Constants.IPV6, vropsDeployObject.getIsIPv6());
		properties.put(Constants.GATEWAY, vropsDeployObject.getGateway());
		properties.put(Constants.DNS, vropsDeployObject.getDns());
		properties.put(Constants.IP0, vropsDeployObject.getIp());
		properties.put(Constants.NETMASK0, vropsDeployObject.getNetmask());
		properties.put(Constants.DEPLOYOPTION, vropsDeployObject.getDeployOption());
		properties.put(Constants.SSHENABLED, vropsDeployObject.getSshEnable());
		return properties;
	}

	// Maps OVF property keys to the matching field names of the VROPS deploy options
	public static Map<String, String> getVropsOvfProperties() { 
		HashMap<String, String>vropsMap = new HashMap<>();
		vropsMap.put(Constants.TIMEZONE,"timeZone");
		vropsMap.put(Constants.GATEWAY, "gateway");
		vropsMap.put(Constants.NETMASK0,"netmask");
		vropsMap.put(Constants.DNS,"dns");
		// searchpath has no Constants entry and is written as a literal. IPV6, IP0 and the SSH
		// flag are absent from this table, although fetchProperties sends them.
		vropsMap.put("searchpath", "searchpath");
		vropsMap.put(Constants.DEPLOYOPTION, "deployOption");
		return vropsMap;
	}

}
