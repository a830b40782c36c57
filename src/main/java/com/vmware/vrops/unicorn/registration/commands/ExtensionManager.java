/*
 * Routes a registration request to a command object chosen by its action name and always hands
 * back a RegistrationResponse instead of throwing. The table is filled once when the class loads,
 * so each lookup reuses the same command instance. An unknown name or any exception from the
 * command becomes a FAILED status with a message. formVCServerUrl builds the vCenter SDK endpoint
 * from a host.
 */
package com.vmware.vrops.unicorn.registration.commands;

import com.vmware.vrops.unicorn.registration.RegistrationRequestConfig;
import com.vmware.vrops.unicorn.registration.RegistrationResponse;

import java.util.HashMap;
import java.util.Map;

public class ExtensionManager {
	private static final Map<String, PluginCmd> commands = new HashMap<>();
	static RegistrationResponse regResponse;
	static ExtensionManager extensionManager;
	static final String VC_PROTOCOL = "https";
	static final String VC_SDK = "sdk";
	public static final String SUCCESS_CODE = "SUCCESS";
	public static final String ERROR_CODE = "FAILED";

	static {
		// This is the only key, and the HashMap lookup is case-sensitive, so any other action
		// name, including a null one, gets "Command Not Found".
		commands.put("register", new RegisterPluginCmd());
	}

	public static RegistrationResponse execute(RegistrationRequestConfig regRequestCfg) {

		String actionCommand = regRequestCfg.getActionCommand();
		regResponse = new RegistrationResponse();
		regResponse.setRegistrationCommand(actionCommand);
		if (!commands.containsKey(actionCommand)) {
			regResponse.setResponseStatus(ERROR_CODE);
			regResponse.setResponseMessage("Command Not Found");
			return regResponse;
		}
		PluginCmd pluginCmd = commands.get(actionCommand);
		try {
			// The command fills in the response itself; success status and message are set inside
			// the command, not here.
			pluginCmd.execute(regRequestCfg, regResponse);
		} catch (Exception e) {
			regResponse.setResponseStatus(ERROR_CODE);
			// getMessage() can be null, so a FAILED response may carry no message.
			regResponse.setResponseMessage(e.getMessage());
		}
		return regResponse;
	}

	public static String formVCServerUrl(String vcUrl) {
		return new StringBuilder().append(VC_PROTOCOL).append("://").append(vcUrl).append("/").append(VC_SDK).toString();
	}
}
