package com.vmware.unicorn.lcm;

import com.vmware.vrealize.lcm.util.SshUtils;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

public class UnicornLcmApplication {

    /**
     * Fields fill in the order user, password, host, remote path, so the password sits in clear
     * text inside the URI and any printed copy must mask it.
     */
    public static final String SSH_REMOTE_FILE_PATTERN = "ssh://%s:%s@%s/%s";
    public static final String SSH_URI_PATTERN = "ssh://%s:%s@%s";
    public static final String PATH_DELIM = "/";
    public static final String PROP_FILE = "vrops-configuration.properties";
    public static final String CONFIG_DIR = "conf";
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final long SLEEP_TIME = 5 * 60 * 1000;

    public static void uploadFile(String ip, String userName, String password, String fromFileLocation, String toDirectory) {
        File fromFile = new File(fromFileLocation);
        String fromUri = fromFile.toURI().toString();
        System.out.println("upload from URI: " + fromUri);
        String toUri = String.format(SSH_REMOTE_FILE_PATTERN, userName, password, ip, toDirectory);
        // the password is masked in the printed URI
        System.out.println("Upload to URI: " + String.format(SSH_REMOTE_FILE_PATTERN, userName, "****", ip, toDirectory));
        SshUtils.sftp(fromUri, toUri);
    }

    public static String getConfigLocation() {
        String confPath = null;
        try {
            confPath = getJarExecutionPath().toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // With the path fixed to /tmp, this always yields "/tmp/conf".
        confPath = confPath + PATH_DELIM + CONFIG_DIR;
        return confPath;
    }

    /**
     * Returns the fixed /tmp directory wherever the jar runs, so the declared URISyntaxException
     * is never thrown here.
     */
    public static File getJarExecutionPath() throws URISyntaxException {
        File jarDir = new File("/tmp");
        return jarDir;
    }

    public static void runCommand(String ip, String userName, String password, String command, int timeOut) {
        String sshURL = String.format(SSH_URI_PATTERN, userName, password, ip);

        URI uri = URI.create(sshURL);
        SshUtils.execute(uri, command, timeOut);
    }

    public static Properties getPropertyObj() throws URISyntaxException {
        Properties configProps = new Properties();
        String configLocation = getConfigLocation();
        FileInputStream fileInputStream;
        try {
            // A missing or unreadable file is only printed, and an empty Properties is returned,
            // so callers see absent keys rather than an exception.
            fileInputStream = new FileInputStream(configLocation + PATH_DELIM + PROP_FILE);
            configProps.load(fileInputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configProps;
    }

}
