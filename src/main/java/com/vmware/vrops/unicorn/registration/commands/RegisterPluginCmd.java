package com.vmware.vrops.unicorn.registration.commands;

import com.vmware.vim25.Description;
import com.vmware.vim25.Extension;
import com.vmware.vim25.ExtensionClientInfo;
import com.vmware.vim25.ExtensionServerInfo;
import com.vmware.vrops.unicorn.registration.RegistrationRequestConfig;

/**
 * Registers the plug-in's extension with vCenter's extension manager, or updates the extension
 * that already holds its key.
 */
public class RegisterPluginCmd extends PluginCmd {
	private RegistrationRequestConfig _config;

	@Override
	protected void populateFields(RegistrationRequestConfig regRequestCfg) {
		super.populateFields(regRequestCfg);
		_config = regRequestCfg;
	}

	@Override
	protected void doExecute() throws Exception {
		Description description = new Description();
		description.setLabel(_config.getPluginDisplayName());
		description.setSummary(_config.getPluginSummary());

		ExtensionServerInfo server = new ExtensionServerInfo();
		server.setUrl(_config.getPluginUrl());
		server.setDescription(description);
		server.setCompany(_config.getCompanyName());
		server.setType(_config.getPluginType());
		server.setServerThumbprint(_config.getServerThumbprint());

		ExtensionClientInfo client = new ExtensionClientInfo();
		client.setUrl(_config.getPluginUrl());
		client.setDescription(description);
		client.setCompany(_config.getCompanyName());
		client.setType(_config.getPluginType());
		client.setVersion(_config.getPluginVersion());

		Extension extension = new Extension();
		extension.setKey(_key);
		extension.setVersion(_config.getPluginVersion());
		extension.setCompany(_config.getCompanyName());
		extension.setDescription(description);
		extension.setShownInSolutionManager(_config.isDisplayInSolutionManager());
		extension.getServer().add(server);
		extension.getClient().add(client);

		if (_vimPort.findExtension(_extensionManager, _key) == null) {
			_vimPort.registerExtension(_extensionManager, extension);
		} else {
			_vimPort.updateExtension(_extensionManager, extension);
		}
		_regResponse.setResponseStatus(ExtensionManager.SUCCESS_CODE);
		_regResponse.setResponseMessage("Extension " + _key + " registered");
	}
}
