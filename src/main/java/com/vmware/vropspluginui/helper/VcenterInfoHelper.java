/*
 * Reads vCenter data for the plugin UI through the vSphere Web Services API, reusing the logged-in
 * UI user's session rather than logging in again. Each public query first calls getServiceContent,
 * which finds the server's ServerInfo by GUID, records its thumbprint, and points this thread's
 * port at the server URL with the session cookie. It then issues findExtension,
 * queryAssignedLicenses or a property retrieval on that same thread-local port. The port's
 * settings persist per thread, so the ServiceContent call must come first on the same thread. Most
 * failures are logged and turned into null or default results rather than rethrown.
 */
package com.vmware.vropspluginui.helper;

import com.google.gson.Gson;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.Extension;
import com.vmware.vim25.ExtensionServerInfo;
import com.vmware.vim25.InvalidPropertyFaultMsg;
import com.vmware.vim25.KeyAnyValue;
import com.vmware.vim25.LicenseAssignmentManagerLicenseAssignment;
import com.vmware.vim25.LicenseManagerLicenseInfo;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.RetrieveOptions;
import com.vmware.vim25.RuntimeFaultFaultMsg;
import com.vmware.vim25.ServiceContent;
import com.vmware.vim25.TraversalSpec;
import com.vmware.vim25.VimPortType;
import com.vmware.vim25.VimService;
import com.vmware.vise.usersession.ServerInfo;
import com.vmware.vise.usersession.UserSession;
import com.vmware.vise.usersession.UserSessionService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Defines the vCenter Data Fetching methods like Vrops IP, Temp VM IP,
 * extension registration and vSAN license checks
 */
public class VcenterInfoHelper {

	private static final Log		_logger							= LogFactory.getLog(VcenterInfoHelper.class);
	private static final String	VROPS_PLUGIN_EXTENSION			= "com.vmware.vrops";
	private static final String	VROPS_INSTALL_PLUGIN_EXTENSION	= "com.vmware.vrops.install";
	private static final String	VSAN_KEY						= "vsan";
	/** One port a thread: a port's request context holds the endpoint and session cookie of its caller. */
	private static final ThreadLocal<VimPortType> _vimPort = ThreadLocal.withInitial(VcenterInfoHelper::initializeVimPort);

	/**
	 * Called once per thread by the ThreadLocal; each thread gets its own VimService and port.
	 */
	private static VimPortType initializeVimPort() {
		return new VimService().getVimPort();
	}

	/**
	 * Sets only type and path; name, skip and selectSet keep their defaults.
	 */
	protected static TraversalSpec createTSpec(String type, String path)
	{
		TraversalSpec	retval	= new TraversalSpec();
		retval.setType(type);
		retval.setPath(path);
		return retval;
	}

	/**
	 * Returns the host of vRealize Operations Manager appliance tagged with VC.
	 * It lies inside the vRops extension registered with VC.
	 *
	 * @param serverGuid
	 * @param userSessionService
	 * @return the host name, or null if it could not be resolved
	 * @throws Exception
	 */
	public static String getVropsIp(String serverGuid, UserSessionService userSessionService) throws Exception {
		// A null ServiceContent or an unregistered extension leads to a NullPointerException that
		// the last catch logs, so the method returns null.
		ManagedObjectReference extManager = null;
		String hostname = null;
		try {
			extManager = getServiceContent(serverGuid, userSessionService).getExtensionManager();
			Extension extension = _vimPort.get().findExtension(extManager, VROPS_PLUGIN_EXTENSION);
			List<ExtensionServerInfo> serverInfo = extension.getServer();
			if (serverInfo.size() > 0) {
				URL url = new URL(serverInfo.get(0).getUrl());
				hostname = url.getHost();
				_logger.info("Vrops url : " + url + " vrops Hostname: " + hostname);
			} else {
				_logger.error("Vrops url could not be resolved");
				// Caught by the catch below, so the caller receives null rather than this
				// exception.
				throw new Exception("Vcops url cannot be resolved");
			}
		} catch (MalformedURLException ex) {
			_logger.error("MalformedURLException: Could not retrieve ExtensionManager object for VC server with GUID = "
					+ serverGuid, ex);
		} catch (Exception ex) {
			_logger.error("Could not retrieve ExtensionManager object for VC server with GUID = " + serverGuid, ex);
		}
		return hostname;
	}

