/*
 * Runs a fresh installation from start to finish: deploy the appliance, configure it, set up both
 * adapters, then register the extension. The chain stops at the first step that throws, and the
 * final status records the outcome.
 */
package com.vmware.unicorn.installer;

import com.vmware.unicorn.deployment.DeploymentDetails;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InstallVrops extends LcmInstaller {

    private final Log logger = LogFactory.getLog(this.getClass());

    @Override
    public void execute() {
        logger.info("Execute Method");

        setFinalStatus(Status.INSTALL_VROPS_PROGRESS);
        try {
            // Deploy must run first because it creates the vCenter connection and the
            // configuration object that every later step uses.
            initiateDeployVROPS();
            initiateConfigureVROPS();
            initiateConfigureVCAdapter();
            initiateConfigureVSANAdapter();
            initiateRegisterVCExtension();
            logger.info("Execute Method: Status {}, Final Status {}" + this.getStatus() + this.getFinalStatus());
            // Success depends on the shared static status ending at UNICORN_REGISTRATION_SUCCESS,
            // which only the registration step sets.
            if (this.getStatus() == Status.UNICORN_REGISTRATION_SUCCESS) {
                setFinalStatus(Status.INSTALL_VROPS_SUCCESSFUL);
            } else {
                setFinalStatus(Status.INSTALL_VROPS_FAILED);
            }
            logger.info("Execute Method: Status {}, Final Status {}" + this.getStatus() + this.getFinalStatus());
        } catch (FailedStateException e) {
            setFinalStatus(Status.INSTALL_VROPS_FAILED);
            System.out.println("Installation failed at " + e.getMessage());
            e.printStackTrace();
        }

    }

    public InstallVrops(DeploymentDetails deploymentDetails) {
        // Only stores the request; the connection and configuration objects are created later by
        // initiateDeployVROPS.
        super.setDeploymentDetails(deploymentDetails);
    }
}
