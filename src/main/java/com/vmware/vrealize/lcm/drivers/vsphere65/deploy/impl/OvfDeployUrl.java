/*
 * Does the same work as the local-file variant, but with sources fetched by URL: the descriptor is
 * downloaded over an HttpURLConnection, file items resolve against the descriptor URL's last
 * slash, and each disk is streamed from its source URL to an HTTPS destination in 64 KB chunks.
 * Unlike the local variant, getDescriptor returns null on failure instead of throwing. The methods
 * are static and share only the logger.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.deploy.impl;

import com.vmware.vim.binding.vim.OvfManager;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.HttpConnection;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class OvfDeployUrl {

    private static final Log logger = LogFactory.getLog(OvfDeployUrl.class);

    /**
     * Downloads the response body one byte at a time, casting each byte to a char, so multi-byte
     * UTF-8 text is not decoded. A malformed URI or an HTTP error status surfaces as an
     * IOException and makes the method return null, so callers have to check for null.
     */
    protected static String getDescriptor(String uri) {
        StringBuffer strContent = new StringBuffer("");
        int nextByte;
        HttpURLConnection conn = null;
        InputStream fis = null;
        try {
            URL url = new URL(uri);
            // The cast assumes an http or https URL; another scheme such as file: gives a
            // ClassCastException, which is not caught here.
            conn = (HttpURLConnection) url.openConnection();
            if (conn != null) {
                fis = conn.getInputStream();
                while ((nextByte = fis.read()) != -1) {
                    strContent.append((char) nextByte);
                }
            }
        } catch (IOException ie) {
            logger.error("Invalid file url" + uri, ie);
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                logger.warn("Error while closing streams", e);
            }
        }
        return strContent + "";

    }


    protected static String getAbsoluteFile(String source, OvfManager.FileItem ovfFileItem) {
        String absoluteFile = source.substring(0, source.lastIndexOf("/"));
        absoluteFile = absoluteFile + "/" + ovfFileItem.getPath();
        return absoluteFile;
    }

    /**
     * Copies from sourceFileUri to destUri; the write connection gets create, size and the vCenter
     * credentials through setConnectionParams. total_bytes_written is a primitive passed by value,
     * so its updates are only logged.
     */
    protected static void getVMDKFile(VlsiOperations operations, boolean create, String sourceFileUri,
            String destUri, Long size, long total_bytes_written)
            throws KeyManagementException, NoSuchAlgorithmException, IOException {
        HttpConnection httpConnection = new HttpConnection();
        HttpsURLConnection writeConn = httpConnection.getConnection(destUri);

        httpConnection.setConnectionParams(writeConn, create, size,
                operations.getVcServer().getVcServerUsername(), operations.getVcServer().getVcServerPassword());
        BufferedOutputStream bos = null;
        BufferedInputStream readBufferedInputStream = null;

        URL url = new URL(sourceFileUri);
        
        // The source is opened before the try, so if this fails the exception goes straight to the
        // caller and the finally block is not reached.
        HttpURLConnection readConnection = (HttpURLConnection) url.openConnection();
        InputStream readInputStream = readConnection.getInputStream();
        readBufferedInputStream = new BufferedInputStream(readInputStream);
        
        int maxBufferSize = 1024 * 64;
        try {
            bos = new BufferedOutputStream(writeConn.getOutputStream());

            logger.info("Local file path: " + sourceFileUri);
            // On a network stream, available() counts only bytes already received and is often 0;
            // it is only logged.
            int bytesAvailable = readBufferedInputStream.available();
            logger.info("vmdk available bytes: " + bytesAvailable);
            // Every read asks for a whole chunk, so it waits for at least one byte and gives -1
            // only at the end of the stream; only the bytes read are written.
            int bufferSize = maxBufferSize;
            byte[] buffer = new byte[bufferSize];
            // An empty source returns -1 here, so the loop never runs and nothing is sent.
            int bytesRead = readBufferedInputStream.read(buffer, 0, bufferSize);
            long bytesWrote = bytesRead;
            total_bytes_written += bytesRead;

            // Network reads often return fewer than 65,536 bytes, so chunk sizes vary; only the
            // bytesRead bytes of each buffer are written and flushed.
            while (bytesRead >= 0) {
                bos.write(buffer, 0, bytesRead);
                bos.flush();
                logger.debug("Bytes Wrote: " + bytesWrote);
                logger.debug("Total bytes written: " + total_bytes_written);
                buffer = null;
                buffer = new byte[bufferSize];
                bytesRead = readBufferedInputStream.read(buffer, 0, bufferSize);
                logger.debug("Bytes Read: " + bytesRead);
                // The check keeps the final -1 out of the totals.
                if (bytesRead > 0) {
                    bytesWrote += bytesRead;
                    total_bytes_written += bytesRead;
                }
            }
            
            // Responses from the server
            try { 
               // Reading the response waits for the server to finish the upload. An error status or
               // a timeout is logged and thrown to the caller.
               @SuppressWarnings("unused")
               DataInputStream dis = new DataInputStream(writeConn.getInputStream());
               dis.close();
            } catch (SocketTimeoutException stex) {
               logger.error("From (ServerResponse): "+stex);
               throw stex;
            } catch (IOException ioex) {
               logger.error("From (ServerResponse): "+ioex);
               throw ioex;
            }
            
            logger.info("Writing vmdk to the output stream done");
        } finally {
            // Runs even if the copy fails: the source stream, the output stream and the connection
            // are closed. Close errors are printed and not rethrown.
            try {
                readBufferedInputStream.close();
                bos.flush();
                bos.close();
                writeConn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
