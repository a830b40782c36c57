/*
 * Every public method builds one or two requests and hands them to the private send pair, which
 * creates a new VropsConnector for each request, so no session or state is kept between calls.
 * Most methods return the raw Response and leave the status check to the caller. The exceptions
 * are getClusterStatus (and so getClusterInfo), which throws on a bad status, and
 * startStopAdapter, which throws when no instance has the given name. Calls that need the master's
 * credentials take a MasterConfig, while the cluster-status pair takes an address and password
 * directly.
 */
package com.vmware.unicorn.lcm;

import com.vmware.vrealize.lcm.drivers.vrops.NodeConfigRequestUtil;
import com.vmware.vrealize.lcm.drivers.vrops.Request;
import com.vmware.vrealize.lcm.drivers.vrops.Response;
import com.vmware.vrealize.lcm.drivers.vrops.VcAdapterConfigRequest;
import com.vmware.vrealize.lcm.drivers.vrops.VsanAdapterConfigRequest;
import com.vmware.vrealize.lcm.util.json.JsonUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The appliance calls that VROPSConfiguration makes, each sent through a VropsConnector as the
 * admin user with the master node's password.
 */
public class VropsEndpoint {

	/**
	 * Read with GET, and the body is parsed into a ClusterStatus.
	 */
	public static final String CLUSTER_STATUS_PATH = "/casa/cluster/status";
	/**
	 * A GET on this path lists adapter instances under adapterInstancesInfoDto, and the same base
	 * builds the monitoring-state path.
	 */
	public static final String ADAPTERS_PATH = "/suite-api/api/adapters";
	/** Adapter instance id, then "start" or "stop". */
	public static final String MONITORING_STATE_PATH = ADAPTERS_PATH + "/%s/monitoringstate/%s";

	/**
	 * Gives the same result as getClusterStatus, to which it simply delegates.
	 */
	public static ClusterStatus getClusterInfo(String address, String password) throws IOException {
		return getClusterStatus(address, password);
	}

	public static ClusterStatus getClusterStatus(String address, String password) throws IOException {
		Response response = send(address, password, new Request(Request.RequestMethod.GET, CLUSTER_STATUS_PATH));
		// A null response and any status other than 200 both end in IOException, so a returned
		// ClusterStatus always comes from a 200 body.
		if (response == null || response.getStatusCode() != 200) {
			throw new IOException("Cluster status of " + address + ": " + (response == null ? "no response" : response.getStatusCode()));
		}
		return JsonUtil.jsonStringToObject(response.getResponseData(), ClusterStatus.class);
	}

	/** ntpServers is a comma-separated list. */
	public static Response configureMasterNode(MasterConfig masterConfig, String nodeName, boolean precheck, boolean init,
			String ntpServers) throws IOException {
		// The list is split on commas with no trimming, so "a, b" gives "a" and " b".
		return send(masterConfig, NodeConfigRequestUtil.getMasterNodeConfigRequest(masterConfig, nodeName, precheck, init,
				ntpServers.split(",")));
	}

	/** Sends the master node's configuration again with the init flag, which initialises the cluster. */
	public static Response initCluster(MasterConfig masterConfig) throws IOException {
		// No node name is passed and precheck is off, and this form takes no NTP list.
		return send(masterConfig, NodeConfigRequestUtil.getMasterNodeConfigRequest(masterConfig, null, false, true));
	}

	public static Response configureVcAdapter(MasterConfig masterConfig, VcServer vcConfig) throws IOException {
		return send(masterConfig, new VcAdapterConfigRequest(vcConfig, null));
	}

	public static Response configureVSANAdapter(MasterConfig masterConfig, VcServer vcConfig) throws IOException {
		return send(masterConfig, new VsanAdapterConfigRequest(vcConfig, null));
	}

	/**
	 * Finds the adapter instance named adapterName in the adapter list and starts or stops it. A
	 * failed listing is returned as it is.
	 */
	@SuppressWarnings("unchecked")
	public static Response startStopAdapter(MasterConfig masterConfig, String adapterName, boolean start) throws IOException {
		Response list = send(masterConfig, new Request(Request.RequestMethod.GET, ADAPTERS_PATH));
		if (list.getStatusCode() != 200) {
			return list;
		}
		Map<String, Object> adapters = JsonUtil.jsonStringToObject(list.getResponseData(), Map.class);
		for (Map<String, Object> adapter : (List<Map<String, Object>>) adapters.get("adapterInstancesInfoDto")) {
			// Matching is exact on resourceKey.name, and the first instance with that name wins.
			if (adapterName.equals(((Map<String, Object>) adapter.get("resourceKey")).get("name"))) {
				// For an instance with id "a1" and start true, the path is
				// /suite-api/api/adapters/a1/monitoringstate/start.
				String path = String.format(MONITORING_STATE_PATH, adapter.get("id"), start ? "start" : "stop");
				return send(masterConfig, new Request(Request.RequestMethod.PUT, path));
			}
		}
		throw new IOException("No adapter instance named " + adapterName);
	}

	private static Response send(MasterConfig masterConfig, Request request) throws IOException {
		return send(masterConfig.getAddress(), masterConfig.getPassword(), request);
	}

	private static Response send(String address, String password, Request request) throws IOException {
		return new VropsConnector(address, password).sendAndReceive(request, false, null, true);
	}
}
