/*
 * Base flow for a vCenter plugin command that a subclass fills in through doExecute. execute first
 * stores the response and copies the request fields, then connects and logs in to the SDK
 * endpoint, runs doExecute, and disconnects in a finally block. connect leaves _vimPort and
 * _extensionManager set for doExecute to use. _ext_name and _vc_ip are static, so every instance
 * sees the values from the most recent populateFields, while the other fields belong to one
 * instance.
 */
package com.vmware.vrops.unicorn.registration.commands;

import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ServiceContent;
import com.vmware.vim25.VimPortType;
import com.vmware.vim25.VimService;
import com.vmware.vrops.unicorn.registration.RegistrationRequestConfig;
import com.vmware.vrops.unicorn.registration.RegistrationResponse;

import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.xml.ws.BindingProvider;

public class PluginCmd {
	private static final ManagedObjectReference SVC_INST_REF = new ManagedObjectReference();
	private static final String SVC_INST_NAME = "ServiceInstance";
	/**
	 * Static: shared by all commands and overwritten by each execute.
	 */
	protected static String _ext_name;
	protected static String _vc_ip;
	protected String _url;
	protected String _username;
	protected String _password;
	protected String _key = "";
	protected ManagedObjectReference _extensionManager;
	protected VimPortType _vimPort;
	protected String _action = "";
	protected String _errorMessage = "";
	private VimService _vimService;
	private ServiceContent _serviceContent;
	private boolean _isConnected = false;
	RegistrationResponse _regResponse;

	/**
	 * Errors from connect or doExecute propagate after disconnect runs; if logout also throws,
	 * Java's finally rules make that exception replace the first one.
	 */
	public void execute(RegistrationRequestConfig regRequestCfg, RegistrationResponse regResponse) throws Exception {
		this._regResponse = regResponse;
		// Must run before connect, which reads _url, _username and _password.
		populateFields(regRequestCfg);
		try {
			try {
				connect();
				doExecute();
			} catch (Exception e) {
				throw e;
			}
		} finally {
			try {
				disconnect();
			} catch (Exception e) {
				throw e;
			}
		}
	}

	protected void populateFields(RegistrationRequestConfig regRequestCfg) {
		_url = regRequestCfg.getVcenterServerUrl();
		_username = regRequestCfg.getVcenterServerUsername();
		_password = regRequestCfg.getVcenterServerPassword();
		_key = regRequestCfg.getPluginKey();
		_ext_name = regRequestCfg.getPluginDisplayName();
		_vc_ip = regRequestCfg.getVcenterServerIP();
	}

	private void connect() throws Exception {
		// A second call while connected does nothing and reuses the existing session.
		if (!_isConnected) {
			HostnameVerifier hv = new HostnameVerifier() {
				public boolean verify(String urlHostName, SSLSession session) {
					return true;
				}
			};
			TrustAllTrustManager.trustAllHttpsCertificates();
			HttpsURLConnection.setDefaultHostnameVerifier(hv);
			SVC_INST_REF.setType(SVC_INST_NAME);
			SVC_INST_REF.setValue(SVC_INST_NAME);
			_vimService = new VimService();
			_vimPort = _vimService.getVimPort();
			Map<String, Object> ctxt = ((BindingProvider) _vimPort).getRequestContext();

			ctxt.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, _url);

			// Keeps the session cookie returned by login so later calls on _vimPort stay
			// authenticated.
			ctxt.put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);
			// Fetched before login because it supplies the session manager that login needs and
			// the extension manager used afterward.
			_serviceContent = _vimPort.retrieveServiceContent(SVC_INST_REF);

			_vimPort.login(_serviceContent.getSessionManager(), _username, _password, null);
			// Set only after login succeeds, so a failed login makes disconnect skip logout.
			_isConnected = true;

			_extensionManager = _serviceContent.getExtensionManager();
		}
	}

	private void disconnect() throws Exception {
		if (_isConnected)
			_vimPort.logout(_serviceContent.getSessionManager());
		// Not reached if logout throws, in which case the flag stays true.
		_isConnected = false;
	}

	/**
	 * Empty hook; subclasses put the command's work here, after connect has set _vimPort and
	 * _extensionManager.
	 */
	protected void doExecute() throws Exception {
	}
}
