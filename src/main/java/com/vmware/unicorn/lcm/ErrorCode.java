/*
 * Defines a fixed catalogue of error constants, each pairing a numeric code with a string key,
 * which callers read back through getErrorCode and getErrorKey. The constructor stores both values
 * once per constant when the class initializes, and nothing else in the enum changes them.
 * Constants are grouped by name prefix and by number range, but the ranges are neither in
 * declaration order nor free of overlap. Because several constants share a number, the constant
 * itself is the only identity that is always unambiguous.
 */
package com.vmware.unicorn.lcm;

public enum ErrorCode {

    /**
     * 10001 and GEN_MISSING_REQUEST_BODY's 10050 are the only 10xxx numbers in the enum; the other
     * general constants up to 11056 use 11xxx.
     */
    GENERIC_SYSTEM_ERROR(10001, "error.lcm.general"),
    /**
     * INVALID_VC_CREDENTIALS and the next constant, INVALID_INPUT, both carry 11001, so
     * getErrorCode cannot tell them apart; code that maps a number back to a constant would find
     * two matches and must compare constants or keys instead.
     */
    INVALID_VC_CREDENTIALS(11001, "invalid.vc.credentials"),
    /**
     * INVALID_INPUT through VMDK_IMPORT_ERROR, six constants, use keys of plain space-separated
     * words rather than dotted keys, so any lookup that splits keys on dots or expects no spaces
     * treats these six differently.
     */
    INVALID_INPUT(11001, "invalid input"),
    INVALID_PROPERTY(11002, "invalid property"),
    INVALID_VC_URL(11003, "invalid vc url"),
    HTTPS_CONN_ERR(11004, "https conn error"),
    OVA_UNTAR_EXCEPTION(11005, "ova untar error"),
    VMDK_IMPORT_ERROR(11006, "vmdk import error"),

    /**
     * 10050 is numerically below the 11xxx constants declared just above it; values() and
     * ordinal() follow declaration order, not numeric order.
     */
    GEN_MISSING_REQUEST_BODY(10050, "missing.request.body"),
    /**
     * The 1105x run follows 11006 with a gap, and no constant here uses any number from 11007 to
     * 11050.
     */
    ERR_MISSING_HOSTNAME(11051, "missing.hostname"),
    ERR_MISSING_USERNAME(11052, "missing.username"),
    ERR_MISSING_PASSWORD(11053, "missing.password"),
    ERR_CONNECTING_VC(11054, "err.vc.connection.failure"),
    ERR_DUPLICATE_VC_HOSTNAME(11055, "err.duplicate.vc.hostname"),
    ERR_GEN_NOTHING_TO_UPDATE(11056, "err.no.changes.detected"),

