package com.vmware.unicorn.installer;

/**
 * Each initiate method marks the start of one install step and throws FailedStateException when
 * that step cannot begin, so callers run it before the step's own work.
 */
public interface VropsLcmInstaller {
	/**
	 * This should be called at the start of the vropsDeploy.
	 * @throws FailedStateException
	 */
	void initiateDeployVROPS() throws FailedStateException;	
	/**
	 * This should be called at the start of the vropsConfig.
	 * @throws FailedStateException
	 */
	void initiateConfigureVROPS() throws FailedStateException;
	/**
	 * This should be called at the start of the vcaAdapter.
	 * @throws FailedStateException
	 */
	void initiateConfigureVCAdapter() throws FailedStateException;
	/**
	 * This should be called at the start of the vsanAdapter.
	 * @throws FailedStateException
	 */
	void initiateConfigureVSANAdapter() throws FailedStateException;

	/**
	 * This should be called at the start when configuring vc Extension.
	 * @throws FailedStateException
	 */
	void initiateConfigureVCExtension() throws FailedStateException;
	/**
	 * This should be called at the start when registering vc Extension.
	 * @throws FailedStateException
	 */
	void initiateRegisterVCExtension() throws FailedStateException;

	
}
