/*
 * Declares the operations callers can invoke on the plug-in service. Every one returns a String,
 * so results cross this boundary as text, and any structure inside that text is left to the
 * implementation and its callers. Most take no argument; the rest take identifiers, filters or
 * whole detail payloads as plain strings.
 */
package com.vmware.vropspluginui.services;

/**
 * The plug-in service that the web client calls: vCenter look-ups, the monitoring views and the
 * deploy wizard.
 */
public interface ScoreboardActionService {

    String getVropsUrl();

    String getVCIp();

    String getServerGUID();

    String Isceienabled();

    String checkMobRegister();

    String checkVsanLicenseValidity();

    String getDashboard();

    String getCapacityDetails();

    String getLicenseDetails();

    /**
     * The cluster arrives as clusterUUID here and as cluster in other methods. Both are plain
     * strings, so the compiler cannot catch one kind of identifier passed where the other is
     * expected.
     */
    String getVMContention(String clusterUUID);

    String getVCClusterAlerts(String cluster);

    String getVCClusters();

    String getCapacityCpuDetails(String clusterUUID);

    String getCapacityMemoryDetails(String clusterUUID);

    String getCapacityStorageDetails(String clusterUUID);

    String getInventoryScoreboardDetails();

    String getAlertScoreboardDetails();

    /**
     * Page and page size arrive as strings, so converting and range-checking them falls to the
     * implementation.
     */
    String getAlertDetails(String alertlevel, String page, String pageSize, String alertType, String alertSubtype);

    String getAlertInfo(String alertId);

    String getOSDetails();

    String getVmDetails();

    String getDrsProps();

    String getclusterScoreboard(String cluster);

    String getVSANAlerts();

    String getVSANClusters();

    String getVSANClusterStorage(String cluster);

    String getVSANClusterMemory(String cluster);

    String getVSANClusterAlerts(String cluster);

    String getVSANClusterCpu(String cluster);

    String getVSANClusterDisklatency(String cluster);

    String getVSANClusterDiskiops(String cluster);

    String getVsanDiskIops();

    String getVSANClusterDiskthroughput(String cluster);

    String getVsanClusterReadWriteLatency(String cluster);

    String getVSANClusterDiskused(String cluster);

    String getVCDetails(String vcIp, String vcUserName, String vcPassword);

    /**
     * Takes all deployment details as a single string; the interface does not fix its format.
     */
    String vropsDeploymentDetails(String deploymentDetails);

    String configureVrops(String configurationDetails);

    String getStatus();

    String getReclaimInfo();

    String getVcRemainingCapacity();

    String getVsanRemainingCapacity();

    String getVsandedupInfo();

    String getComponentLimitInfo();

    String getClusterComponentLimitInfo(String cluster);

    String getClusterReclaimInfo(String clusterUUID);

    String getVSANClusterScoreboard(String clusterUUID);

    String getVSANAlertDetails(String alertlevel, String page, String pageSize, String alertType, String alertSubtype);
}
