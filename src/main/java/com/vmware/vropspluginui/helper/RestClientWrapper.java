package com.vmware.vropspluginui.helper;

import com.google.gson.Gson;
import com.vmware.vrealize.lcm.util.ResponseType;
import com.vmware.vrealize.lcm.util.RestHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The plug-in service's REST calls. The monitoring views go to the appliance's plug-in resources
 * at https://&lt;vropsIp&gt;/unicorn/api/&lt;resource&gt; with the vCenter session: its cookie, its server
 * GUID and the vCenter address. The deploy wizard goes to the installer service on the temporary
 * VM. Certificates are not checked, as elsewhere in the code. A failed call gives null.
 */
public class RestClientWrapper {

	private static final Log _logger = LogFactory.getLog(RestClientWrapper.class);
	private static final String RESOURCE_PATH = "/unicorn/api/";

	public static String getDashboard(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("dashboard", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getCapacity(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("capacity", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getLicenseDetails(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("licenses", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getVMContention(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String clusterUUID) {
		return getResource("vm-contention", sessionCookie, serverGuid, vropsIp, vcIp, "clusterUUID", clusterUUID);
	}

	public static String getVCClusterAlerts(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String cluster) {
		return getResource("cluster-alerts", sessionCookie, serverGuid, vropsIp, vcIp, "cluster", cluster);
	}

	public static String getVCClusters(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("clusters", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getCapacityCpuDetails(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String clusterUUID) {
		return getResource("capacity-cpu", sessionCookie, serverGuid, vropsIp, vcIp, "clusterUUID", clusterUUID);
	}

	public static String getCapacityMemoryDetails(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String clusterUUID) {
		return getResource("capacity-memory", sessionCookie, serverGuid, vropsIp, vcIp, "clusterUUID", clusterUUID);
	}

	public static String getCapacityStorageDetails(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String clusterUUID) {
		return getResource("capacity-storage", sessionCookie, serverGuid, vropsIp, vcIp, "clusterUUID", clusterUUID);
	}

	public static String getInventoryScoreboardDetails(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("inventory-scoreboard", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getAlertScoreboardDetails(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("alert-scoreboard", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getAlertDetails(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String alertlevel, String page, String pageSize, String alertType, String alertSubtype) {
		return getResource("alerts", sessionCookie, serverGuid, vropsIp, vcIp, "alertlevel", alertlevel, "page", page, "pageSize", pageSize, "alertType", alertType, "alertSubtype", alertSubtype);
	}

	public static String getAlertInfo(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String alertId) {
		return getResource("alert", sessionCookie, serverGuid, vropsIp, vcIp, "alertId", alertId);
	}

	public static String getOSDetails(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("os", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getVmDetails(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("vms", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getDrsProps(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("drs", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getclusterScoreboard(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String cluster) {
		return getResource("cluster-scoreboard", sessionCookie, serverGuid, vropsIp, vcIp, "cluster", cluster);
	}

	public static String getVSANAlerts(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("vsan-alerts", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getVSANClusters(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("vsan-clusters", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getVSANClusterStorage(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String cluster) {
		return getResource("vsan-cluster-storage", sessionCookie, serverGuid, vropsIp, vcIp, "cluster", cluster);
	}

	public static String getVSANClusterMemory(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String cluster) {
		return getResource("vsan-cluster-memory", sessionCookie, serverGuid, vropsIp, vcIp, "cluster", cluster);
	}

	public static String getVSANClusterAlerts(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String cluster) {
		return getResource("vsan-cluster-alerts", sessionCookie, serverGuid, vropsIp, vcIp, "cluster", cluster);
	}

	public static String getVSANClusterCpu(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String cluster) {
		return getResource("vsan-cluster-cpu", sessionCookie, serverGuid, vropsIp, vcIp, "cluster", cluster);
	}

	public static String getVSANClusterDisklatency(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String cluster) {
		return getResource("vsan-cluster-disk-latency", sessionCookie, serverGuid, vropsIp, vcIp, "cluster", cluster);
	}

	public static String getVSANClusterDiskiops(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String cluster) {
		return getResource("vsan-cluster-disk-iops", sessionCookie, serverGuid, vropsIp, vcIp, "cluster", cluster);
	}

	public static String getVsanDiskIops(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("vsan-disk-iops", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getVSANClusterDiskthroughput(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String cluster) {
		return getResource("vsan-cluster-disk-throughput", sessionCookie, serverGuid, vropsIp, vcIp, "cluster", cluster);
	}

	public static String getVsanClusterReadWriteLatency(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String cluster) {
		return getResource("vsan-cluster-read-write-latency", sessionCookie, serverGuid, vropsIp, vcIp, "cluster", cluster);
	}

	public static String getVSANClusterDiskused(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String cluster) {
		return getResource("vsan-cluster-disk-used", sessionCookie, serverGuid, vropsIp, vcIp, "cluster", cluster);
	}

	public static String getReclaimInfo(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("reclaim", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getVcRemainingCapacity(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("remaining-capacity", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getVsanRemainingCapacity(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("vsan-remaining-capacity", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getVsandedupInfo(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("vsan-dedup", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getComponentLimitInfo(String sessionCookie, String serverGuid, String vropsIp, String vcIp) {
		return getResource("component-limits", sessionCookie, serverGuid, vropsIp, vcIp);
	}

	public static String getClusterComponentLimitInfo(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String cluster) {
		return getResource("cluster-component-limits", sessionCookie, serverGuid, vropsIp, vcIp, "cluster", cluster);
	}

	public static String getClusterReclaimInfo(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String clusterUUID) {
		return getResource("cluster-reclaim", sessionCookie, serverGuid, vropsIp, vcIp, "clusterUUID", clusterUUID);
	}

	public static String getVSANClusterScoreboard(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String clusterUUID) {
		return getResource("vsan-cluster-scoreboard", sessionCookie, serverGuid, vropsIp, vcIp, "clusterUUID", clusterUUID);
	}

	public static String getVSANAlertDetails(String sessionCookie, String serverGuid, String vropsIp, String vcIp, String alertlevel, String page, String pageSize, String alertType, String alertSubtype) {
		return getResource("vsan-alert-details", sessionCookie, serverGuid, vropsIp, vcIp, "alertlevel", alertlevel, "page", page, "pageSize", pageSize, "alertType", alertType, "alertSubtype", alertSubtype);
	}

	public static String getVCDetails(String vcIp, String vcUserName, String vcPassword, String host, String port) {
		String body = "{\"ipaddress\":" + quote(vcIp) + ",\"username\":" + quote(vcUserName) + ",\"password\":"
				+ quote(vcPassword) + "}";
		return callInstaller("POST", "/vcdetails", body, host, port);
	}

	public static String vropsDeploymentDetails(String deploymentDetails, String host, String port) {
		return callInstaller("POST", "/deploy", deploymentDetails, host, port);
	}

	public static String configureVrops(String configurationDetails, String host, String port) {
		return callInstaller("POST", "/configure", configurationDetails, host, port);
	}

	public static String getStatus(String host, String port) {
		return callInstaller("GET", "/status", null, host, port);
	}

	/**
	 * Sends a GET for the resource with the session's GUID, the vCenter address and the given
	 * name and value pairs as query parameters, and the session cookie as the request's cookie.
	 */
	private static String getResource(String resource, String sessionCookie, String serverGuid, String vropsIp,
			String vcIp, String... params) {
		StringBuilder url = new StringBuilder("https://").append(vropsIp).append(RESOURCE_PATH).append(resource)
				.append("?serverGuid=").append(encode(serverGuid)).append("&vcIp=").append(encode(vcIp));
		for (int i = 0; i + 1 < params.length; i += 2) {
			url.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
		}
		try {
			return result(url.toString(), RestHelper.readRemoteData(url.toString(), "GET", sessionCookie, null, false, true,
					null, null));
		} catch (IOException e) {
			_logger.error("Request to " + url + " failed", e);
			return null;
		}
	}

	private static String callInstaller(String method, String path, String body, String host, String port) {
		String url = "http://" + host + ":" + port + path;
		InputStream payload = body == null ? null : new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
		try {
			return result(url, RestHelper.readRemoteHttpData(url, method, null, payload));
		} catch (IOException e) {
			_logger.error("Request to " + url + " failed", e);
			return null;
		}
	}

	private static String result(String url, ResponseType response) {
		if (response.getStatusCode() / 100 != 2) {
			_logger.error("Request to " + url + " answered " + response.getStatusCode() + ": " + response.getOutputData());
			return null;
		}
		return response.getOutputData();
	}

	private static String encode(String value) {
		return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private static String quote(String value) {
		return new Gson().toJson(value);
	}
}