    /**
     * The 12xxx range starts here and holds most constants in the enum; its sub-blocks are marked
     * only by numeric gaps and key prefixes, not by separate types.
     */
    MISSING_VIDM_CREDENTIALS(12001, "missing.vidm.details"),
    MISSING_VRA_CREDENTIALS(12002, "missing.vra.credentials"),
    MISSING_SUITE_LINK(12003, "missing.suite.link"),
    MISSING_DATABASE_NAME(12004, "error.lcm.iaasdbcfg.cfg.missingdatabasename"),
    MISSING_DB_CREDENTIALS(12005, "error.lcm.iaasdbcfg.missingdbcredentials"),
    MISSING_WIN_SERVER_HOSTNAME(12006, "error.lcm.vracfg.windows.missinghostname"),
    MISSING_DB_USERNAME(12007, "error.lcm.iaasdbcfg.missingdbusername"),
    MISSING_DB_PASSWORD(12008, "error.lcm.iaasdbcfg.missingdbpassword"),
    MISSING_VRA_DOC_LINK(12009, "error.lcm.vracfg.missingvradoclink"),
    MISSING_WIN_SERVER_CREDENTIALS(12010, "error.lcm.vracfg.missingwindowsserver.credentials"),
    MISSING_WIN_SERVER_USERNAME(12011, "error.lcm.iaashost.windows.missingusername"),
    MISSING_WIN_SERVER_PASSWORD(12012, "error.lcm.iaashost.windows.missingpassword"),
    MISSING_CERTIFICATE(12013, "error.lcm.certificate.missingcertificate"),
    MISSING_CERTIFICATE_ORGANIZATION(12014, "error.lcm.certificate.missingorganization"),
    MISSING_CERTIFICATE_ORGANIZATIONAL_UNIT(12015, "error.lcm.certificate.missingorganizationunit"),
    MISSING_CERTIFICATE_COUNTRY_CODE(12016, "error.lcm.certificate.missingcountrycode"),
    MISSING_CERTIFICATE_CHAIN(12017, "error.lcm.certificate.missingCertificateChain"),
    MISSING_CERTIFICATE_FINGERPRINT(12018, "error.lcm.certificate.missingfingerprint"),
    MISSING_DEPLOYMENT_CONFIG(12019, "error.lcm.product.deployment.missingdeplymentconfig"),
    MISSING_DEPLOYMENT_CONFIG_PASSWORD(12020, "error.lcm.product.deployment.missingrootpassword"),
    INVALID_DEPLOYMENT_CONFIG_HOSTADDRESS(12021, "error.lcm.product.deployment.invalidhostname"),
    MISSING_DEPLOYMENT_CONFIG_HOSTADDRESS(12022, "error.lcm.product.deployment.missinghostname"),
    INVALID_PASSWORD(12023, "error.lcm.product.invalidpassword"),
    MISSING_VRA_VIDM_PASSWORD(12024, "error.lcm.vra.deployment.missingvidmpassword"),
    MISSING_SUITE_NAME(12025, "missing.suite.name"),
    MISSING_SUITE_LICENSE(12026, "missing.suite.license"),
    EXISTING_SUITE(12027, "existing.suite"),
    EXISTING_SOURCE_LOCATION(12028, "existing.source.location"),
    EMPTY_SOURCE_LOCATION(12029, "empty.source.location"),
    /**
     * Numbering jumps from 12029 to 12090 here; 12030 to 12042 are used further down by
     * SUITE_LINK_INVALID and the network constants, so the range is not contiguous in declaration
     * order.
     */
    INVALID_SOURCE_LOCATION(12090, "invalid.source.location"),
    INVALID_SOURCE_TYPE(12091, "invalid.source.type"),
    ERR_SOURCE_FILE_FETCH_FAILED(12092, "err.get.source.files"),
    /**
     * 12127 follows 12092 with a gap; 12128 to 12134 share the product.deployment key prefix with
     * 12019 to 12022 declared above.
     */
    MISSING_OVA_COMMON_CONFIG(12127, "error.lcm.vrb.missingvrbovacommonconfigproperties"),
    MISSING_DEPLOY_IS_ACCEPT_EULA(12128, "error.lcm.product.deployment.missingisaccepteula"),
    ACCEPT_EULA_MUST_BE_TRUE(12129, "error.lcm.product.deployment.eulaacceptedisfalse"),
    MISSING_DEPLOY_VM_NAME(12130, "error.lcm.product.deployment.missingdeployvmname"),
    MISSING_DEPLOY_DATASTORE_NAME(12131, "error.lcm.product.deployment.missingdeploydatastorename"),
    MISSING_DEPLOY_CLUSTER(12132, "error.lcm.product.deployment.missingdeploycluster"),
    MISSING_DEPLOY_RESOURCE_POOL_NAME(12133, "error.lcm.product.deployment.missingdeployresourcepoolname"),
    MISSING_DEPLOY_DISK_FORMAT(12134, "error.lcm.product.deployment.missingdeploydiskformat"),
    /**
     * 12201 here is also ERR_MISSING_VIDM_ADMIN_USERNAME's number further down; the two constants
     * differ only in name and key.
     */
    MISSING_VRB_CONFIG(12201, "error.lcm.vrb.missingvrbconfig"),
    MISSING_VRB_OVA_APP_CONFIG_PROPS(12202, "error.lcm.vrb.missingvrbovaapplicationproperties"),
    MISSING_VRB_DEPLOY_CURRENCY(12204,"error.lcm.vrb.missingvrbovacurrency"),
    VRLI_ENDPOINT_LINK_INVALID(12210, "error.lcm.product.vrli.endpoint.link.missing"),
    MISSING_VRLI_CONFIG(12211,"error.lcm.vrli.missingvrliconfig"),
    MISSING_VRLI_NEWINSTALL_CONFIG(12212, "error.lcm.vrli.missingvrlinewinstallconfig"),
    MISSING_VRLI_JOINTTOMASTER_CONFIG(12213, "error.lcm.vrli.missingvrlijointtomasterconfig"),
    MISSING_VRLI_DAY1_CONFIG(12214,"error.lcm.vrli.missingvrbday1config"),