	/**
	 * Returns the host and port of Temp VM tagged with VC. It lies inside
	 * the vRops install extension registered with VC.
	 *
	 * @param serverGuid
	 * @param userSessionService
	 * @return array of host name and port; entries stay null if unresolved
	 * @throws Exception
	 */
	public static String[] getTempVMIp(String serverGuid, UserSessionService userSessionService) throws Exception {
		_logger.info("Inside getTempVMIp with serverguid: " + serverGuid);
		ManagedObjectReference extManager = null;
		String hostName = null;
		String hostPort = null;
		// Always length 2; both entries stay null when anything fails.
		String[] hostDetails = new String[2];

		try {
			extManager = getServiceContent(serverGuid, userSessionService).getExtensionManager();
			Extension extension = _vimPort.get().findExtension(extManager, VROPS_INSTALL_PLUGIN_EXTENSION);

			List<ExtensionServerInfo> serverInfo = extension.getServer();
			_logger.info("getTempVMIp : serverInfo length" + serverInfo.size());
			if (serverInfo.size() > 0) {
				URL url = new URL(serverInfo.get(0).getUrl());
				hostName = url.getHost();
				hostPort = url.getPort() + "";
				hostDetails[0] = hostName;
				hostDetails[1] = hostPort;
				_logger.info("Temp vm url : " + url + " vrops Hostname: " + hostName + "vrops Port: " + hostPort);
			} else {
				_logger.error("Temp vm url could not be resolved");
				throw new Exception("Temp vm url cannot be resolved");
			}
		} catch (MalformedURLException ex) {
			_logger.error("MalformedURLException: Could not retrieve ExtensionManager object for VC server with GUID = " + serverGuid, ex);
		} catch (Exception ex) {
			_logger.error("Could not retrieve ExtensionManager object for VC server with GUID = " + serverGuid, ex);
		}
		return hostDetails;
	}

	/**
	 * Checks whether the vRops extension is registered with VC.
	 *
	 * @param serverGuid
	 * @param userSessionService
	 * @return "registered", "notregistered", or null on failure
	 * @throws Exception
	 */
	public static String checkMobRegistration(String serverGuid, UserSessionService userSessionService) throws Exception
	{
		ManagedObjectReference	extManager	= null;
		String					result		= null;

		try
		{
			extManager = getServiceContent(serverGuid, userSessionService).getExtensionManager();
			Extension extension = _vimPort.get().findExtension(extManager, VROPS_PLUGIN_EXTENSION);
			// findExtension returns null when no extension has that key, which maps to
			// "notregistered"; null is returned only when the lookup itself fails.
			result = (extension != null) ? "registered" : "notregistered";
			_logger.info("[checkMobRegistration] - result : " + result);
		}
		catch (Exception ex)
		{
			_logger.error("Could not retrieve ExtensionManager object for VC server with GUID = " + serverGuid, ex);
		}
		return result;
	}

	/**
	 * method to check the vSAN is licensed or not.
	 *
	 * @param serverGuid
	 * @param userSessionService
	 * @return JSON with isVsanLicenseValid and remDurationInHours
	 */
	public static String checkVsanLicenseValidity(String serverGuid, UserSessionService userSessionService) throws Exception
	{
		ManagedObjectReference		licManagerMor				= null;
		String						result						= null;
		// Only logged; validity depends on the hour count alone.
		boolean						isVsanLicenseExists			= false;
		long						remDurationInHours			= 0L;
		boolean						isVsanLicenseValid			= false;

		try
		{
			_logger.info("[checkVsanLicenseValidity] Fetching all assigned Licenses from MOB");
			ServiceContent			serviceContent				= getServiceContent(serverGuid, userSessionService);

			licManagerMor				= serviceContent.getLicenseManager();

			// The license assignment manager reference is read as a property of the license
			// manager, through entityProps.
			ManagedObjectReference    licenseAssignmentManagerRef            = (ManagedObjectReference) entityProps(
			          licManagerMor, new String[] { "licenseAssignmentManager" }, serviceContent
			                  ).get("licenseAssignmentManager");

			List<LicenseAssignmentManagerLicenseAssignment> licenses = _vimPort.get()
					.queryAssignedLicenses(licenseAssignmentManagerRef, null);

			for (LicenseAssignmentManagerLicenseAssignment licAssgmntMgr : licenses)
			{
				LicenseManagerLicenseInfo licenseManagerLicenseInfo	= licAssgmntMgr.getAssignedLicense();
				// Matches the first assignment whose edition key or name contains "vsan" in any
				// case; the break below stops the search after that first match.
				if ((licenseManagerLicenseInfo.getEditionKey().toLowerCase().contains(VSAN_KEY)) || 
						(licenseManagerLicenseInfo.getName().toLowerCase().contains(VSAN_KEY)))
				{
					isVsanLicenseExists = true;
					List<KeyAnyValue> licprops = licenseManagerLicenseInfo.getProperties();
					for (KeyAnyValue keyAndVal : licprops)
					{
						if (keyAndVal.getKey().equalsIgnoreCase("expirationHours"))
						{
							// A non-numeric value throws here, which the outer catch logs, leaving
							// the hours at 0.
							remDurationInHours = Long.parseLong(keyAndVal.getValue().toString());
							break;
						}
					}
					break;
				}
			}

			// A vSAN license with no expirationHours property, or one with 0 hours left, stays
			// invalid.
			if (remDurationInHours > 0L)
			{
				isVsanLicenseValid = true;
			}
		}
		catch (Exception ex)
		{
			_logger.error("Could not retrieve licenseAssignmentManager object for VC server with GUID = " + serverGuid, ex);
		}

		// Built even after a failure, so callers always get JSON; for example 720 hours gives
		// isVsanLicenseValid true and remDurationInHours 720, and on any error it gives false and
		// 0.
		Map<String, Object> returnJsonMap = new HashMap<String, Object>();
		returnJsonMap.put("isVsanLicenseValid", isVsanLicenseValid);
		returnJsonMap.put("remDurationInHours", remDurationInHours);
		result = new Gson().toJson(returnJsonMap);

		_logger.info("isVsanLicenseExists :" + isVsanLicenseExists);
		_logger.info("remDurationInHours :" + remDurationInHours);
		_logger.info("isVsanLicenseValid :" + isVsanLicenseValid);
		_logger.info("returnJsonMap :" + result);

		return result;
	}

