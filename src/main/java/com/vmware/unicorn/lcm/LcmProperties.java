/*
 * Lists the configuration keys used with the LCM properties file. Each constant carries its exact
 * key string, and LcmSystemPropertiesHelper.getLcmProperty looks values up by that string.
 * LCM_PROPERTIES_FILE differs from the rest: its string is the file name "lcm.properties" itself,
 * which the helper uses to find the file under LCM_HOME or on the classpath, rather than a key
 * inside the file.
 */
package com.vmware.unicorn.lcm;

public enum LcmProperties {
	LCM_PROPERTIES_FILE("lcm.properties"),
	LCM_VERSION("lcm.version"),
	LCM_DESCRIPTION("lcm.project.description"),
	LCM_NAME("lcm.project.name"),	
	LCM_LOCALE("lcm.locale"),
	LCM_SUITE_SIZES_JSON_FILE_NAME("lcm.suite.sizes.json.filename"),
	LCM_ADMIN_PASSWORD("lcm.admin.password"),
	LCM_JASON_PASSWORD("lcm.jason.password"),
	LCM_KEYSTORE_DIR("lcm.keystore.dir"),
	LCM_KEYSTORE_PASSWORD("lcm.keystore.password"),
	LCM_HEADROOM_PERCENTAGE("lcm.headroom.percentage"),
	LCM_MAX_VC_CONN_THREADS_FOR_SIZING("lcm.max.vc.connection.threads.for.sizing"),
	/**
	 * Units appear only in the key strings (mins, millis, minutes). getLcmProperty returns every
	 * value as a raw string, so callers parse the numbers and apply the units themselves.
	 */
	LCM_OVF_DEPLOY_WAIT_TIME_MINS("lcm.ovf.deploy.wait.time.mins"),
	LCM_OVF_DEPLOY_RETRY_COUNT("lcm.ovf.deploy.retry.count"),
	LCM_TEMPLATE_DEPLOY_WAIT_TIME_MINS("lcm.template.deploy.wait.time.mins"),
	LCM_TEMPLATE_DEPLOY_RETRY_COUNT("lcm.template.deploy.retry.count"),
	LCM_VROPS_NODE_STATUS_RETRIES("lcm.vrops.node.status.retries"),
	LCM_VROPS_NODE_STATUS_WAIT_TIME_MILLIS("lcm.vrops.node.status.wait.time.millis"),
	LCM_VROPS_NODE_CONFIG_MAX_WAIT_TIME_MILLIS("lcm.vrops.node.config.max.wait.time.millis"),
	LCM_VROPS_DEFAULT_RETRIES("lcm.vrops.default.retries"),
	LCM_VROPS_DEFAULT_WAIT_TIME_MILLIS("lcm.vrops.default.wait.time.millis"),
	LCM_VRB_VAMI_SERVICE_RETRY_COUNT("lcm.vrb.vami.service.retry.count"),
	LCM_VRB_VAMI_SERVICE_WAIT_TIME_MINS("lcm.vrb.vami.service.wait.time.mins"),
	LCM_VRLI_SERVICE_RETRY_COUNT("lcm.vrli.service.retry.count"),
	LCM_VRLI_SERVICE_WAIT_TIME_MINS("lcm.vrli.service.wait.time.mins"),	
	LCM_NORMAL_BOOT("lcm.normalboot"),
	LCM_TRUSTSTORE_PATH("lcm.truststore.directory.path"),
	LCM_TRUSTSTORE_FILE("lcm.truststore.file"),
	LCM_TRUSTSTORE_PASSWORD_FILE("lcm.truststore.password.file"),
	LCM_TRUSTSTORE_KEY_FILE("lcm.truststore.keyfile"),
	LCM_TRUSTSTORE_IV_FILE("lcm.truststore.ivfile"),
	LCM_REQUIRED_VC_PRIVILEGES("lcm.required.vc.privileges"),
	/**
	 * Keys whose values are credentials are read the same way as every other entry: getLcmProperty
	 * returns the stored string.
	 */
	LCM_MYVMWARE_CLIENT_SECRET("lcm.myvmware.client.secret"),
	LCM_MYVMWARE_BASE_URL("lcm.myvmware.base.url"),
	LCM_PRODUCT_SYMBOLIC_LINKS_BASE_PATH("lcm.product.symbolic.links.base.path"),
	LCM_MYVMWARE_PRODUCT_DOWNLOAD_PATH("lcm.myvmware.product.download.path"),
	LCM_CONFIG_DRIFT_EXECUTOR_TIMEOUT("lcm.config.drift.executor.timeout.minutes"),
	LCM_CONFIG_DRIFT_SCHEDULER_INTERVAL("lcm.config.drift.scheduler.interval.minutes"),
	LCM_CONFIG_DRIFT_COLLECTION_TIMEOUT("lcm.config.drift.collection.timeout.minutes"),
	LCM_CONFIG_DRIFT_DELETE_CURRENT_CONFIG("lcm.config.drift.delete.current.config"),
	LCM_CONFIG_DRIFT_REPORT_COUNT("lcm.config.drift.drift.report.count"),
	LCM_PRODUCT_IDS_SUITE_EDITION_PROPERTY_FORMAT("lcm.myvmware.product.ids.suite.edition.format"),
	LCM_VREALIZE_SUITE_STANDARD_EDITION_PRODUCT_IDS("lcm.myvmware.product.ids.vrealize.suite.standard"),
	LCM_VREALIZE_SUITE_ADVANCED_EDITION_PRODUCT_IDS("lcm.myvmware.product.ids.vrealize.suite.advanced"),
	LCM_VREALIZE_SUITE_ENTERPRISE_EDITION_PRODUCT_IDS("lcm.myvmware.product.ids.vrealize.suite.enterprise"),
	LCM_SIM_SERVICE_BASE_URL("lcm.sim.service.base.url"),
	LCM_SIM_SERVICE_PRODUCT_BUNDLES_URL("lcm.sim.service.product.bundles.url"),
	/**
	 * The constant names spell INTENRAL while the keys say internaluser, so callers must use the
	 * constant names as written.
	 */
	LCM_INTENRAL_USER_CREDFILE("lcm.internaluser.credfile"),
	LCM_INTENRAL_USER_LOCKFILE("lcm.internaluser.lockfile");
	
	private final String propertyKey;
	
	LcmProperties(String propertyKey){
		this.propertyKey = propertyKey;
	}
	
	public String getPropertyKey(){
		return this.propertyKey;
	}
}