    /**
     * Every number from 12300 to 12313 in this block is declared again in the truststore block
     * below, so for example 12300 belongs to both MISSING_VRLI_NEWUSER_USERNAME and
     * PORT_MISSING_ERROR; only 12314 to 12336 are unique to this block.
     */
    MISSING_VRLI_NEWUSER_USERNAME(12300, "error.lcm.vrli.missing.config.newuser.username"),
    MISSING_VRLI_NEWUSER_PASSWORD(12301, "error.lcm.vrli.missing.config.newuser.password"),
    MISSING_VRLI_NEWUSER_EMAIL(12302, "error.lcm.vrli.missing.config.newuser.email"),
    INVALID_VRLI_TIMEREFERENCE_MODE(12303, "error.lcm.vrli.invalid.config.timeconfig.mode"),
    MISSING_VRLI_NTPSERVERS(12304, "error.lcm.vrli.missing.config.ntpservers"),
    MISSING_VRLI_SMTP_CHANNEL_LIST(12305, "error.lcm.vrli.missing.config.smtp.channels"),
    MISSING_VRLI_SMTP_MISSING_CHANNEL_CONFIG(12306,"error.lcm.vrli.missing.config.smtp.missing.channel.config"),
    MISSING_VRLI_SMTP_CHANNEL_CONFIG_SSLAUTH(12307, "error.lcm.vrli.missing.config.smtp.missing.channel.config.ssl"),
    MISSING_VRLI_SMTP_CHANNEL_CONFIG_TLS(12308, "error.lcm.vrli.missing.config.smtp.missing.channel.config.tls"),
    MISSING_VRLI_SMTP_CHANNEL_CONFIG_DEFAULTSENDER(12309, "error.lcm.vrli.missing.config.smtp.missing.channel.config.defaultsender"),
    MISSING_VRLI_SMTP_CHANNEL_CONFIG_LOGIN(12310, "error.lcm.vrli.missing.config.smtp.missing.channel.config.login"),
    MISSING_VRLI_SMTP_CHANNEL_CONFIG_PASSWORD(12311, "error.lcm.vrli.missing.config.smtp.missing.channel.config.password"),
    MISSING_VRLI_SMTP_CHANNEL_CONFIG_PORT(12312, "error.lcm.vrli.missing.config.smtp.missing.channel.config.port"),
    MISSING_VRLI_SMTP_CHANNEL_CONFIG_SERVER(12313, "error.lcm.vrli.missing.config.smtp.missing.channel.config.server"),
    MISSING_VRLI_SMTP_CHANNEL_CONFIG_TYPE(12314, "error.lcm.vrli.missing.config.smtp.missing.channel.type"),
    INVALID_VRLI_AD_CONFIG_ENABLEAD_FLAG(12315, "error.lcm.vrli.invalid.config.ad.enable.flag"),
    MISSING_VRLI_AD_CONFIG_DOMAINNAME(12316, "error.lcm.vrli.missing.config.ad.domainname"),
    MISSING_VRLI_AD_CONFIG_USERNAME(12317, "error.lcm.vrli.missing.config.ad.username"),
    MISSING_VRLI_AD_CONFIG_PASSWORD(12318, "error.lcm.vrli.missing.config.ad.password"),
    MISSING_VRLI_AD_CONFIG_CONN_TYPE(12319, "error.lcm.vrli.missing.config.ad.connection.type"),
    INVALID_VRLI_AD_CONFIG_SSLONLY_FLAG(12320, "error.lcm.vrli.invalid.config.ad.sslonly.flag"),
    INVALID_VRLI_ENABLEARCHIVE_FLAG(12321, "error.lcm.vrli.invalid.config.archive.flag"),
    MISSING_VRLI_ENABLEARCHIVE_DIR(12322, "error.lcm.vrli.missing.config.archive.directory"),
    MISSING_VRLI_EVENTFORWARDING_ID(12323, "error.lcm.vrli.missing.config.event.forward.id"),
    MISSING_VRLI_EVENTFORWARDING_HOSTNAME(12324, "error.lcm.vrli.missing.config.event.forward.hostname"),
    MISSING_VRLI_EVENTFORWARDING_PORT(12325, "error.lcm.vrli.missing.config.event.forward.port"),
    MISSING_VRLI_EVENTFORWARDING_PROTOCOL(12326, "error.lcm.vrli.missing.config.event.forward.protocol"),
    MISSING_VRLI_EVENTFORWARDING_WORKERCOUNT(12327, "error.lcm.vrli.missing.config.event.forward.workercount"),
    INVALID_VRLI_EVENTFORWARDING_DISKCACHESIZE(12328, "error.lcm.vrli.invalid.config.event.forward.diskcachesize"),
    MISSING_VRLI_EVENTFORWARDING_FILTER(12329, "error.lcm.vrli.missing.config.event.forward.filter"),
    MISSING_VRLI_VROPS_CONFIG_HOSTNAME(12330, "error.lcm.vrli.missing.config.vrops.hostname"),
    MISSING_VRLI_VROPS_CONFIG_USERNAME(12331, "error.lcm.vrli.missing.config.vrops.username"),
    MISSING_VRLI_VROPS_CONFIG_PASSWORD(12332, "error.lcm.vrli.missing.config.vrops.password"),
    MISSING_VRLI_VROPS_CONFIG_METHOD(12333, "error.lcm.vrli.missing.config.vrops.method"),
    MISSING_VRLI_VC_CONFIG_HOSTNAME(12334, "error.lcm.vrli.missing.config.vc.hostname"),
    MISSING_VRLI_VC_CONFIG_USERNAME(12335, "error.lcm.vrli.missing.config.vc.username"),
    MISSING_VRLI_VC_CONFIG_PASSWORD(12336, "error.lcm.vrli.missing.config.vc.password"),

