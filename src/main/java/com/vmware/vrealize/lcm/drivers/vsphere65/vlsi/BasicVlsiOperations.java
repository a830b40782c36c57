/*
 * Opens a vSphere VMODL client, fetches the service instance content and logs in, keeping the
 * client, content and session key in fields for callers and subclasses. initVlsiConnectionOneTime
 * must run before the getters hold useful values. disConnect, which close also reaches, logs out
 * through the stored content and then shuts the client down.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi;

import com.vmware.vim.binding.vim.ServiceInstance;
import com.vmware.vim.binding.vim.ServiceInstanceContent;
import com.vmware.vim.binding.vim.SessionManager;
import com.vmware.vim.binding.vim.UserSession;
import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vim.version.version8;
import com.vmware.vim.vmomi.client.Client;
import com.vmware.vim.vmomi.client.http.impl.ClientFactory;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.VSphereDriverFactory;

import java.io.Closeable;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BasicVlsiOperations implements Closeable {

  private static final Log logger = LogFactory.getLog(BasicVlsiOperations.class);

  /**
   * Set from the key of the UserSession returned by login; disConnect leaves it in place.
   */
  String sessionID;
  protected Client vmodlClient;
  protected ServiceInstanceContent sic;


  protected ServiceInstance svc;


  /**
   * SessionID getter.
   * @return String
   */
  public String getSessionID() {
    return sessionID;
  }

  /**
   * SessionID setter.
   * @param sessionID
   */
  public void setSessionID(String sessionID) {
    this.sessionID = sessionID;
  }

  /**
   * Service instance content getter.
   * @return ServiceInstanceContent
   */
  public ServiceInstanceContent getSic() {
    return sic;
  }

  /**
   * Service instance content setter.
   * @param serviceContent
   */
  public void setSic(ServiceInstanceContent serviceContent) {
    this.sic = serviceContent;
  }

  /**
   * VMODL Client getter.
   * @return Client
   */
  public Client getVmodlClient() {
    return vmodlClient;
  }

  /**
   * VMODL Client setter.
   * @param vmodlClient
   */
  public void setVmodlClient(Client vmodlClient) {
    this.vmodlClient = vmodlClient;
  }

  /**
   * Create VMODL Client and login
   * @param vcSdkServer the VC server address
   * @param vcRootUser the login user name
   * @param vcRootPasswd the login password
   * @throws URISyntaxException
   * @throws InvalidLogin
   * @throws InvalidLocale
   */
  public void initVlsiConnectionOneTime(String vcSdkServer, String vcRootUser, String vcRootPasswd)
      throws URISyntaxException,
      InvalidLogin, InvalidLocale {
    if (logger.isDebugEnabled()) {
      logger.debug("Attempting Connection for VC " + vcSdkServer);
    }
    URI uri = VSphereDriverFactory.getVcUri(vcSdkServer);
    logger.info("Creating client for VC server at " + uri);
    // The client is stored before any stub is made, because the following steps reach it through
    // getVmodlClient rather than the local variable.
    Client client = ClientFactory.createClient(uri, version8.class, VSphereDriverFactory.createConfiguration(), VSphereDriverFactory.createSimpleContext());
    setVmodlClient(client);
    ServiceInstance svc = getVmodlClient().createStub(ServiceInstance.class, "ServiceInstance");
    // The content must be stored before login, since the SessionManager reference used for login
    // comes from getSic().
    ServiceInstanceContent serviceInstanceContent = svc.retrieveContent();
    logger.info("Retrieving service instance content via vlsi...");
    setSic(serviceInstanceContent);
    logger.info("Logging in via Vlsi...");
    SessionManager sessionMgr = getVmodlClient().createStub(SessionManager.class, getSic().getSessionManager());
    // Passing null as the locale leaves locale choice to the server; a failed login throws
    // InvalidLogin after the client and content are already set, so disConnect still cleans them
    // up.
    UserSession usession = sessionMgr.login(vcRootUser, vcRootPasswd, null);
    setSessionID(usession.getKey());
  }

/**
 *Logout and cleanup
 */
public void disConnect() {

    if (vmodlClient != null) {
      // sic is non-null only once content was retrieved, so logout is tried only then; a logout
      // failure is logged and does not stop the shutdown below.
      if (sic != null) {
        try {
          SessionManager sessionMgr = vmodlClient.createStub(SessionManager.class, sic.getSessionManager());
          sessionMgr.logout();
        } catch (Exception e) {
          logger.warn("Error occurred while logging-out VC session.", e);
        }
      }

      try {
        vmodlClient.shutdown();
        // Cleared only after shutdown succeeds, so a repeated disConnect skips all work; if
        // shutdown throws, the field stays set.
        vmodlClient = null;
      } catch (Exception e) {
        logger.warn("Error occurred while shutting down of VLSI Client", e);
      }
    }
  }


  /**
   * Lets try-with-resources end the session and shut the client down.
   */
  @Override
  public void close() {
    this.disConnect();
  }
}
