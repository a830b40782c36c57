/*
 * Answers plug-in UI requests by reading the current user's vCenter session and forwarding it to
 * RestClientWrapper, returning the wrapper's string result. setUserSession takes the session
 * cookie and server GUID from the first ServerInfo entry; setVropsIp and setTempVmDetails then
 * look up addresses through VcenterInfoHelper with that GUID, and setVcIp reads the first server's
 * name. Most public methods run setUserSession, setVropsIp and setVcIp in that order, return null
 * if those lookups throw, and call the wrapper only when both cookie and GUID are non-null. Four
 * deployment methods use setTempVmDetails instead and pass its first two entries. Results live in
 * instance fields that each call overwrites, so a method reads whatever its own setter calls last
 * stored.
 */
package com.vmware.vropspluginui.services;

import com.vmware.vise.mvc.telemetry.DataCollectionConfiguratorImpl;
import com.vmware.vise.usersession.ServerInfo;
import com.vmware.vise.usersession.UserSession;
import com.vmware.vise.usersession.UserSessionService;
import com.vmware.vropspluginui.helper.RestClientWrapper;
import com.vmware.vropspluginui.helper.VcenterInfoHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScoreboardActionServiceImpl implements ScoreboardActionService {

    private static final Log _logger = LogFactory.getLog(ScoreboardActionServiceImpl.class);

    /**
     * Given once in the constructor and never replaced. It is the only source of session data
     * here, and it is also handed to every VcenterInfoHelper lookup.
     */
    private final UserSessionService _userSessionService;
    
    /**
     * Written only by setVropsIp. Until the next lookup it keeps the previous request's value, so
     * methods read it only after calling setVropsIp themselves.
     */
    private String vropsIp;
    /**
     * Set only by setUserSession, from the first ServerInfo entry; cleared when the session has no
     * servers.
     */
    private String sessionCookie;
    /**
     * Key for every VcenterInfoHelper lookup, so setUserSession must run before setVropsIp or
     * setTempVmDetails. Otherwise they see the GUID of an earlier request, or null.
     */
    private String serverGuid;
    /**
     * Holds the first server's name from setVcIp. getVCDetails takes a parameter with the same
     * name, which hides this field inside that method.
     */
    private String vcIp;
    /**
     * Filled by setTempVmDetails. The four deployment methods read index 0 and index 1 after the
     * try block, so an array shorter than two throws to the caller instead of returning null.
     */
    private String[] tempVMDetails;
    /**
     * Replaced with a new configurator on every Isceienabled call. No other method reads it.
     */
    private DataCollectionConfiguratorImpl telemetry ;
     
    /**
     * Does not refresh the session. It uses the serverGuid that the last setUserSession call
     * stored, so callers run setUserSession first.
     */
    private synchronized void setTempVmDetails() throws Exception {
        
        // serverGuid is passed even when setUserSession has just cleared it to null. The caller's
        // null check runs only after this lookup returns.
        tempVMDetails = VcenterInfoHelper.getTempVMIp(serverGuid, _userSessionService);
    }
    
    private synchronized void setVropsIp() throws Exception {
        
        // Any exception from the helper propagates to the public method's catch block, which logs
        // it and returns null. In that case vropsIp keeps its old value.
        vropsIp = VcenterInfoHelper.getVropsIp(serverGuid, _userSessionService);
    }

    /**
     * Reads the first ServerInfo of the current user session. When the session or its server list
     * is null or empty, it logs and clears sessionCookie and serverGuid.
     */
    private synchronized void setUserSession() {
        
        UserSession userSession = _userSessionService.getUserSession();
        // A missing session and a missing server list both resolve to null here, so both take the
        // same clearing branch below.
        ServerInfo[] serverInfo = userSession != null ? userSession.serversInfo : null;
        // Only index 0 is used, and any further servers in the session are ignored. For example,
        // with two vCenters logged in, all requests go to the first one.
        if (serverInfo != null &&  serverInfo.length > 0) {
            // getUserSession is called again here rather than reusing the local variable. Both
            // values come from the same first entry.
            sessionCookie = _userSessionService.getUserSession().serversInfo[0].sessionCookie;
            
            serverGuid = _userSessionService.getUserSession().serversInfo[0].serviceGuid;
            
            _logger.info("ServerGuid: " + serverGuid);
        } else {
            // Clearing both fields matters because callers gate their REST call on these being
            // non-null. Without it, a cookie and GUID from an earlier request would pass that
            // check.
            sessionCookie = null;
            serverGuid = null;
            _logger.error("ServerInfo object is null");
        }
    }
    
    /**
     * Uses the name of the first ServerInfo as the vCenter address. On an empty or missing session
     * it logs and clears vcIp.
     */
    private synchronized void setVcIp() {
    	        
        UserSession userSession = _userSessionService.getUserSession();
        ServerInfo[] serverInfo = userSession != null ? userSession.serversInfo : null;
        if (serverInfo != null &&  serverInfo.length > 0) { 
                      
            // The server's name, not a resolved address, is what later goes to RestClientWrapper
            // as the vCenter address.
            vcIp = _userSessionService.getUserSession().serversInfo[0].name;
            
            _logger.info("VC IP: " + vcIp);
        } else {
            // Cleared so that getVCIp and the REST methods never reuse the name from an earlier
            // session.
            vcIp = null;
        	_logger.error("VC IP cannot be retrieved at this point of time");
        }
    }
    
    /**
     * Stores the session service only. No session is read until a public method runs, so the
     * fields start as null.
     */
    public ScoreboardActionServiceImpl(UserSessionService userSessionService) throws Exception {
        _userSessionService  = userSessionService;
    }
    
    /**
     * Returns whatever VcenterInfoHelper returned for the current session's GUID, which may itself
     * be null.
     */
    public String getVropsUrl() {
    	_logger.info("getVropsUrl called");
        
        try {            
            // This order is required: setVropsIp reads serverGuid, which this call has just
            // refreshed. Reversing the two lines would look up the previous request's GUID.
            setUserSession();
            setVropsIp();
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        return vropsIp;
    }
    
    /**
     * Does not call setUserSession. It reads the session directly, so it works without any earlier
     * call; it returns null when the current session has no servers.
     */
    public String getVCIp() {
    	_logger.info("getVCIp called");
        
        try {
            // setVcIp declares no checked exception, so this catch only sees runtime errors, such
            // as from the session service.
            setVcIp();
        } catch (Exception e) {
        	_logger.error("vc IP not set");
            return null;
        }
        return vcIp;
    }
    
    /**
     * Returns null when the current session has no ServerInfo.
     */
    public String getServerGUID() {
    	_logger.info("getServerGUID called");
        
        try {
            // setUserSession handles an empty session itself by clearing serverGuid. Only a
            // runtime exception reaches this catch.
            setUserSession();
        } catch (Exception e) {
        	_logger.error("ServerInfo not set");
            return null;
        }
        return serverGuid;
    }
    
    /**
     * Builds a fresh configurator on each call and returns "true" or "false" as text, or null if
     * creating or querying it throws.
     */
    public String Isceienabled() {
    	_logger.info("Isceienabled called");
        
        try {
        	telemetry = new DataCollectionConfiguratorImpl();
			// isCeipEnabled is queried once for this log line and again for the return value. The
			// two results come from separate calls.
			_logger.info("isCeipEnabled - "+telemetry.isCeipEnabled());
            return Boolean.toString(telemetry.isCeipEnabled());
        } catch (Exception e) {
        	_logger.error("isCeipEnabled not set");
            return null;
        }
        
    }
    /**
     * Refreshes serverGuid, then returns the helper's registration answer unchanged. Unlike the
     * REST methods, there is no null check on the cookie or GUID first; a null GUID goes straight
     * to the helper.
     */
    public String checkMobRegister() {
    	_logger.info("checkMobRegister called");
        
        try {            
            setUserSession();
            return VcenterInfoHelper.checkMobRegistration(serverGuid, _userSessionService);
        } catch (Exception e) {
        	// The exception object itself is logged, not a fixed message, so the helper's failure
        	// detail is kept.
        	_logger.error(e);
            return null;
        }
       
    }
    /**
     * Same shape as checkMobRegister. The session is refreshed, the GUID is passed to
     * VcenterInfoHelper, and its string is returned as is, or null on any exception.
     */
    public String checkVsanLicenseValidity() {
    	_logger.info("checkVsanLicenseValidity called");
        
        try {            
            setUserSession();
            String checkVsanLicenseValidity = VcenterInfoHelper.checkVsanLicenseValidity(serverGuid, _userSessionService);
            return checkVsanLicenseValidity;
        } catch (Exception e) {
        	_logger.error(e);
            return null;
        }
       
    }
    /**
     * Shows the sequence most request methods below repeat: refresh the session, look up the vROps
     * address, read the vCenter name, check the cookie and GUID, then make one RestClientWrapper
     * call with all four values.
     */
    public String getDashboard() {
    	_logger.info("getDashboard called");
        
        try {
            // setUserSession must come first because setVropsIp depends on the serverGuid it sets.
            // setVcIp is independent of both.
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        // Both values must be non-null before the REST call; setUserSession has just read them from
        // the current session. vropsIp and vcIp are not checked here.
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            // The wrapper's string is returned unchanged. Any null vropsIp or vcIp is passed
            // through as is.
            return RestClientWrapper.getDashboard(sessionCookie, serverGuid, vropsIp, vcIp);
        }
        _logger.error("ServerInfo object is null");
        return null;
    }
    
    /**
     * Follows the getDashboard sequence; only the wrapper method differs.
     */
    public String getCapacityDetails() {
    	_logger.info("getCapacityDetails called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getCapacity(sessionCookie, serverGuid, vropsIp, vcIp);
        }
        _logger.error("ServerInfo object is null");
        return null;
    }    
    
    public String getLicenseDetails() {
    	// The log text names getCapacityStorageDetails, so log searches for this method must use
    	// that name.
    	_logger.info("getCapacityStorageDetails called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getLicenseDetails(sessionCookie, serverGuid, vropsIp, vcIp);
        }
        _logger.error("ServerInfo object is null");
        return null;
    }

	/**
	 * clusterUUID is passed unchanged as the last wrapper argument. It is not checked here, so a
	 * null UUID still reaches RestClientWrapper.
	 */
	public String getVMContention(String clusterUUID) {
		_logger.info("getVMContention called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVMContention(sessionCookie, serverGuid, vropsIp, vcIp, clusterUUID);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}

	/**
	 * Follows the getDashboard sequence and adds the cluster argument as is. The wrapper decides
	 * what a null or unknown cluster returns.
	 */
	public String getVCClusterAlerts(String cluster) {

		_logger.info("getVCClusterAlerts called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVCClusterAlerts(sessionCookie,serverGuid, vropsIp, vcIp,  cluster);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}	
	
	/**
	 * Takes no arguments. It returns the wrapper's cluster listing for the current session, or
	 * null when the session has no server.
	 */
	public String getVCClusters() {
		_logger.info("getVCClusters called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVCClusters(sessionCookie, serverGuid, vropsIp, vcIp);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * Each of the three cluster capacity methods passes clusterUUID through unchanged after the
	 * usual session and address lookups.
	 */
	public String getCapacityCpuDetails(String clusterUUID) {
		_logger.info("getCapacityCpuDetails called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getCapacityCpuDetails(sessionCookie,serverGuid, vropsIp, vcIp, clusterUUID);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}   
	
	/**
	 * Differs from getCapacityCpuDetails only in the wrapper method it calls.
	 */
	public String getCapacityMemoryDetails(String clusterUUID) {
		_logger.info("getCapacityMemoryDetails called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();             
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getCapacityMemoryDetails(sessionCookie,serverGuid, vropsIp, vcIp, clusterUUID);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}   

	/**
	 * The log text matches this method's name here, unlike getLicenseDetails, which logs the same
	 * text.
	 */
	public String getCapacityStorageDetails(String clusterUUID) {
		_logger.info("getCapacityStorageDetails called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getCapacityStorageDetails(sessionCookie,serverGuid, vropsIp, vcIp, clusterUUID);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	
    /**
     * The log text says getInventoryDetails, so log searches for this method must use that name.
     */
    public String getInventoryScoreboardDetails(){
        _logger.info("getInventoryDetails called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getInventoryScoreboardDetails(sessionCookie, serverGuid, vropsIp , vcIp );
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
    
    /**
     * Follows the getDashboard sequence, with no request arguments.
     */
    public String getAlertScoreboardDetails(){
        _logger.info("getAlertScoreboardDetails called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getAlertScoreboardDetails(sessionCookie, serverGuid, vropsIp , vcIp);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
    
    /**
     * The paging and filter values stay strings and are not parsed or range-checked here. For
     * example, page "2" and pageSize "25" reach the wrapper exactly as received.
     */
    public String getAlertDetails(String alertlevel,String page,String pageSize, String alertType, String alertSubtype){  
	        _logger.info("getAlertDetails called");
	        
	        try {
	            setUserSession();
	            setVropsIp();
	            setVcIp();
	        } catch (Exception e) {
	            _logger.error("Vrops IP not set");
	            return null;
	        }
	        if (sessionCookie != null && serverGuid != null) {
	            _logger.info("ServerInfo object populated");
	            return RestClientWrapper.getAlertDetails(sessionCookie, serverGuid, vropsIp , vcIp,alertlevel,page,pageSize,alertType,alertSubtype);
	        } 
	        _logger.error("ServerInfo object is null");
	        return null;
	    }
	
    
	/**
	 * A session without a server is logged at info level in this method rather than error, so
	 * error-level log filters will not show it.
	 */
	public String getAlertInfo(String alertId){
		_logger.info("Calling getAlertInfo");

        try {            
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
        	_logger.error("vR Ops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getAlertInfo(sessionCookie, serverGuid, vropsIp, vcIp, alertId);	            
        }
        _logger.info("ServerInfo object is null");
        return null;
    }
    /**
     * Follows the getDashboard sequence, with no request arguments.
     */
    public String getOSDetails(){
        _logger.info("getOSDetails called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getOSDetails(sessionCookie, serverGuid, vropsIp , vcIp);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
    /**
     * Same steps as getOSDetails; only the wrapper method differs.
     */
    public String getVmDetails(){
        _logger.info("getVmDetails called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getVmDetails(sessionCookie, serverGuid, vropsIp , vcIp);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
    
    /**
     * Follows the getDashboard sequence; the wrapper builds the DRS result from the four session
     * values.
     */
    public String getDrsProps(){
        _logger.info("getDrsProps called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getDrsProps(sessionCookie, serverGuid, vropsIp , vcIp);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }  
    
    /**
     * The cluster argument reaches the wrapper unchanged after the usual lookups.
     */
    public String getclusterScoreboard(String cluster){
        _logger.info("getclusterScoreboard called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getclusterScoreboard(sessionCookie, serverGuid, vropsIp , vcIp, cluster);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
	
	/**
	 * Reads vSAN alerts for the whole session, so unlike getVSANClusterAlerts it takes no cluster
	 * argument.
	 */
	public String getVSANAlerts() {
		_logger.info("getVSANAlerts called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVSANAlerts(sessionCookie,serverGuid, vropsIp, vcIp);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * Follows the getDashboard sequence, with no request arguments.
	 */
	public String getVSANClusters() {
		_logger.info("getVSANClusters called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVSANClusters(sessionCookie, serverGuid, vropsIp, vcIp);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * The vSAN cluster methods from here on share one shape: the usual three lookups, the cookie
	 * and GUID check, then one wrapper call with the cluster appended.
	 */
	public String getVSANClusterStorage(String cluster) {
		_logger.info("getVSANClusterStorage called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVSANClusterStorage(sessionCookie,serverGuid, vropsIp, vcIp, cluster);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * Differs from getVSANClusterStorage only in the wrapper method it calls.
	 */
	public String getVSANClusterMemory(String cluster) {
		_logger.info("getVSANClusterMemory called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVSANClusterMemory(sessionCookie,serverGuid, vropsIp, vcIp, cluster);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * Cluster-scoped counterpart of getVSANAlerts; the cluster is passed through unchanged.
	 */
	public String getVSANClusterAlerts(String cluster) {
		_logger.info("getVSANClusterAlerts called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVSANClusterAlerts(sessionCookie,serverGuid, vropsIp, vcIp, cluster);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * Follows the vSAN cluster shape, with the cluster as the last argument.
	 */
	public String getVSANClusterCpu(String cluster) {
		_logger.info("getVSANClusterCpu called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVSANClusterCpu(sessionCookie,serverGuid, vropsIp, vcIp, cluster);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}

	/**
	 * Follows the vSAN cluster shape, with the cluster as the last argument.
	 */
	public String getVSANClusterDisklatency(String cluster) {
		_logger.info("getVSANClusterDisklatency called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVSANClusterDisklatency(sessionCookie,serverGuid, vropsIp, vcIp, cluster);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * Follows the vSAN cluster shape, with the cluster as the last argument.
	 */
	public String getVSANClusterDiskiops(String cluster) {
		_logger.info("getVSANClusterDiskiops called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVSANClusterDiskiops(sessionCookie,serverGuid, vropsIp, vcIp, cluster);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
        

	/**
	 * Session-wide variant with no cluster argument; only the four session values reach the
	 * wrapper.
	 */
	public String getVsanDiskIops() {
		_logger.info("getVsanDiskIops called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVsanDiskIops(sessionCookie, serverGuid, vropsIp, vcIp);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
    
	/**
	 * Follows the vSAN cluster shape, with the cluster as the last argument.
	 */
	public String getVSANClusterDiskthroughput(String cluster) {
		_logger.info("getVSANClusterDiskthroughput called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVSANClusterDiskthroughput(sessionCookie,serverGuid, vropsIp, vcIp, cluster);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}

	/**
	 * Follows the vSAN cluster shape, with the cluster as the last argument.
	 */
	public String getVsanClusterReadWriteLatency(String cluster) {
		_logger.info("getVsanClusterReadWriteLatency called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVsanClusterReadWriteLatency(sessionCookie,serverGuid, vropsIp, vcIp, cluster);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * Follows the vSAN cluster shape, with the cluster as the last argument.
	 */
	public String getVSANClusterDiskused(String cluster) {
		_logger.info("getVSANClusterDiskused called");
        
        try {            
            setUserSession();
            setVropsIp();            
            setVcIp();            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            return RestClientWrapper.getVSANClusterDiskused(sessionCookie, serverGuid, vropsIp, vcIp, cluster);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
    
	
	/**
	 * The vcIp parameter hides the field, and setVcIp is not called, so the caller's address is
	 * what reaches the wrapper. The cookie and GUID are checked but not passed on; they only
	 * decide whether the call happens.
	 */
	public String getVCDetails(String vcIp, String vcUserName, String vcPassword) {
		_logger.info("ScoreboardActionServiceImpl: getVCDetails called");
        
        try {            
            setUserSession();
            // setTempVmDetails replaces setVropsIp here. It reuses the serverGuid that
            // setUserSession has just set, so the order of these two calls matters.
            setTempVmDetails();
            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            // Index 0 and index 1 are read outside the try. If the helper returns fewer than two
            // entries, this line throws to the caller instead of returning null.
            return RestClientWrapper.getVCDetails(vcIp, vcUserName, vcPassword, tempVMDetails[0], tempVMDetails[1]);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * Reads the session in the same way as getVCDetails. deploymentDetails is passed through
	 * unchanged.
	 */
	public String vropsDeploymentDetails(String deploymentDetails) {
		_logger.info("ScoreboardActionServiceImpl: vropsDeploymentDetails called");
        
        try {            
            // setUserSession runs first so that setTempVmDetails looks up entries for the current
            // GUID.
            setUserSession();
            setTempVmDetails();
            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            // Only deploymentDetails and the two temp VM entries reach the wrapper. The session
            // values are not sent.
            return RestClientWrapper.vropsDeploymentDetails(deploymentDetails, tempVMDetails[0], tempVMDetails[1]);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * Same preconditions as vropsDeploymentDetails: tempVMDetails needs two entries, and the
	 * session must have a server.
	 */
	public String configureVrops(String configurationDetails) {
		_logger.info("ScoreboardActionServiceImpl: configureVrops called");
        
        try {            
            // Same ordering as the other deployment methods: the session is refreshed before the
            // temp VM lookup.
            setUserSession();
            setTempVmDetails();
            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            // configurationDetails is forwarded unchanged together with the two temp VM entries.
            return RestClientWrapper.configureVrops(configurationDetails, tempVMDetails[0], tempVMDetails[1]);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * The log text names vropsDeploymentDetails, so log searches for this method must use that
	 * name. It needs the same two-entry tempVMDetails and session as the deployment methods.
	 */
	public String getStatus() {
		_logger.info("ScoreboardActionServiceImpl: vropsDeploymentDetails called");
        
        try {            
            setUserSession();
            setTempVmDetails();
            
        } catch (Exception e) {
        	_logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
        	_logger.info("ServerInfo object populated");
            // Only the two temp VM entries are sent. The session check above decides whether the
            // call happens at all.
            return RestClientWrapper.getStatus(tempVMDetails[0], tempVMDetails[1]);
        }
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * Follows the getDashboard sequence, with no request arguments.
	 */
	public String getReclaimInfo(){
	    _logger.info("getReclaimInfo called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getReclaimInfo(sessionCookie, serverGuid, vropsIp , vcIp);
        } 
        _logger.error("ServerInfo object is null");
        return null;
	}
	
	/**
	 * Follows the getDashboard sequence; the wrapper computes remaining capacity from the four
	 * session values.
	 */
	public String getVcRemainingCapacity(){
        _logger.info("getVcRemainingCapacity called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getVcRemainingCapacity(sessionCookie, serverGuid, vropsIp , vcIp);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
	
	/**
	 * vSAN counterpart of getVcRemainingCapacity, with identical lookups and checks.
	 */
	public String getVsanRemainingCapacity(){
        _logger.info("getVsanRemainingCapacity called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getVsanRemainingCapacity(sessionCookie, serverGuid, vropsIp , vcIp);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
	
	/**
	 * Follows the getDashboard sequence, with no request arguments.
	 */
	public String getVsandedupInfo(){
        _logger.info("getVsandedupInfo called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getVsandedupInfo(sessionCookie, serverGuid, vropsIp , vcIp);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
	
	/**
	 * Session-wide form; getClusterComponentLimitInfo adds a cluster argument.
	 */
	public String getComponentLimitInfo(){
        _logger.info("getComponentLimitInfo called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getComponentLimitInfo(sessionCookie, serverGuid, vropsIp , vcIp);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
	
	
	/**
	 * The cluster is appended unchanged after the four session values.
	 */
	public String getClusterComponentLimitInfo(String cluster){
        _logger.info("getClusterComponentLimitInfo called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getClusterComponentLimitInfo(sessionCookie, serverGuid, vropsIp , vcIp, cluster);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
	

	/**
	 * Cluster form of getReclaimInfo; clusterUUID is passed through unchecked.
	 */
	public String getClusterReclaimInfo(String clusterUUID){
        _logger.info("getClusterReclaimInfo called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getClusterReclaimInfo(sessionCookie, serverGuid, vropsIp , vcIp, clusterUUID);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
	
	/**
	 * clusterUUID is forwarded as is after the usual three lookups.
	 */
	public String getVSANClusterScoreboard(String clusterUUID){
        _logger.info("getVSANClusterScoreboard called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getVSANClusterScoreboard(sessionCookie, serverGuid, vropsIp , vcIp, clusterUUID);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
	
    /**
     * vSAN counterpart of getAlertDetails. The five filter strings are forwarded in the same order
     * and unparsed, so the wrapper handles any empty or non-numeric paging value.
     */
    public String getVSANAlertDetails(String alertlevel,String page,String pageSize, String alertType, String alertSubtype){
           
        _logger.info("getVSANAlertDetails called");
        
        try {
            setUserSession();
            setVropsIp();
            setVcIp();
        } catch (Exception e) {
            _logger.error("Vrops IP not set");
            return null;
        }
        if (sessionCookie != null && serverGuid != null) {
            _logger.info("ServerInfo object populated");
            return RestClientWrapper.getVSANAlertDetails(sessionCookie, serverGuid, vropsIp , vcIp,alertlevel,page,pageSize,alertType,alertSubtype);
        } 
        _logger.error("ServerInfo object is null");
        return null;
    }
}