    /**
     * 12220 to 12222 are declared after 12336, so sorting constants by getErrorCode gives a
     * different order than values().
     */
    MISSING_VRA_CONFIG(12220,"error.lcm.vra.missingvraconfig"),
    MISSING_VRA_OVA_APP_CONFIG_PROPS(12221,"error.lcm.vra.missingvraovaapplicationproperties"),
    MISSING_ROOTPASSWORD(12222,"error.lcm.vra.missingvraovarootpassword"),

    /**
     * SUITE_LINK_INVALID at 12030 and INVALID_SUITE_LINK at 12085 are separate constants with
     * separate numbers and keys, so they are not interchangeable in switch statements or equality
     * checks.
     */
    SUITE_LINK_INVALID(12030,"suite.link.invalid"),
    VRA_ENDPOINT_LINK_INVALID(12031,"error.lcm.product.vra.endpoint.link.missing"),
    VRB_ENDPOINT_LINK_INVALID(12032,"error.lcm.product.vrb.endpoint.link.missing"),
    MISSING_MASTER_NODE_NAME(12033,"error.lcm.product.vrops.missingmasternodename"),
    MISSING_TIME_ZONE(12034, "error.lcm.product.vrops.missingtimezone"),
    VROPS_ENDPOINT_LINK_INVALID(12035,"error.lcm.product.vrops.endpoint.link.missing"),
    MISSING_DEFAULT_GATEWAY(12036, "error.lcm.network.missingdefaultgateway"),
    MISSING_DOMAIN_NAME(12037, "error.lcm.network.missingdomainname"),
    MISSING_DOMAIN_SEARCH_PATH(12038, "error.lcm.network.missingdomainsearchpath"),
    MISSING_DOMAIN_NAME_SERVERS(12039, "error.lcm.network.missingdomainnameservers"),
    MISSING_NETWORK_IPADDRESS(12040, "error.lcm.network.missingnetworkipadrress"),
    MISSING_NETWORK_NETMASK(12041, "error.lcm.network.missingnetworknetmask"),
    MISSING_NETWORK_CONFIG(12042, "error.lcm.network.missingnetworkconfig"),


    /**
     * 12043 follows the network block's 12042 directly though its key has a different prefix, and
     * the credential blocks after it run without gaps from 12044 to 12087.
     */
    MISSING_VRB_DAY1_CONFIG(12043, "error.lcm.vrb.missingvrbday1config"),

    MISSING_AWS_ACCOUNT_ID(12044, "error.lcm.vrb.aws.missingaccountid"),
    MISSING_AWS_ALIAS(12045, "error.lcm.vrb.aws.missingalias"),
    MISSING_AWS_USERNAME(12046, "error.lcm.vrb.aws.misssingusername"),
    MISSING_AWS_PASSWORD(12047, "error.lcm.vrb.aws.missingpassword"),
    MISSING_AWS_BILL_PATH(12048, "error.lcm.vrb.aws.missingbillpath"),

    MISSING_VC_URL(12049, "error.lcm.vrb.vc.missingurl"),
    MISSING_VC_USERNAME(12050, "error.lcm.vrb.vc.missingusername"),
    MISSING_VC_PASSWORD(12051, "error.lcm.vrb.vc.missingpassword"),
    MISSING_VC_ALIAS(12052,"error.lcm.vrb.vc.missingalias"),

