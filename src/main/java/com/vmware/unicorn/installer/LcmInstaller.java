/*
 * Implements the installation steps that concrete installers chain in their execute methods:
 * deploying the appliance from an OVF, configuring it, setting up the adapters and registering a
 * vCenter extension. Deploy builds the vCenter connection and configuration object that later
 * steps read, so those steps need either a prior deploy or a subclass constructor that sets them.
 * Progress is tracked in a static status and an ordered history that all instances share, while
 * each instance keeps its own final status. A failing step signals the caller with
 * FailedStateException, usually after recording the matching failed status.
 */
package com.vmware.unicorn.installer;

import com.vmware.unicorn.deployment.DeploymentDetails;
import com.vmware.unicorn.lcm.DeployResponse;
import com.vmware.unicorn.lcm.DeployVROPS;
import com.vmware.unicorn.lcm.DownloadHelper;
import com.vmware.unicorn.lcm.UnicornLcmApplication;
import com.vmware.unicorn.lcm.VROPSConfiguration;
import com.vmware.unicorn.lcm.VROPSDeployOptions;
import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.vm.Summary;
import com.vmware.vrops.unicorn.registration.RegistrationRequestConfig;
import com.vmware.vrops.unicorn.registration.RegistrationResponse;
import com.vmware.vrops.unicorn.registration.commands.ExtensionManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class LcmInstaller implements VropsLcmInstaller {
    private static final String PATH_DELIM = "/";
    /**
     * Local path of the registration client archive. The archive is downloaded here and then
     * uploaded to the appliance's /tmp, where the unzip command expects it.
     */
    private static final String EXT_SRC_LOCATION = UnicornLcmApplication.getConfigLocation() + PATH_DELIM + "ExtensionRegistrationClient.zip";
    private static final String EXT_DEST_LOCATION = "/tmp";
    private static final String DEFAULT_ROOT_USERNAME = "root";
    private static final String DEFAULT_ROOT_PASSWORD = "<default-root-password>";
    private static final String VROPS_NODE_NAME = "vROps-Node-01";
    private static final String VROPS_NODE_PASSWORD = "<vrops-node-password>";
    /**
     * Searched recursively for .ovf files when the request asks for offline installation.
     */
    private final String OVA_INSTALL_DIR = "/tmp/unicorn_ova_dir";
    DeploymentDetails deploymentDetails;
    private final String[] OVF_EXTENSION = {"ovf"};
    /**
     * This static field and the other static fields below are shared by every installer instance
     * in the JVM, so a value set by one installer is seen by all the others.
     */
    private static String vropsRootUsername;
    private static String vropsRootPassword;
    private static String vcenterServerIp;
    private VcServer vc;
    private VROPSConfiguration vropsConfiguration;
    /**
     * Starts as UNKNOWN and holds the most recently recorded step status.
     */
    private static Status status = Status.UNKNOWN;
    /**
     * The outcome for this instance alone, set by the subclass execute methods.
     */
    private Status finalStatus = Status.UNKNOWN;
    /**
     * An insertion-ordered set: each status appears once, at the place where it was first
     * recorded, so recording it again neither moves nor duplicates it.
     */
    private static LinkedHashSet<Status> statusHistory = new LinkedHashSet<>();
    protected final Log logger = LogFactory.getLog(this.getClass());

    public abstract void execute();

    public DeploymentDetails getDeploymentDetails() {
        return deploymentDetails;
    }

    public void setDeploymentDetails(DeploymentDetails deploymentDetails) {
        this.deploymentDetails = deploymentDetails;
    }

    public static String getVropsRootUsername() {
        return vropsRootUsername;
    }

    public static void setVropsRootUsername(String vropsRootUsername) {
        LcmInstaller.vropsRootUsername = vropsRootUsername;
    }

    public static String getVropsRootPassword() {
        return vropsRootPassword;
    }

    public static void setVropsRootPassword(String vropsRootPassword) {
        LcmInstaller.vropsRootPassword = vropsRootPassword;
    }

    public static String getVcenterServerIp() {
        return vcenterServerIp;
    }

    public static void setVcenterServerIp(String vcenterServerIp) {
        LcmInstaller.vcenterServerIp = vcenterServerIp;
    }

    public VcServer getVc() {
        return vc;
    }

    public void setVc(VcServer vc) {
        this.vc = vc;
    }

    public VROPSConfiguration getVropsConfiguration() {
        return vropsConfiguration;
    }

    public void setVropsConfiguration(VROPSConfiguration vropsConfiguration) {
        this.vropsConfiguration = vropsConfiguration;
    }

    public static void setStatus(Status status) {
        LcmInstaller.status = status;
        // Each status change is also added to the shared history unless that status is already
        // there.
        statusHistory.add(status);
    }

    @Override
    public void initiateConfigureVROPS() throws FailedStateException {
        logger.info("[initiateConfigureVROPS] - Initiating Configure VROPS");
        // Needs vropsConfiguration, which only initiateDeployVROPS or a subclass constructor sets.
        // This step records no status of its own.
        vropsConfiguration.configureVROPS();
        logger.info("[initiateConfigureVROPS] - Successfully Configured VROPS");
    }

    @Override
    public void initiateConfigureVCAdapter() throws FailedStateException {
        try {
            logger.info("[initiateConfigureVCAdapter] - Initiating Configure VC Adapter");
            // Only interruption and I/O errors are mapped to ADAPTER_CONFIGURATION_FAILED;
            // unchecked exceptions pass through unchanged.
            vropsConfiguration.configVCAdapter();
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
            setStatus(Status.ADAPTER_CONFIGURATION_FAILED);
            throw new FailedStateException(Status.ADAPTER_CONFIGURATION_FAILED);
        }
        logger.info("[initiateConfigureVCAdapter] - Successfully Configured VC Adapter");
    }

    @Override
    public void initiateConfigureVSANAdapter() throws FailedStateException {
        try {
            logger.info("[initiateConfigureVSANAdapter] - Initiating Configure VSAN Adapter");
            // Handled the same way as the vCenter adapter step, but with its own failed status.
            vropsConfiguration.configVSANAdapter();
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
            setStatus(Status.VSANADAPTER_CONFIGURATION_FAILED);
            throw new FailedStateException(Status.VSANADAPTER_CONFIGURATION_FAILED);
        }
        logger.info("[initiateConfigureVSANAdapter] - Successfully Configured VSAN Adapter");
    }

    @Override
    public void initiateConfigureVCExtension() throws FailedStateException {
        // Recorded before any remote work, so the history shows the attempt even if a later
        // command fails.
        setStatus(Status.UNICORN_REGISTRATION_START);
        logger.info("[initiateConfigureVCExtension] - Initiating Configure VC Extension");
        String vropsIpAddress = this.vropsConfiguration.getMasterIp();
        // Falls back to the default root account when no root credentials have been stored in the
        // shared fields.
        String vropsUserName = (this.vropsRootUsername != null) ? this.vropsRootUsername : DEFAULT_ROOT_USERNAME;
        String vropsPassword = (this.vropsRootPassword != null) ? this.vropsRootPassword : DEFAULT_ROOT_PASSWORD;

        try {
            //Download the extension client zip file and upload it to the vROps node
            DownloadHelper.downloadRemoteFileToLocation("http://build.example/build/mts/release/sb-12405785/publish/ExtensionRegistrationClient.zip", EXT_SRC_LOCATION);
            UnicornLcmApplication.uploadFile(vropsIpAddress, vropsUserName, vropsPassword, EXT_SRC_LOCATION, EXT_DEST_LOCATION);

            //Unzip the extension using zip
            String remExecCommand = "unzip /tmp/ExtensionRegistrationClient.zip -d /tmp/";
            // Must run before the commands below, which call the script this archive unpacks.
            UnicornLcmApplication.runCommand(vropsIpAddress, vropsUserName, vropsPassword, remExecCommand, 200);

            List<String> registerCommands = new ArrayList<String>();
            // Each value is single-quoted so that spaces or shell characters in the address,
            // username or password reach the script as one literal argument.
            registerCommands.add("sh /tmp/ExtensionRegistrationClient/bin/ExtensionRegistrationClient.sh SET_PROPERTY vcenter_ip " + shellQuote(getVcenterServerIp()));
            registerCommands.add("sh /tmp/ExtensionRegistrationClient/bin/ExtensionRegistrationClient.sh SET_PROPERTY vcenter_username " + shellQuote(this.vc.getVcServerUsername()));
            registerCommands.add("sh /tmp/ExtensionRegistrationClient/bin/ExtensionRegistrationClient.sh SET_PROPERTY vcenter_password " + shellQuote(this.vc.getVcServerPassword()));
            registerCommands.add("sh /tmp/ExtensionRegistrationClient/bin/ExtensionRegistrationClient.sh register");
            registerCommands.add("/sbin/service vmware-vrops-unicorn restart");

            // Runs in list order: the three properties are set, then register runs, and the
            // service restart comes last.
            for (String command : registerCommands) {
                // Keep the vCenter password out of the log
                String loggedCommand = command.contains("SET_PROPERTY vcenter_password ")
                        ? "sh /tmp/ExtensionRegistrationClient/bin/ExtensionRegistrationClient.sh SET_PROPERTY vcenter_password ****"
                        : command;
                logger.info("[initiateConfigureVCExtension] - Executing command : " + loggedCommand);
                // The real command, password included, is what runs; only the logged text is
                // masked.
                UnicornLcmApplication.runCommand(vropsIpAddress, vropsUserName, vropsPassword, command, 3000);
            }
            setStatus(Status.UNICORN_REGISTRATION_SUCCESS);
        } catch (Exception e) {
            logger.error("Error during Extension registration");
            logger.error(e);
            setStatus(Status.UNICORN_REGISTRATION_FAILED);
            throw new FailedStateException(Status.UNICORN_REGISTRATION_FAILED);
        }
        logger.info("[initiateConfigureVCExtension] - Successfully Configured VC Extension");
    }

    private static String shellQuote(String value) {
        String text = String.valueOf(value);
        // For each embedded single quote, closes the quote, adds an escaped quote and reopens it;
        // for example, O'Neil becomes 'O'\''Neil'. A null value becomes the text null inside
        // quotes.
        return "'" + text.replace("'", "'\\''") + "'";
    }

    /**
     * An instance method that reads the shared static status, so every installer sees the same
     * value.
     */
    public Status getStatus() {
        return status;
    }

    public static LinkedHashSet<Status> getStatusHistory() {
        return statusHistory;
    }

    public Status getFinalStatus() {
        return finalStatus;
    }

    public void setFinalStatus(Status finalStatus) {
        this.finalStatus = finalStatus;
    }


    public Properties getconfigproperties() {
        logger.info("inside getconfigproperties");

        Properties configfile = new Properties();
        try {

            // If the resource is missing, the stream is null and load throws. The catch swallows
            // that, so an empty Properties is returned and buildurl is null in the deploy step.
            InputStream configFileStream = this.getClass().getClassLoader().getResourceAsStream("vropsplugin_config.properties");
            configfile.load(configFileStream);
            logger.info("buildurl" + configfile.getProperty("buildurl"));
        } catch (Exception e) {
            e.printStackTrace();

        }

        return configfile;
    }

    @Override
    public void initiateDeployVROPS() throws FailedStateException {
        setStatus(Status.OVF_DEPLOY_START);
        logger.info("[initiateDeployVROPS] - Initiating deploy VROPS Instance");

        Properties prop = getconfigproperties();
        //Deploy OVF in the cluster
        VROPSDeployOptions depOption = new VROPSDeployOptions();
        String vcIP = this.deploymentDetails.getVCDetails().getIpaddress();
        // Stores the vCenter address in shared state, where both registration steps read it.
        setVcenterServerIp(vcIP);
        String vcUserName = this.deploymentDetails.getVCDetails().getUsername();
        String vcPassword = this.deploymentDetails.getVCDetails().getPassword();

        depOption.setCluster(this.deploymentDetails.getHostDetails().getCluster());
        String buildurl = prop.getProperty("buildurl");
        depOption.setDataStore(this.deploymentDetails.getHostDetails().getDatastore());
        depOption.setDeployOption("small");
        // Sizing defaults to small. A non-empty deploymentConfig replaces it in lower case, so
        // Medium becomes medium.
        if (this.deploymentDetails.getHostDetails().getDeploymentConfig() != null && !this.deploymentDetails.getHostDetails().getDeploymentConfig().isEmpty()) {
            depOption.setDeployOption(this.deploymentDetails.getHostDetails().getDeploymentConfig().toLowerCase());
        }
        logger.info("Sizing configuration : " + depOption.getDeployOption());
        depOption.setDiskFormat("thick");
        depOption.setResourcePool("");
        depOption.setVaName("vROps-AutoInstall-Instance");
        depOption.setSshEnable("true");
        depOption.setVersion("6.6.1");

        //Configure an Instance on existing VCServer
        depOption.setHost(this.deploymentDetails.getHostDetails().getHost());
        // Default Value for ProductId is VROPS
        depOption.setProductId("vROPS");

        List<String> destNetwork = new ArrayList<String>();
        destNetwork.add(this.deploymentDetails.getHostDetails().getNetwork());
        depOption.setDestNetwork(destNetwork);

        // A non-empty network IP selects static addressing with the given DNS, gateway and
        // netmask; an empty one leaves them unset for DHCP. The network details and networkip must
        // not be null here.
        if (this.deploymentDetails.getNetworkDetails().getNetworkip().length() > 0) {
            logger.info("[initiateDeployVROPS] - Setting Static ip from the Req Params");
            depOption.setDns(this.deploymentDetails.getNetworkDetails().getDnsserver());
            depOption.setGateway(this.deploymentDetails.getNetworkDetails().getGateway());
            depOption.setIp(this.deploymentDetails.getNetworkDetails().getNetworkip());
            depOption.setNetmask(this.deploymentDetails.getNetworkDetails().getNetmask());
        } else {
            logger.info("[initiateDeployVROPS] - Deploying vROps Instance using DHCP");
        }

        Object installMode = deploymentDetails.getAdditionalProperties().get("installationmode");
        String installType = installMode != null ? installMode.toString() : null;
        // Offline mode, read case-insensitively from the unmatched request key installationmode,
        // uses a local OVF if one is found. Every other case uses the build URL from the
        // properties file.
        if (installType != null && installType.equalsIgnoreCase("offline")) {
            File dir = new File(OVA_INSTALL_DIR);
            if (dir.exists()) {
                List<File> files = (List<File>) FileUtils.listFiles(dir, OVF_EXTENSION, true);
                if (files.size() > 0) {
                    // Each match overwrites the one before, so the last file in the listing is the
                    // one deployed.
                    for (File file : files) {
                        logger.info("[initiateDeployVROPS] - installationType : " + "Offline" + " , OVF Path : " + file.getAbsolutePath());
                        depOption.setSourceLocation(file.getAbsolutePath());
                    }
                } else {
                    depOption.setSourceLocation(buildurl);
                }
            } else {
                depOption.setSourceLocation(buildurl);
            }
        } else {
            depOption.setSourceLocation(buildurl);
        }
        // Replaces any earlier connection; registration later reads the vCenter username and
        // password from this object.
        vc = new VcServer("vCName", vcIP, vcUserName, vcPassword);

        DeployResponse response = null;
        try {
            logger.info("[initiateDeployVROPS] - Started deploying VROPS Instance");
            response = DeployVROPS.deployVROPS(vc, depOption);
            Summary responseSummary = response.getSummary();
            // The deployed machine's guest IP becomes the address of the configuration object that
            // later steps use.
            String vropsIpAddress = responseSummary.getGuest().getIpAddress();
            logger.info("[initiateDeployVROPS] - Successfully Deployed VROPS Instance : " + vropsIpAddress);

            VcServer vcServer = new VcServer(vcIP, vcUserName, vcPassword);
            // Later steps connect with the fixed node name and password, not with the stored root
            // credentials.
            vropsConfiguration = new VROPSConfiguration(vropsIpAddress, VROPS_NODE_NAME, VROPS_NODE_PASSWORD, vcIP, vcServer);

            setStatus(Status.OVF_DEPLOY_SUCCESS);
        } catch (Exception e) {
            e.printStackTrace();
            setStatus(Status.OVF_DEPLOY_FAILED);
            // Any deploy error, including a response without guest details, is reported only as
            // OVF_DEPLOY_FAILED.
            throw new FailedStateException(Status.OVF_DEPLOY_FAILED);
        }

    }


    @Override
    public void initiateRegisterVCExtension() throws FailedStateException {
        // Registers through the extension API directly, not by remote shell as
        // initiateConfigureVCExtension does. Needs vc and vropsConfiguration to be set already.
        setStatus(Status.UNICORN_REGISTRATION_START);
        RegistrationRequestConfig regReqConfig = new RegistrationRequestConfig();
        regReqConfig.setCompanyName("Example Corp");
        regReqConfig.setDisplayInSolutionManager(true);
        regReqConfig.setPluginName("vCenter Operations Manager Extension");
        regReqConfig.setPluginType("vsphere-client-serenity");
        regReqConfig.setPluginKey("com.vmware.vrops");
        regReqConfig.setPluginVersion("7.0.0.000000");
        regReqConfig.setPluginSummary("VMware vCenter Operations");
        regReqConfig.setPluginDisplayName("vR Ops Plugin Extension");


        regReqConfig.setVcenterServerIP(getVcenterServerIp());
        regReqConfig.setVcenterServerUsername(this.vc.getVcServerUsername());
        regReqConfig.setVcenterServerPassword(this.vc.getVcServerPassword());

        // The plugin URL points at the appliance's master address over HTTPS.
        regReqConfig.setPluginUrl("https://" + this.getVropsConfiguration().getMasterIp());
        regReqConfig.setVcenterServerUrl(ExtensionManager.formVCServerUrl(getVcenterServerIp()));

        regReqConfig.setActionCommand("register");
        RegistrationResponse regResponse = null;
        try {
            logger.info("[initiateRegisterVCExtension] - Started registering VROPS Extension");
            regResponse = ExtensionManager.execute(regReqConfig);
            logger.info("[initiateRegisterVCExtension] - execution stsatus :" + regResponse.getResponseStatus() + regResponse.getResponseMessage());
            // Any response status other than the success code counts as failure; the comparison
            // ignores case.
            if (!regResponse.getResponseStatus().equalsIgnoreCase(ExtensionManager.SUCCESS_CODE)) {
                logger.info("[initiateRegisterVCExtension] - Failed to registered the extension");
                // FailedStateException extends Throwable, not Exception, so this throw is not
                // caught by the catch below, and the status stays at UNICORN_REGISTRATION_START.
                throw new FailedStateException(Status.UNICORN_REGISTRATION_FAILED);
            } else {
                logger.info("[initiateRegisterVCExtension] - Successfully registered the extension");
                setStatus(Status.UNICORN_REGISTRATION_SUCCESS);
            }
        } catch (Exception e) {
            // Reached for exceptions thrown while building the request or calling the API,
            // including a null response.
            setStatus(Status.UNICORN_REGISTRATION_FAILED);
            throw new FailedStateException(Status.UNICORN_REGISTRATION_FAILED);
        }
    }


}
