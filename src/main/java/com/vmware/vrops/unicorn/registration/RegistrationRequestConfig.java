package com.vmware.vrops.unicorn.registration;

/**
 * This is the Registration Request Config<br>
 * This contains all the relevant data which enables going through the various
 * steps recorded in this class
 *
 */
public class RegistrationRequestConfig {

    /**
     * Plain data holder for a plugin registration request; setters do no checks, so every String
     * property may be null until set.
     */
    private String vcenterServerUrl;
    private String vcenterServerIP;
    private String vcenterServerUsername;
    /**
     * Held as plain text and returned as is by its getter.
     */
    private String vcenterServerPassword;
    /**
     * Free-form text; this class gives it no fixed set of values.
     */
    private String actionCommand;
    private String pluginName;
    /**
     * Kept separate from pluginName and pluginDisplayName; the class does not derive any of these
     * from another.
     */
    private String pluginKey;
    private String pluginVersion;
    private String pluginUrl;
    /**
     * Stored exactly as given; no format is checked or normalized here.
     */
    private String serverThumbprint;
    private String pluginSummary;
    private String companyName;
    private String pluginType;
    private String pluginDisplayName;
    /**
     * A file name only, stored separately from tomcatDeployPath; nothing here joins the two.
     */
    private String pluginZipFileName;
    private String tomcatDeployPath;
    /**
     * Primitive boolean, so it is false until set and can never be null.
     */
    private boolean updatePlatformService;
    /**
     * Kept as a String, so non-numeric text is accepted; parsing is left to whoever reads it.
     */
    private String httpsPort;

    /**
     * Displays the Plugin in Solution Manager
     */
    private boolean displayInSolutionManager;

    /**
     * @return the httpsPort
     */
    public String getHttpsPort() {
        // Returns the raw text; an unset port comes back as null, not a default port number.
        return httpsPort;
    }

    /**
     * @param httpsPort
     *            the httpsPort to set
     */
    public void setHttpsPort(String httpsPort) {
        this.httpsPort = httpsPort;
    }

    /**
     * @return the updatePlatformService
     */
    public boolean isUpdatePlatformService() {
        return updatePlatformService;
    }

    /**
     * @param updatePlatformService
     *            the updatePlatformService to set
     */
    public void setUpdatePlatformService(boolean updatePlatformService) {
        this.updatePlatformService = updatePlatformService;
    }

    /**
     * @return the tomcatDeployPath
     */
    public String getTomcatDeployPath() {
        return tomcatDeployPath;
    }

    /**
     * @param tomcatDeployPath
     *            the tomcatDeployPath to set
     */
    public void setTomcatDeployPath(String tomcatDeployPath) {
        this.tomcatDeployPath = tomcatDeployPath;
    }

    /**
     * @return the pluginZipFileName
     */
    public String getPluginZipFileName() {
        return pluginZipFileName;
    }

    /**
     * @param pluginZipFileName
     *            the pluginZipFileName to set
     */
    public void setPluginZipFileName(String pluginZipFileName) {
        this.pluginZipFileName = pluginZipFileName;
    }

    /**
     * @return the pluginDisplayName
     */
    public String getPluginDisplayName() {
        return pluginDisplayName;
    }

    /**
     * @param pluginDisplayName
     *            the pluginDisplayName to set
     */
    public void setPluginDisplayName(String pluginDisplayName) {
        this.pluginDisplayName = pluginDisplayName;
    }

    /**
     * @return the pluginType
     */
    public String getPluginType() {
        return pluginType;
    }

    /**
     * @param pluginType
     *            the pluginType to set
     */
    public void setPluginType(String pluginType) {
        this.pluginType = pluginType;
    }

    /**
     * @return the vcenterServerUrl
     */
    public String getVcenterServerUrl() {
        return vcenterServerUrl;
    }

    /**
     * @param vcenterServerUrl
     *            the vcenterServerUrl to set
     */
    public void setVcenterServerUrl(String vcenterServerUrl) {
        this.vcenterServerUrl = vcenterServerUrl;
    }

    /**
     * @return the vcenterServerUsername
     */
    public String getVcenterServerUsername() {
        return vcenterServerUsername;
    }

    /**
     * @param vcenterServerUsername
     *            the vcenterServerUsername to set
     */
    public void setVcenterServerUsername(String vcenterServerUsername) {
        this.vcenterServerUsername = vcenterServerUsername;
    }

    /**
     * @return the vcenterServerPassword
     */
    public String getVcenterServerPassword() {
        return vcenterServerPassword;
    }

    /**
     * @param vcenterServerPassword
     *            the vcenterServerPassword to set
     */
    public void setVcenterServerPassword(String vcenterServerPassword) {
        // Replaces the stored password reference directly; no copy or encoding is made.
        this.vcenterServerPassword = vcenterServerPassword;
    }

    /**
     * @return the actionCommand
     */
    public String getActionCommand() {
        return actionCommand;
    }

    /**
     * @param actionCommand
     *            the actionCommand to set
     */
    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }

    /**
     * @return the pluginName
     */
    public String getPluginName() {
        return pluginName;
    }

    /**
     * @param pluginName
     *            the pluginName to set
     */
    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    /**
     * @return the pluginVersion
     */
    public String getPluginVersion() {
        return pluginVersion;
    }

    /**
     * @param pluginVersion
     *            the pluginVersion to set
     */
    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    /**
     * @return the pluginUrl
     */
    public String getPluginUrl() {
        return pluginUrl;
    }

    /**
     * @param pluginUrl
     *            the pluginUrl to set
     */
    public void setPluginUrl(String pluginUrl) {
        this.pluginUrl = pluginUrl;
    }

    /**
     * @return the serverThumbprint
     */
    public String getServerThumbprint() {
        return serverThumbprint;
    }

    /**
     * @param serverThumbprint
     *            the serverThumbprint to set
     */
    public void setServerThumbprint(String serverThumbprint) {
        this.serverThumbprint = serverThumbprint;
    }

    /**
     * @return the pluginSummary
     */
    public String getPluginSummary() {
        return pluginSummary;
    }

    /**
     * @param pluginSummary
     *            the pluginSummary to set
     */
    public void setPluginSummary(String pluginSummary) {
        this.pluginSummary = pluginSummary;
    }

    /**
     * @return the companyName
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * @param companyName
     *            the companyName to set
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * @return the displayInSolutionManager
     */
    public boolean isDisplayInSolutionManager() {
        return displayInSolutionManager;
    }

    /**
     * @param displayInSolutionManager
     *            the displayInSolutionManager to set
     */
    public void setDisplayInSolutionManager(boolean displayInSolutionManager) {
        this.displayInSolutionManager = displayInSolutionManager;
    }

    /**
     * @return the pluginKey
     */
    public String getPluginKey() {
        return pluginKey;
    }

    /**
     * @param pluginKey
     *            the pluginKey to set
     */
    public void setPluginKey(String pluginKey) {
        this.pluginKey = pluginKey;
    }

    /**
     * @return the vcenterServerIP
     */
    public String getVcenterServerIP() {
        // Stored apart from vcenterServerUrl; setting one does not update the other, so both must
        // be set when both are read.
        return vcenterServerIP;
    }

    /**
     * @param vcenterServerIP
     *            the vcenterServerIP to set
     */
    public void setVcenterServerIP(String vcenterServerIP) {
        this.vcenterServerIP = vcenterServerIP;
    }

}