    MISSING_VCD_URL(12053, "error.lcm.vrb.vcd.missingurl"),
    MISSING_VCD_USERNAME(12054, "error.lcm.vrb.vcd.missingusername"),
    MISSING_VCD_PASSWORD(12055, "error.lcm.vrb.vcd.missingpassword"),

    MISSING_SRM_URL(12056, "error.lcm.vrb.srm.missingurl"),
    MISSING_SRM_USERNAME(12057, "error.lcm.vrb.srm.missingusername"),
    MISSING_SRM_PASSWORD(12058, "error.lcm.vrb.srm.missingpassword"),
    MISSING_SRM_ALIAS(12059, "error.lcm.vrb.srm.missingalias"),


    MISSING_VCLOUD_AIR_URL(12060, "error.lcm.vrb.vcloudair.missingurl"),
    MISSING_VCLOUD_AIR_USERNAME(12061, "error.lcm.vrb.vcloudair.missingusername"),
    MISSING_VCLOUD_AIR_PASSWORD(12062, "error.lcm.vrb.vcloudair.missingpassword"),
    MISSING_VCLOUD_AIR_ALIAS(12063, "error.lcm.vrb.vcloudair.missingalias"),


    MISSING_AZURE_EA_NAME(12064, "error.lcm.vrb.azure.ea.missingname"),
    MISSING_AZURE_EA_ENROLLMENT_NUMBER(12065, "error.lcm.vrb.azure.ea.missingenrollmentnumber"),
    MISSING_AZURE_EA_USAGE_API_ACCESS_KEY(12066, "error.lcm.vrb.azure.ea.missingusageapiaccesskey"),

    MISSING_AZURE_NON_EA_NAME(12067, "error.lcm.vrb.azure.nonea.missingname"),
    MISSING_AZURE_NON_EA_CLIENT_ID(12068, "error.lcm.vrb.azure.nonea.missingclientid"),
    MISSING_USAGE_NON_EA_USERNAME(12069, "error.lcm.vrb.azure.nonea.missingusername"),
    MISSING_USAGE_NON_EA_PASSWORD(12070, "error.lcm.vrb.azure.nonea.missingpassword"),
    MISSING_USAGE_NON_EA_PURCHASE_LOCATION(12071, "error.lcm.vrb.azure.nonea.missingpurchaselocation"),
    MISSING_ADMIN_PASSWORD(12072,"error.lcm.vrops.missingvropsadminpassword"),
    MISSING_VROPS_DAY1_CONFIG(12073,"error.lcm.vrops.missingvropsday1config"),
    MISSING_VROPS_VC_ENDPOINT_CONFIG(12074,"error.lcm.vrops.missingvropsday1vcconfig"),
    MISSING_VROPS_VC_ADDRESS(12075,"error.lcm.vrops.missingvropsvcaddress"),
    MISSING_VROPS_VC_USERNAME(12076,"error.lcm.vrops.missingvropsvcusername"),
    MISSING_VROPS_VC_PASSWORD(12077,"error.lcm.vrops.missingvropsvcpassword"),
    /**
     * From 12078 to 12087 the keys switch back to short dotted forms without the error.lcm prefix
     * used by the constants just above.
     */
    ERR_MISSING_SUITE_SIZE(12078,"missing.suite.size"),
    ERR_MISSING_VC_LINK(12079,"missing.vc.link"),
    INVALID_VC_LINK(12080,"invalid.vc.link"),
    ERR_COLLECTING_INVENTORY(12081,"err.collecting.vc.inventory"),
    ERR_GENERATING_SUITE_PLACEMENT_RECOMMENDATION(12082,"err.generating.suite.placement.recommendation"),
    ERR_MISSING_PRODUCT_INFO(12083,"err.missing.product.info"),
    ERR_GETTING_VMS_COUNT(12084,"error.getting.vms.count"),
    INVALID_SUITE_LINK(12085,"invalid.suite.link"),
    MISSING_VROPS_ROLE(12086,"missing.vrops.role"),
    MISSING_PRIVATE_KEY(12087,"missing.vra.certificate.private.key"),

