/*
 * Configures an appliance that is already running instead of deploying one. The constructor reads
 * the vCenter and appliance credentials from the request, stores them in the shared installer
 * state and prepares a configuration object. Execute then runs adapter setup and extension
 * registration in turn and records the outcome as this instance's final status.
 */
package com.vmware.unicorn.installer;

import com.vmware.unicorn.deployment.ExistingVropsConfigurationDetails;
import com.vmware.unicorn.lcm.VROPSConfiguration;
import com.vmware.unicorn.lcm.VcServer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigureExistingVrops extends LcmInstaller {

    private Log logger = LogFactory.getLog(this.getClass());

    public ConfigureExistingVrops(ExistingVropsConfigurationDetails deploymentDetails) {
        String vCenterIpAddress = deploymentDetails.getVCDetails().getIpaddress();
        String vCenterUserName = deploymentDetails.getVCDetails().getUsername();
        String vCenterPassword = deploymentDetails.getVCDetails().getPassword();
        // Registration later reads the vCenter username and password from this named server; a
        // second, unnamed server is built below for the configuration object.
        VcServer vc = new VcServer("vCName", vCenterIpAddress, vCenterUserName, vCenterPassword);
        super.setVcenterServerIp(vCenterIpAddress);
        super.setVc(vc);
        String vropsIpAddress = deploymentDetails.getVROPSDetails().getIpaddress();
        String vropsUsername = deploymentDetails.getVROPSDetails().getUsername();
        String vropsPassword = deploymentDetails.getVROPSDetails().getPassword();

        // These setters write static fields, so the values are seen by every installer in the same
        // JVM.
        super.setVropsRootUsername(vropsUsername);
        super.setVropsRootPassword(vropsPassword);

        VcServer vcServer = new VcServer(vCenterIpAddress, vCenterUserName, vCenterPassword);
        VROPSConfiguration config = new VROPSConfiguration(vropsIpAddress, vropsUsername, vropsPassword,
                super.getVcenterServerIp(), vcServer);
        try {
            config.setConfigurationParameters();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here aborts construction, so no instance exists without a prepared
            // configuration.
            throw new IllegalStateException(e);
        }
        super.setVropsConfiguration(config);
    }


    @Override
    public void execute() {
        logger.info("Execute Method");
        setFinalStatus(Status.CONFIGURE_VROPS_PROGRESS);
        try {
            // No deploy step runs, so these calls depend on the configuration and connection set
            // in the constructor.
            initiateConfigureVCAdapter();
            initiateConfigureVSANAdapter();
            initiateRegisterVCExtension();
            logger.info("Execute Method: Status {}, Final Status {}" + this.getStatus() + this.getFinalStatus());
            // Success is judged from the shared status, which only the registration step sets to
            // UNICORN_REGISTRATION_SUCCESS.
            if (this.getStatus() == Status.UNICORN_REGISTRATION_SUCCESS) {
                setFinalStatus(Status.CONFIGURE_VROPS_SUCCESSFUL);
            } else {
                setFinalStatus(Status.CONFIGURE_VROPS_FAILED);
            }
            logger.info("Execute Method: Status {}, Final Status {}" + this.getStatus() + this.getFinalStatus());
        } catch (FailedStateException e) {
            e.printStackTrace();
            setFinalStatus(Status.CONFIGURE_VROPS_FAILED);
            System.out.println("Installation failed at " + e.getMessage());
            e.printStackTrace();
        }
    }

}
