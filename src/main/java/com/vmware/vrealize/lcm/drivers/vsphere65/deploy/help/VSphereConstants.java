/*
 * Defines string constants for the vSphere deploy code: keys for deployment parameters such as
 * host, datastore and network, XML element and attribute names found in OVF descriptors,
 * per-product OVF property keys for network and SSH settings, and fully qualified names of vSphere
 * fault classes. The class holds only static final fields, with no state or methods, so nothing
 * here depends on call order.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.deploy.help;

public class VSphereConstants {
    public static final String RESOURCE_POOL = "resourcePool";
    public static final String HOST = "host";
    public static final String DATA_STORE = "dataStore";
    public static final String DESTINATION_NETWORK = "destinationNetwork";
    public static final String CLUSTER = "cluster";
    public static final String ESXHOST = "esxHost";
    /**
     * Values are exact, case-sensitive literals and can differ from the constant name: VA_NAME
     * holds "vmName", and VC_HOST_NAME holds "vCenterHost".
     */
    public static final String VA_NAME = "vmName";
    public static final String DISK_FORMAT = "diskFormat";
    public static final String LOCALE = "locale";
    public static final String VC_USER_NAME = "userName";
    public static final String VC_USER_PASSWORD = "password";
    public static final String VC_HOST_NAME = "vCenterHost";
    public static final String VCENTERLIST = "vCenterList";
    public static final String GATEWAY = "gateway";
    public static final String STORAGE = "storage";
    public static final String DOMAIN = "domain";
    public static final String SEARCHPATH = "searchpath";
    public static final String TIMEZONE = "timeZone";
    public static final String NETMASK = "netmask";
    public static final String DNS = "dns";
    public static final String IP0 = "ip0";
    public static final String NETMASK0 = "netmask0";
    /**
     * Declared as Object rather than String, so it cannot be passed where a String parameter is
     * needed without a cast, though Map.get and equals accept it as it is.
     */
    public static final Object SOURCE_LOCATION = "sourceLocation";
    /**
     * Holds "http" with no colon or slashes, so any string that starts with "https" also starts
     * with this value.
     */
    public static final String HTTP = "http"; 
    public static final String FILE_EXTENSION_SEPARATOR = ".";
    /**
     * Unlike FILE_EXTENSION_SEPARATOR, this value includes the leading dot, so it can be compared
     * with a whole file suffix.
     */
    public static final String OVA = ".ova";
    /**
     * Always a forward slash, whatever the platform's File.separator is.
     */
    public static final String URL_SEPARATOR = "/";
    public static final String NETWORK = "network";
    public static final String DVPORTGROUP = "DistributedVirtualPortgroup";
    public static final String COMMA = ",";
    public static final String DEPLOYOPTION = "deployOption";
    public static final String OVF = "ovf";
    /**
     * These OVF names keep their namespace prefixes (oe:, ve:), so they match qualified names
     * exactly as written, not local names.
     */
    public static final String OVF_PROPERTY = "Property";
    public static final String OVF_PROPERTY_KEY = "oe:key";
    public static final String OVF_PROPERTY_VALUE = "oe:value";
    public static final String OVF_ADAPTER = "ve:Adapter";
    public static final String OVF_NETWORK = "ve:network";
    public static final String SSHKEY = "sshkey";
    /**
     * VRBCURRENCY is the parameter key, while VRB_CURRENCY is the OVF property name with the itfm_
     * prefix.
     */
    public static final String VRBCURRENCY = "vrbCurrency";
    public static final String VRB_CURRENCY = "itfm_currency";
    
    public static final String VRB_SERVER_ENABLED = "itfm_server_enabled";
    public static final String VRB_SSH_ENABLED = "itfm_ssh_enabled";
    public static final String VRB_TELEMETRY_ENABLED = "itfm_telemetry_enabled";
    
    /**
     * Network property keys follow the pattern vami.<field>.<product>, where the product part is
     * the product name with spaces turned into underscores: VRB_PRODUCT_NAME "vRealize Business
     * for Cloud" gives the suffix vRealize_Business_for_Cloud.
     */
    public static final String VRB_GATEWAY = "vami.gateway.vRealize_Business_for_Cloud";
    public static final String VRB_DOMAIN = "vami.domain.vRealize_Business_for_Cloud";
    public static final String VRB_SEARCHPATH = "vami.searchpath.vRealize_Business_for_Cloud";
    /**
     * The DNS field is upper case in every product's key, unlike gateway, domain and the other
     * fields.
     */
    public static final String VRB_DNS = "vami.DNS.vRealize_Business_for_Cloud";
    public static final String VRB_IP0 = "vami.ip0.vRealize_Business_for_Cloud";
    public static final String VRBNETMASK0 = "vami.netmask0.vRealize_Business_for_Cloud";
    public static final String VRB_PRODUCT_NAME = "vRealize Business for Cloud";
    /**
     * Same value as VRB_SSH_ENABLED; both name the itfm_ssh_enabled property.
     */
    public static final String VRB_SSH_KEY = "itfm_ssh_enabled";
    public static final String VRA_GATEWAY = "vami.gateway.VMware_vRealize_Appliance";
    public static final String VRA_DOMAIN = "vami.domain.VMware_vRealize_Appliance";
    public static final String VRA_SEARCHPATH = "vami.searchpath.VMware_vRealize_Appliance";
    public static final String VRA_DNS = "vami.DNS.VMware_vRealize_Appliance";
    public static final String VRA_IP0 = "vami.ip0.VMware_vRealize_Appliance";
    public static final String VRA_NETMASK0 = "vami.netmask0.VMware_vRealize_Appliance";
    public static final String VRA_PRODUCT_NAME = "VMware vRealize Appliance";
    public static final String VRA_SSH_KEY = "va-ssh-enabled";
    
    public static final String VROPS_PRODUCT_NAME = "vRealize Operations Manager Appliance";
    /**
     * Each product names its SSH switch differently: this one is a guestinfo key, while vRA, vRB
     * and Log Insight use va-ssh-enabled, itfm_ssh_enabled and vm.sshkey.
     */
    public static final String VROPS_SSH_KEY = "guestinfo.cis.appliance.ssh.enabled";
    public static final String VROPS_TIMEZONE = "vamitimezone";
    public static final String VROPS_IPV6 = "forceIpv6";
    public static final String VROPS_GATEWAY = "vami.gateway.vRealize_Operations_Manager_Appliance";
    public static final String VROPS_IP0 =  "vami.ip0.vRealize_Operations_Manager_Appliance";
    public static final String VROPS_NETMASK0 = "vami.netmask0.vRealize_Operations_Manager_Appliance";
    public static final String VROPS_DNS = "vami.DNS.vRealize_Operations_Manager_Appliance";
    public static final String VROPS_RCENABLED = "guestinfo.cis.appliance.rc.enabled";
    /**
     * Same value as DEPLOYOPTION, as is VRLI_DEPLOYOPTION.
     */
    public static final String VROPS_DEPLOYOPTION = "deployOption";
    
    /**
     * Log Insight keys use the suffix VMware_vCenter_Log_Insight, which is not VRLI_PRODUCT_NAME
     * with underscores, unlike the other products; it is also the only product here with a
     * hostname key.
     */
    public static final String VRLI_GATEWAY = "vami.gateway.VMware_vCenter_Log_Insight";
    public static final String VRLI_IP0 = "vami.ip0.VMware_vCenter_Log_Insight";
    public static final String VRLI_NETMASK0 = "vami.netmask0.VMware_vCenter_Log_Insight";
    public static final String VRLI_DNS = "vami.DNS.VMware_vCenter_Log_Insight";
    public static final String VRLI_DOMAIN = "vami.domain.VMware_vCenter_Log_Insight";
    public static final String VRLI_HOSTNAME = "vami.hostname.VMware_vCenter_Log_Insight";
    public static final String VRLI_SEARCHPATH = "vami.searchpath.VMware_vCenter_Log_Insight";
    public static final String VRLI_DEPLOYOPTION = "deployOption";
    public static final String VRLI_PRODUCT_NAME = "VMware vRealize Log Insight";
    public static final String VRLI_SSH_KEY = "vm.sshkey";
    
    // special case
    public static final String BACKSLASH_REGEX = "\\\\";
    
    /**
     * Fully qualified class names of faults in com.vmware.vim.binding.vim.fault; as plain strings
     * they can be compared with a caught exception's getClass().getName().
     */
    public static final String CONCURRENTACCESS = "com.vmware.vim.binding.vim.fault.ConcurrentAccess";
    public static final String  DUPLICATENAME="com.vmware.vim.binding.vim.fault.DuplicateName";
    public static final String FILEFAULT = "com.vmware.vim.binding.vim.fault.FileFault";
    public static final String INSUFFICIENTRESOURCE = "com.vmware.vim.binding.vim.fault.InsufficientResourcesFault";
    public static final String INVALIDDATASTORE = "com.vmware.vim.binding.vim.fault.InvalidDatastore";
    public static final String INVALIDLOCALE = "com.vmware.vim.binding.vim.fault.InvalidLocale";
    public static final String INVALIDLOGIN = "com.vmware.vim.binding.vim.fault.InvalidLogin";
    public static final String INVALIDNAME = "com.vmware.vim.binding.vim.fault.InvalidName";
    public static final String INVALIDSTATE = "com.vmware.vim.binding.vim.fault.InvalidState";
    public static final String OUTOFBOUNDS = "com.vmware.vim.binding.vim.fault.OutOfBounds";
    public static final String TASKINPROGRESS = "com.vmware.vim.binding.vim.fault.TaskInProgress";
    public static final String TIMEDOUT = "com.vmware.vim.binding.vim.fault.Timedout";
    public static final String VMCONFIGFAULT = "com.vmware.vim.binding.vim.fault.VmConfigFault";
   
}