    /**
     * 12100 to 12112 pair a MISSING_ and an INVALID_ constant for most settings, for example 12100
     * and 12108 for the root password, so a caller reports an absent value and a bad value with
     * different numbers.
     */
    MISSING_VLCM_ROOT_PASSWORD(12100,"missing.lcm.config.root.password"),
    MISSING_VLCM_SSHUSER_PASSWORD(12101,"missing.lcm.config.sshuser.password"),
    MISSING_VLCM_ADMIN_PASSWORD(12102,"missing.lcm.config.admin.password"),
    MISSING_VLCM_HOSTNAME(12103,"missing.lcmconfig.hostname"),
    MISSING_VLCM_SSH_ENABLED(12104,"missing.lcm.config.ssh.enabled"),
    MISSING_VLCM_TELEMETRY_ENABLED(12105,"missing.lcm.config.telemetry.enabled"),
    INVALID_VLCM_SSH_ENABLED(12106,"invalid.lcm.config.ssh.enabled"),
    INVALID_VLCM_TELEMETRY_ENABLED(12107,"invalid.lcm.config.telemetry.enabled"),
    INVALID_VLCM_ROOT_PASSWORD(12108,"invalid.lcm.config.root.password"),
    INVALID_VLCM_SSHUSER_PASSWORD(12109,"invalid.lcm.config.sshuser.password"),
    INVALID_VLCM_ADMIN_PASSWORD(12110,"invalid.lcm.config.admin.password"),
    INVALID_VLCM_HOSTNAME(12111,"invalid.lcmconfig.hostname"),
    ILLEGAL_VLCM_SET_HOSTNAME(12112,"illegal.lcmconfig.set.hostname"),

    /**
     * This block restarts at 12200, so its 12201, 12202 and 12204 repeat the numbers of the three
     * constants declared with those values above; 12200, 12203, 12205 and 12206 are not shared.
     */
    ERR_MISSING_VIDM_HOSTNAME(12200,"missing.vidm.hostname"),
    ERR_MISSING_VIDM_ADMIN_USERNAME(12201,"missing.vidm.admin.username"),
    ERR_MISSING_VIDM_ADMIN_PASSWORD(12202,"missing.vidm.admin.password"),
    ERR_CONNECTING_VIDM(12203, "err.vidm.connection.failure"),
    ERR_SAVING_VIDM_HOSTNAME(12204,"saving.vidm.hostname"),
    ERR_RETRIEVE_VIDM_CONFIGURATION(12205,"error.vidm.get.configuration"),
    ERR_VIDM_NOT_CONFIGURED(12206,"error.vidm.not.configured"),

    /**
     * Keys in this block all begin with truststore., so a caller that must separate these from the
     * same-numbered constants at 12300 to 12313 above can compare key prefixes as well as
     * constants.
     */
    PORT_MISSING_ERROR(12300, "truststore.port.missing.error"),
    SERVER_DETAILS_ERROR(12301, "truststore.server.details.error"),
    INVALID_SERVER_PORT_ERROR(12302, "truststore.invalid.port.error"),
    LCM_FILE_READ_FAILED(12303, "truststore.file.read.fail"),
    LCM_DECRYPTION_ERROR(12304, "truststore.decryption.error"),
    LCM_ENCRYPTION_ERROR(12305, "truststore.encryption.error"),
    FILE_ENCRYPTION_FAILURE(12306, "truststore.file.encryption.fail"),
    LCM_KEYSTORE_INIT_FAILED(12307, "truststore.keystore.init.fail"),
    CERTIFICATE_TRUSTSTORE_ERROR(12308, "truststore.cert.error"),
    CERTIFICATE_TRUSTSTORE_PASSWORD_DECRYPT_ERROR(12309, "truststore.cert.pass.decrypt.error"),
    TRUSTSTORE_PASSWORD_FILE_READ_ERROR(12310, "truststore.pass.file.read.error"),
    CREATE_TRUSTSTORE_PASSWORD_ERROR(12311, "truststore.create.pass.error"),
    SSL_HANDSHAKE_FAILED_MAX_ATTEMPTS(12312, "truststore.handshake.max.attempts.fail"),
    X509_CERT_FETCH_FAILED(12313, "truststore.x509.cert.fetch.fail"),

    /**
     * config-drift service error codes
     */
    MISSING_COLLECTION_SERVICE_PARAMETER(14001, "config.drift.missing.collection.parameter"),

