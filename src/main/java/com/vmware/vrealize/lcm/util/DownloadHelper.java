package com.vmware.vrealize.lcm.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DownloadHelper {

    private static final Log logger = LogFactory.getLog(DownloadHelper.class);

    /**
     * Copies the stream into the file, creating its folders; the stream is closed.
     */
    public static void copyStreamToFile(String fileName, InputStream inputStream) throws IOException {
        FileUtils.copyInputStreamToFile(inputStream, new File(fileName));
    }

    /**
     * Downloads the URL into the file at location; https is read without certificate checks.
     */
    public static void downloadRemoteFileToLocation(String url, String location) throws IOException {
        logger.info("Downloading " + url + " to " + location);
        copyStreamToFile(location, CertificateUtil.openConnection(url).getInputStream());
    }
}
