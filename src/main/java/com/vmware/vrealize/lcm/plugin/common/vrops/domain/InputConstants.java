/*
 * Groups shared static constants: string keys that name input values, a few literal defaults,
 * absolute file paths, and HTTP status codes. Nothing is computed, and callers read the fields
 * directly without creating an instance.
 */
package com.vmware.vrealize.lcm.plugin.common.vrops.domain;

public class InputConstants {
   public static final String MASTER_NODE_ADDRESS_KEY = "masterNodeAddress";
   public static final String MASTER_NODE_NAME_KEY = "masterNodeName";
   /**
    * Unlike the *_KEY fields, this holds a literal user name rather than the name of an input
    * property.
    */
   public static final String ADMIN_USERNAME = "admin";
   public static final String ADMIN_PASSWORD_KEY = "adminPassword";
   public static final String NTP_SERVER_KEY = "ntpServer";

   // vm config
   public static final String NODE_ADDRESS_KEY = "nodeAddress";
   public static final String NODE_NAME = "nodeName";
   public static final String LOCALE = "locale";
   public static final String CLUSTER = "cluster";
   public static final String STORAGE = "storage";
   public static final String NETWORK = "network";
   public static final String INSTALLER_LOCATION = "installerLocation";
   public static final String VM_NAME = "vmName";
   public static final String ESX_HOST = "esxHost";
   public static final String DNS = "dns";
   public static final String ADDRESS = "address";
   public static final String GATEWAY = "gateway";
   public static final String NETMASK = "netmask";
   public static final String DEPLOY_OPTION = "deployOption";
   public static final String DISK_FORMAT = "diskFormat";
   public static final String TIME_ZONE = "timeZone";
   public static final String SSH_ENABLED = "sshEnabled";
   /**
    * Holds a literal default password, not a key; ROOT_PASSWORD below is the matching key name for
    * a supplied value.
    */
   public static final String DEFAULT_ROOT_PASSWORD = "vmware";
   public static final String ROOT_PASSWORD = "rootPassword";

   // vc server credentials
   public static final String VCENTER_HOST = "vCenterHost";
   public static final String VC_USER_NAME = "userName";
   public static final String VC_PASSWORD = "password";

   public static final String EXTENDED_STORAGE = "extendedStorage";

   // frame work keys
   public static final String PRODUCT_VERSION = "__version";
   public static final String PRODUCT_ID = "vROPS";

   public static final String VIDM_ENABLED = "masterVidmEnabled";

   //certificates
   public static final String CERTIFICATE_CHAIN = "certificateChain";
   public static final String PRIVATE_KEY = "privateKey";
   public static final String KEY_PASSPHRASE = "keyPassphrase";

   //vIDM integration
   public static String VIDM_HOST = "masterVidmHostName";
   public static String VIDM_SOURCE_NAME = "masterVidmSourceName";
   public static String VIDM_DEFAULT_SOURCE_NAME = "vIDMAuthSource";
   public static String VIDM_TENANT = "masterVidmTenant";
   public static String VIDM_PORT = "masterVidmPort";
   /**
    * The default port is stored as a String, so numeric use means parsing it, e.g.
    * Integer.parseInt on it gives 443.
    */
   public static String VIDM_DEFAULT_PORT = "443";
   public static String VIDM_ADMIN_USER = "masterVidmAdminUserName";
   public static String VIDM_ADMIN_PASSWORD = "masterVidmAdminPassword";
   public static String VIDM_REDIRECT_Ip = "vidmRedirectIp";
   public static String VIDM_USER_NAME = "vidmUserName";
   public static String VROPS_VIDM_ADMIN_GROUP_NAME = "vRLCMvIDMAdmins";
   public static String VROPS_ENVIRONMENT_NAME = "environmentName";
   public static final String APPLICATION_ICON = "appIcon";
   public static final String APPLICATION_NAME = "appName";
   public static final String APPLICATION_TARGET_URL = "targetUrl";
   /**
    * A relative path, unlike the absolute paths below, so it resolves against whatever base
    * directory the reader supplies.
    */
   public static final String VROPS_APP_ICON_PATH = "vidm_driver_images/vrops.png";
   public static String VROPS_GEM_FIRE_CONFIG_FILE_LOCATION = "/usr/lib/vmware-vcops/user/conf/gemfire.properties";
   public static String VROPS_TCSERVER_KEYSTORE_FILE_LOCATION = "/storage/vcops/user/conf/ssl/tcserver.keystore";
   public static String VROPS_TCSERVER_TRUSTSTORE_FILE_LOCATION = "/storage/vcops/user/conf/ssl/tcserver.truststore";
   public static String VROPS_STOREPASSE_FILE_LOCATION = "/storage/vcops/user/conf/ssl/storePass.properties";
   /**
    * Ends in a slash, so appending a file name needs no separator: this base plus "a.properties"
    * gives "/data/vrops-vidm/a.properties".
    */
   public static String VROPS_CONFIG_FILE_LOCAL_DOWNLOADED_BASEPATH = "/data/vrops-vidm/";
   /**
    * Holds the word downloadedPath rather than a file path, so it reads as a key name.
    */
   public static String VROPS_CONFIG_FILE_LOCAL_DOWNLOADED_PATH = "downloadedPath";


   //REST related
   public static final int SUCCESS_CODE = 200;
   public static final int ACCEPTED_IN_PROGRESS = 202;
   public static final int BAD_REQUEST = 400;
   public static final int UN_AUTHORIZED = 401;
   public static final int INTERNAL_ERROR = 500;

}