    /**
     * Error codes for MyVmware authentication and connection
     */
    ERR_CONNECTING_MYVMWARE(12400, "err.connecting.myvmware"),
    /**
     * 12400 to 12425 form one unbroken run, and no constant outside it uses a number in that
     * range.
     */
    ERR_GETTING_MYVMWARE_ACCESS_TOKEN(12401, "err.getting.myvmware.access.token"),
    ERR_DUPLICATE_MYVMWARE_CONFIG_RECORD(12402, "err.duplicate.myvmware.config.record"),
    ERR_GETTING_MYVMWARE_ENTITLEMENT_ACCOUNTS(12403, "err.getting.myvmware.entitlemet.accounts"),
    ERR_GETTING_VREALIZE_SUITE_LICENSES_FROM_MYVMWARE(12404, "err.getting.vrealize.suite.licenses"),
    ERR_GETTING_PRODUCT_DOWNLOAD_URL_FROM_MYVMWARE(12405, "err.getting.product.download.url"),
    ERR_GETTING_LCM_SUPPOTED_VREALIZE_SUITE_PRODUCT_VERSIONS(12406, "err.getting.lcm.supported.vrealize.suite.product.versions"),
    ERR_GETTING_PRODUCT_ENTITLEMENTS_FROM_MYVMWARE(12407, "err.getting.product.entitlements"),
    ERR_GETTING_PRODUCT_HIERARCHIES_FROM_MYVMWARE(12408, "err.getting.product.hierarchies"),
    ERR_DOWNLOADING_PRODUCT_OVA_FROM_MYVMWARE(12409, "err.downloading.product.ova.from.myvmware"),
    ERR_GETTING_VREALIZE_SUITE_PRODS_DOWNLOAD_URLS_FROM_MYVMWARE(12410, "err.getting.vrealize.suite.prods.download.urls"),
    ERR_VALIDATING_VREALIZE_SUITE_LICENSE(12411, "err.validating.vrealize.suite.license"),
    ERR_INVALID_VREALIZE_SUITE_LICENSE_FOR_SELECTED_PRODUCTS(12412, "err.invalid.vrealize.suite.license.for.selected.products"),
    ERR_MISSING_VREALIZE_SUITE_LICENSE_KEY(12413, "missing.vrealize.suite.license.key"),
    ERR_MISSING_PRODUCT_IDS(12414, "missing.vrealize.suite.product.ids"),
    ERR_NO_PRODUCT_ENTITLEMENTS_FOUND_FOR_USER(12415, "err.no.product.entitlements.found.for.user"),
    ERR_NO_ENTITLEMENT_ACCOUNTS_FOUND_FOR_USER(12416, "err.no.entitlement.accounts.found.for.user"),
    ERR_FAILED_TO_DOWNLOAD_MIN_NUM_OF_PRODUCT_OVAS(12417, "error.downloading.min.no.of.prod.ovas"),
    ERR_FAILED_TO_GET_PROD_DOWNLOAD_GROUP_DETAILS(12418, "error.getting.prod.download.group.details"),
    ERR_TIMEOUT_CONNECTING_MYVMWARE(12419, "err.timeout.connecting.myvmware"),
    ERR_INVALID_MYVMWARE_CREDENTIALS(12420, "err.invalid.myvmware.credentials"),
    ERR_MISSING_MYVMWARE_PRODUCT_ID(12421, "err.missing.myvmware.product.id"),
    ERR_MISSING_MYVMWARE_PRODUCT_VERSION(12422, "err.missing.myvmware.product.version"),
    /**
     * The three constants at 12423 to 12425 are told apart by their keys, which end in onhold,
     * rejected and exception.
     */
    LCM_MYVMWARE_TRADE_COMPLIANCE_VLCM_P_ERROR_CODE(12423, "err.myvmware.trade.compliance.onhold"),
    LCM_MYVMWARE_TRADE_COMPLIANCE_VLCM_M_ERROR_CODE(12424, "err.myvmware.trade.compliance.rejected"),
    LCM_MYVMWARE_TRADE_COMPLIANCE_VLCM_EX_ERROR_CODE(12425, "err.myvmware.trade.compliance.exception"),

    /**
     * get release interop matrix error codes.
     */
    ERROR_MISSING_INTEROP_PRODUCT_ID(12500, "error.missing.product.id"),
    /**
     * 12500 to 12502 are the only constants in the 125xx range.
     */
    ERROR_MISSING_INTEROP_PRODUCT_VERSION(12501, "error.missing.product.version"),
    ERROR_GETTIG_INTEROP_RELEASE_MATRIX(12502, "error.getting.release.interop.matrix"),

    /**
     * set log level
     */
    ERROR_MISSING_LOG_LEVEL(12600, "error.missing.logLevel"),
    /**
     * The log-level constants 12600 to 12602 share their numbers with the first three source-link
     * constants below, so getErrorCode returns 12601 for both ERROR_MISSING_LOG_FILE_COUNT and
     * LCM_SOURCE_LINK_MISSING_PRODUCT_VERSION_ERROR_CODE.
     */
    ERROR_MISSING_LOG_FILE_COUNT(12601,"error.missing.fileCount"),
    ERROR_LOG_UPDATE_FAILED(12602,"error.loglevel.update.failed"),

