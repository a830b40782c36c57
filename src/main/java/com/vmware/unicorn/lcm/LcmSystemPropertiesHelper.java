/*
 * Loads the LCM settings once into a static Properties object and serves lookups by LcmProperties
 * key. The first getInstance call triggers the load. If LCM_HOME is unset, lcm.properties is read
 * from the classpath; if LCM_HOME holds that file, it is read from disk; otherwise the classpath
 * default is copied into LCM_HOME and the classpath copy is loaded. Load errors are logged, not
 * thrown, so keys that were not loaded return null.
 */
package com.vmware.unicorn.lcm;

import com.vmware.vrealize.lcm.common.exception.LcmException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LcmSystemPropertiesHelper {
	
	private static final Log logger = LogFactory.getLog(LcmSystemPropertiesHelper.class);
	private static LcmSystemPropertiesHelper instance = null;
	/**
	 * This field is static and assigned only inside getInstance. Since getLcmProperty is an
	 * instance method, reaching it guarantees this object was created first.
	 */
	private static Properties lcmProperties;
	
	private LcmSystemPropertiesHelper(){
		
	}
	
	/**
	 * synchronized ensures the first-call load runs once, even with concurrent callers.
	 */
	public synchronized static LcmSystemPropertiesHelper getInstance(){
		if(instance == null){
			 instance = new LcmSystemPropertiesHelper();
			 
			 lcmProperties = new Properties();
			 loadLcmProperties();
			 
		}
		return instance;
	}

	private static void loadLcmProperties() {
		String lcmHomeFolder = System.getenv("LCM_HOME");
		String lcmPropertiesFile = "";

		if (lcmHomeFolder == null) {
			logger.info("LCM_HOME not set. Reverting to default properties file");
			lcmPropertiesFile = LcmProperties.LCM_PROPERTIES_FILE.getPropertyKey();
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			loadPropertiesFromFile(loader.getResourceAsStream(lcmPropertiesFile));
		} else if(checkForLcmPropertiesFile(lcmHomeFolder)) {
			lcmPropertiesFile = lcmHomeFolder + File.separator + LcmProperties.LCM_PROPERTIES_FILE.getPropertyKey();
			// try-with-resources closes the file stream after loading, even when the load fails.
			try (FileInputStream lcmPropertiesStream = new FileInputStream(lcmPropertiesFile)) {
				loadPropertiesFromFile(lcmPropertiesStream);
			} catch (IOException e) {
				logger.error("Unable to read lcm properties file", e);
			}
		} else {
			logger.info("Properties file not found in " + lcmHomeFolder);
			logger.info("Creating the properties file and loading it with default contents");
			lcmPropertiesFile = LcmProperties.LCM_PROPERTIES_FILE.getPropertyKey();
			try {
				createAndLoadPropertiesFile(lcmHomeFolder, lcmPropertiesFile);
			} catch (LcmException e) {
				logger.error("Error while creating the external lcm.properties file in " + lcmHomeFolder);
			}
		}

	}

	private static void createAndLoadPropertiesFile(String lcmHomeFolder,
			String lcmPropertiesFile) throws LcmException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		InputStream defaultFileInputStream = loader.getResourceAsStream(lcmPropertiesFile);
		File file = new File(lcmHomeFolder + File.separator + lcmPropertiesFile);
		try {
			// A false result, such as when the file appeared after the directory was listed,
			// becomes an LcmException. The caller only logs it, so nothing is loaded on that path.
			if (file.createNewFile()) {
				FileUtils.copyInputStreamToFile(defaultFileInputStream, file);
			} else {
				throw new LcmException(
						"Error while creating the external lcm.properties file: " + file.getAbsolutePath());
			}
		} catch (IOException e) {
			throw new LcmException(
					"Error while creating the external lcm.properties file: " + file.getAbsolutePath());
		}
		// The new external file is not read back here; loading uses the classpath resource, whose
		// contents were just copied into it.
		loadPropertiesFromFile(loader.getResourceAsStream(lcmPropertiesFile));
	}
	
	
	private static boolean checkForLcmPropertiesFile(
			String lcmHomeFolder) {
		logger.info("Searching for lcm.properties in " + lcmHomeFolder);
		File directory = new File(lcmHomeFolder);
		File[] fileList;
		boolean foundPropertiesFile = false;
		
		// listFiles returns null when LCM_HOME is not a readable directory: nothing is found then.
		fileList = directory.listFiles();
		
		for(File file : fileList != null ? fileList : new File[0]){
			if(file.getName().equals(LcmProperties.LCM_PROPERTIES_FILE.getPropertyKey())){
				foundPropertiesFile = true;
			}
		}
		
		return foundPropertiesFile;
	}

	private static void loadPropertiesFromFile(InputStream lcmPropertiesInputStream) {
		try {
			// Entries go into the single shared Properties object, and each load path calls this
			// once. A key repeated within the file keeps its last value.
			lcmProperties.load(lcmPropertiesInputStream);
		} catch (IOException e) {
			logger.error("Error load lcm properties from lcm.properties", e);
		}
	}

	public String getLcmProperty(LcmProperties lcmPropertyKey){
		// Returns null for any key absent from the loaded file, including when no file could be
		// loaded.
		return lcmProperties.getProperty(lcmPropertyKey.getPropertyKey());
	}
}