	/**
	 * If the GUID is unknown, getServerInfoObject returns null and setThumbprint throws a
	 * NullPointerException out of this method, which each caller's catch logs. A failed
	 * retrieveServiceContent instead returns null.
	 */
	private static ServiceContent getServiceContent(String serverGuid, UserSessionService userSessionService)
	  {
		ServerInfo serverInfoObject = getServerInfoObject(serverGuid, userSessionService);
	    setThumbprint(serverInfoObject);

	    String sessionCookie = serverInfoObject.sessionCookie;
	    String serviceUrl = serverInfoObject.serviceUrl;
	    if (_logger.isDebugEnabled()) {
	      _logger.debug("getServiceContent: serviceUrl= " + serviceUrl);
	    }
	    List<String> values = new ArrayList<>();
	    
	    // Sends the UI user's existing vCenter session cookie so calls run as that user without a
	    // login.
	    values.add("vmware_soap_session=" + sessionCookie);
	    Map<String, List<String>> reqHeaders = new HashMap<>();
	    reqHeaders.put("Cookie", values);
	    
	    // These settings stay on this thread's port, and the later calls in each public method
	    // rely on them.
	    Map<String, Object> reqContext = ((BindingProvider)_vimPort.get()).getRequestContext();
	    reqContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, serviceUrl);
	    reqContext.put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);
	    reqContext.put(MessageContext.HTTP_REQUEST_HEADERS, reqHeaders);
	    
	    ManagedObjectReference svcInstanceRef = new ManagedObjectReference();
	    svcInstanceRef.setType("ServiceInstance");
	    svcInstanceRef.setValue("ServiceInstance");
	    ServiceContent serviceContent = null;
	    try
	    {
	      serviceContent = _vimPort.get().retrieveServiceContent(svcInstanceRef);
	    }
	    catch (Exception e)
	    {
	      _logger.error("getServiceContent error: " + e);
	    }
	    return serviceContent;
	  }
	
	  private static void setThumbprint(ServerInfo serverInfoObject)
	  {
	    String thumbprint = serverInfoObject.thumbprint;
	    if (thumbprint != null)
	    {
	      // Normalises the thumbprint; for example "AB:CD:EF" becomes "abcdef" before it goes to
	      // ThumbprintTrustManager.
	      thumbprint = thumbprint.replaceAll(":", "").toLowerCase();
	      ThumbprintTrustManager.addThumbprint(thumbprint);
	    }
	  }
	
	  public static ServerInfo getServerInfoObject(String serverGuid, UserSessionService userSessionService)
	  {
	    UserSession userSession = userSessionService.getUserSession();
	    for (ServerInfo sinfo : userSession.serversInfo) {
	      // GUIDs compare case-insensitively and the first match wins; null means the user session
	      // has no such server.
	      if (sinfo.serviceGuid.equalsIgnoreCase(serverGuid)) {
	        return sinfo;
	      }
	    }
	    return null;
	  }
	  
	  /**
	   * Reads the named properties of one managed object in a single retrievePropertiesEx call and
	   * maps each property name to its value. Properties the server does not return are simply
	   * absent from the map.
	   */
	  public static Map<String, Object> entityProps(ManagedObjectReference entityMor, String[] props, ServiceContent serviceContent)
	    throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg
	  {
	    HashMap<String, Object> retVal = new HashMap();
	    List<PropertyFilterSpec> result = new ArrayList();
	    
	    PropertySpec pSpec = new PropertySpec();
	    // False so only the paths listed in props are fetched, not every property of the type.
	    pSpec.setAll(Boolean.valueOf(false));
	    pSpec.setType(entityMor.getType());
	    
	    pSpec.getPathSet().addAll(Arrays.asList(props));
	    ObjectSpec oSpec = new ObjectSpec();
	    oSpec.setObj(entityMor);
	    // False so the object itself, not just objects traversed from it, is included in the
	    // result.
	    oSpec.setSkip(Boolean.valueOf(false));
	    
	    PropertyFilterSpec pfSpec = new PropertyFilterSpec();
	    pfSpec.getPropSet().add(pSpec);
	    pfSpec.getObjectSet().add(oSpec);
	    result.add(pfSpec);
	    
	    List<ObjectContent> oCont = _vimPort.get().retrievePropertiesEx(serviceContent.getPropertyCollector(), result, new RetrieveOptions()).getObjects();
	    if (oCont != null) {
	      for (ObjectContent oc : oCont)
	      {
	        List<DynamicProperty> dps = oc.getPropSet();
	        for (DynamicProperty dp : dps) {
	          retVal.put(dp.getName(), dp.getVal());
	        }
	      }
	    }
	    return retVal;
	  }

}