    /*
     * Error codes for source links
     */
    LCM_SOURCE_LINK_MISSING_PRODUCT_ID_ERROR_CODE(12600,"error.missing.source.link.product.id"),
    /**
     * In this block only 12603 to 12610 have numbers that no other constant uses.
     */
    LCM_SOURCE_LINK_MISSING_PRODUCT_VERSION_ERROR_CODE(12601,"error.missing.source.link.product.version"),
    LCM_SOURCE_LINK_MISSING_PRODUCT_NAME_ERROR_CODE(12602,"error.missing.source.link.product.name"),
    LCM_SOURCE_LINK_MISSING_PRODUCT_BINARY_NAME_ERROR_CODE(12603,"error.missing.source.link.bynary.name"),
    LCM_SOURCE_LINK_MISSING_PRODUCT_BINARY_SOURCE_LOCATION_ERROR_CODE(12604,"error.missing.source.location"),
    LCM_SOURCE_LINK_MISSING_PRODUCT_BINARY_TYPE_ERROR_CODE(12605,"error.missing.source.binary.type"),
    LCM_SOURCE_LINK_ALREADY_EXIST_ERROR_CODE(12606,"error.source.link.already.exist"),
    LCM_SOURCE_LINK_DELETE_FAILED_ERROR_CODE(12607,"error.source.link.delete"),
    LCM_SOURCE_LINK_DELETE_NOT_PERMITTED_ERROR_CODE(12608,"error.source.link.delete.not.permitted"),
    LCM_SOURCE_LINK_CREATE_FAILED_ERROR_CODE(12609,"error.source.link.create"),
    /**
     * 12610 closes the source-link block, and the next block starts at 12700 with nothing between.
     */
    LCM_VROPS_UPGRADE_SOURCE_LINKS_EXCEEDS_ERROR_CODE(12610,"error.vrops.upgrade.links.exceeds"),

    /**
     * Datacenter related error codes.
     */
    ERR_MISSING_DATACENTER_NAME(12700, "missing.datacenter.name"),
    /**
     * Keys from 12700 to 12707 are short dotted forms with no err or error prefix; only
     * ERR_UNABLE_TO_FIND_ATTACHED_VC's err.finding.vc carries one.
     */
    ERR_INVALID_DATACENTER_NAME(12701, "invalid.datacenter.name"),
    /**
     * ERR_MISSING_VC_HOSTNAME through ERR_MISSING_VC_PASSWORD are distinct from MISSING_VC_URL,
     * MISSING_VC_USERNAME and MISSING_VC_PASSWORD at 12049 to 12051, and each has its own number
     * and key.
     */
    ERR_MISSING_VC_HOSTNAME(12702,"missing.vc.hostname"),
    ERR_MISSING_VC_USERNAME(12703,"missing.vc.username"),
    ERR_MISSING_VC_PASSWORD(12704, "missing.vc.password"),
    ERR_MISSING_VC_TYPE(12705, "missing.vc.type"),
    ERR_VC_NAME_EXIST(12706,"vc.name.exist"),
    ERR_DC_NAME_EXIST(12707,"dc.name.exist"),
    /**
     * The semicolon ends the constant list, so a new constant goes before it; nothing in the enum
     * rejects a number that another constant already uses.
     */
    ERR_UNABLE_TO_FIND_ATTACHED_VC(12708,"err.finding.vc");

    /**
     * Set only by the constructor and read only by getErrorCode; each constant is a single shared
     * instance, so this value is the same for every caller that uses that constant.
     */
    private int errorCode;
    /**
     * Holds the key exactly as passed at declaration, which may contain spaces, as the 11001 to
     * 11006 constants show.
     */
    private String errorKey;

    /**
     * Returns the number given at declaration; because several constants share a number, for
     * example 12300 or 12601, the result can stand for more than one constant.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns the key given at declaration, which a caller can use for message lookup.
     */
    public String getErrorKey() {
        // Returns the stored reference directly; String is immutable, so a caller cannot change
        // the key through it.
        return errorKey;
    }

    /**
     * Enum constructors are implicitly private, so the only instances are the constants listed
     * above. The errorKey argument is stored as the key unchanged, with no null or format check.
     */
    ErrorCode(int errorCode, String errorKey) {
        // The JVM creates each constant once, in declaration order, when the enum class
        // initializes, so these assignments run exactly once per constant.
        this.errorCode = errorCode;
        this.errorKey = errorKey;
    }

}
