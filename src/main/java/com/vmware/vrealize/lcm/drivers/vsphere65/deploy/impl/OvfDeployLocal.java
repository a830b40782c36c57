/*
 * Handles an OVF package stored on the local disk: reads the descriptor file into a string,
 * resolves a file item listed in it to a path in the descriptor's own directory, and uploads that
 * disk file over HTTPS. A caller would pass the result of getAbsoluteFile as the absoluteFile
 * argument of getVMDKFile, together with the upload URI and size for that item. The methods are
 * static and share only the logger.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.deploy.impl;

import com.vmware.vim.binding.vim.OvfManager;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.HttpConnection;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class OvfDeployLocal {

    private static final Log logger = LogFactory.getLog(OvfDeployLocal.class);

    /**
     * Reads the file one byte at a time and casts each byte to a char, so ASCII text comes through
     * unchanged but multi-byte UTF-8 characters are not decoded. Any failure, such as a missing
     * file, is logged and rethrown as an IOException that wraps the cause.
     */
    protected static String getDescriptor(String source) throws IOException {
        StringBuffer strContent = new StringBuffer("");
        InputStream fis = null;

        try {
            int nextByte;
            fis = new FileInputStream(source);
            if (fis != null) {
                while ((nextByte = fis.read()) != -1) {
                    strContent.append((char) nextByte);
                }
            }

        } catch (Exception ex) {
            logger.error("Invalid local file path" + source, ex);
            throw new IOException("Invalid local file path" + source, ex);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ie) {
                    logger.warn("Exception while closing stream", ie);
                }
            }
        }
        // Converts the buffer to a String; an empty file gives an empty string.
        return strContent + "";
    }

    /**
     * Keeps the source path up to its last File.separator and appends the item path: on Linux
     * "/data/app/app.ovf" with item "disk1.vmdk" gives "/data/app/disk1.vmdk". A source with no
     * separator makes lastIndexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    protected static String getAbsoluteFile(String source, OvfManager.FileItem ovfFileItem) {
        String absoluteFile = source.substring(0,
                source.lastIndexOf(File.separator));
        absoluteFile = absoluteFile + File.separator + ovfFileItem.getPath();
        return absoluteFile;
    }

    /**
     * Sends the local file as the request body, passing create, size and the vCenter user name and
     * password to setConnectionParams. total_bytes_written is a long passed by value, so its
     * running total is only logged and never reaches the caller.
     */
    protected static void getVMDKFile(VlsiOperations operations, boolean create, String absoluteFile,
            String uri, Long size, long total_bytes_written)
            throws KeyManagementException, NoSuchAlgorithmException, IOException {
        HttpConnection httpConnection = new HttpConnection();
        HttpsURLConnection conn = httpConnection.getConnection(uri);

        httpConnection.setConnectionParams(conn, create, size, operations.getVcServer().getVcServerUsername(),
                operations.getVcServer().getVcServerPassword());

        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;

        // Chunks are 65,536 bytes.
        int maxBufferSize = 1024 * 64;
        try {
            bos = new BufferedOutputStream(conn.getOutputStream());

            logger.info("Local file path: " + absoluteFile);
            bis = new BufferedInputStream(new FileInputStream(absoluteFile));
            // available() is an estimate and is only logged; the loop below reads until end of
            // file instead.
            int bytesAvailable = bis.available();
            logger.info("vmdk available bytes: " + bytesAvailable);
            // Every read asks for a whole chunk, so it gives at least one byte, or -1 at the end
            // of the file.
            int bufferSize = maxBufferSize;
            byte[] buffer = new byte[bufferSize];
            // An empty file returns -1 here, so the loop never runs and nothing is sent.
            int bytesRead = bis.read(buffer, 0, bufferSize);
            long bytesWrote = bytesRead;
            total_bytes_written += bytesRead;

            // A 150,000-byte file is typically sent as 65,536, 65,536 and 18,928 bytes, and the
            // read of -1 after that ends the loop; each chunk is flushed straight to the
            // connection.
            while (bytesRead >= 0) {
                bos.write(buffer, 0, bytesRead);
                bos.flush();
                logger.debug("Bytes Wrote: " + bytesWrote);
                logger.debug("Total bytes written: " + total_bytes_written);
                buffer = null;
                buffer = new byte[bufferSize];
                bytesRead = bis.read(buffer, 0, bufferSize);
                logger.debug("Bytes Read: " + bytesRead);
                // The check keeps the final -1 out of the counters.
                if (bytesRead > 0) {
                    bytesWrote += bytesRead;
                    total_bytes_written += bytesRead;
                }
            }
            
            // Responses from the server
            try {
               // Opening the response stream waits for the server to answer the upload. An error
               // status or a timeout is logged and thrown to the caller.
               @SuppressWarnings("unused")
               DataInputStream dis = new DataInputStream(conn.getInputStream());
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
            // The local file, the output stream and the connection are closed even when the copy
            // fails, and close errors are printed without being rethrown.
            try {
                if (bis != null) {
                    bis.close();
                }
                bos.flush();
                bos.close();
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
