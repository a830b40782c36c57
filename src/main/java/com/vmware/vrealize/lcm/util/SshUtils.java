package com.vmware.vrealize.lcm.util;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SshUtils {

    private static final Log logger = LogFactory.getLog(SshUtils.class);

    private static final String SSH = "ssh";
    private static final String FILE = "file";
    private static final String PASSWORD_COMMAND = "passwd";

    private SshUtils() {

    }

    public static boolean sftp(String fromUri, String toUri) {
        boolean result = false;
        URI from = URI.create(fromUri);
        URI to = URI.create(toUri);
        if (SSH.equals(to.getScheme()) && FILE.equals(from.getScheme())) {
            result = upload(from, to);
        } else if (SSH.equals(from.getScheme()) && FILE.equals(to.getScheme())) {
            result = download(from, to);
        }
        return result;
    }

    /**
     * from must be a file: URI, because new File(URI) accepts only that scheme. to's path is used
     * as a remote directory, and the file keeps its local base name. Any exception is printed and
     * the method returns false.
     */
    public static boolean upload(URI from, URI to) {
        boolean result = false;

        try (SessionHolder<ChannelSftp> session = new SessionHolder<ChannelSftp>("sftp", to);
                FileInputStream fis = new FileInputStream(new File(from))) {
            logger.info("Uploading {} --> {}" + from + session.getMaskedUri());
            ChannelSftp channel = session.getChannel();
            channel.connect();
            // put below uses a bare file name, so it writes relative to this directory; the cd has
            // to come first.
            channel.cd(to.getPath()); // changes to directory
            channel.put(fis, FilenameUtils.getName(from.getPath())); // uploads
            // file to
            // directory
            logger.info("Uploaded file sucessfully");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Uploads two classpath resources as root, each to its own fixed directory on the host. A true
     * result only means neither call threw; the booleans returned by uploadInstallFile are not
     * read.
     */
    public static boolean uploadInstallFiles(String ip, String password) {
        boolean result = false;
        try {
            // The password is encoded once so that characters such as '@' or ':' do not split the
            // URI's user-info, for example "p@ss" becomes "p%40ss".
            String encodedPassword = getEncodedPassword(password);

            String file = "vra_install.xml";
            String uploadUrl = "ssh://root:" + encodedPassword + "@" + ip
                    + "/opt/vmware/share/htdocs/service/wizard/deployment/commands/";
            uploadInstallFile(uploadUrl, file);

            file = "InstallManagementAgent.ps1";
            uploadUrl = "ssh://root:" + encodedPassword + "@" + ip
                    + "/opt/vmware/share/htdocs/service/iaas/download/scripts/";
            uploadInstallFile(uploadUrl, file);
            result = true;
        } catch (Exception ex) {
            logger.error(ex);
            result = false;
        }
        return result;
    }

    /**
     * Takes a plain local path instead of a file: URI. A missing file or any transfer error is
     * logged and gives false.
     */
    public static boolean uploadCertFile(String toUri, String certFileLocation) {

        URI to = URI.create(toUri);
        File file = new File(certFileLocation);
        try (SessionHolder<ChannelSftp> session = new SessionHolder<ChannelSftp>("sftp", to);
                FileInputStream fis = new FileInputStream(file)) {
            logger.info("Uploading file --> {}" + session.getMaskedUri());
            ChannelSftp channel = session.getChannel();
            channel.connect();
            channel.cd(to.getPath()); // changes to directory
            channel.put(fis, FilenameUtils.getName(file.getPath())); // uploads
            // file
            // to
            // directory
            logger.info("Uploaded file sucessfully");
            return true;
        } catch (Exception e) {
            logger.error("Cannot transfer the file ", e);
            return false;
        }

    }

    /**
     * The resource is looked up on the thread's context class loader and streamed from there. The
     * File built from its URL serves only to derive the remote file name.
     */
    public static boolean uploadInstallFile(String toUri, String fileName) {

        URI to = URI.create(toUri);
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

        // The resource must exist. Otherwise getResource returns null, and the
        // NullPointerException from getFile is raised outside the try block, so it reaches the
        // caller instead of returning false.
        File file = new File(classLoader.getResource(fileName).getFile());
        try (SessionHolder<ChannelSftp> session = new SessionHolder<ChannelSftp>("sftp", to);
                InputStream fis = classLoader.getResourceAsStream(fileName)) {
            logger.info("Uploading file --> {}" + session.getMaskedUri());
            ChannelSftp channel = session.getChannel();
            channel.connect();
            channel.cd(to.getPath()); // changes to directory
            channel.put(fis, FilenameUtils.getName(file.getPath())); // uploads
            // file
            // to
            // directory
            logger.info("Uploaded file sucessfully");
            return true;
        } catch (Exception e) {
            logger.error(e);
            return false;
        }

    }

    /**
     * Same steps as the two-argument overload, but always with the resource vra_install.xml.
     */
    public static boolean uploadInstallFile(String toUri) {
        URI to = URI.create(toUri);
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

        File file = new File(classLoader.getResource("vra_install.xml").getFile());
        try (SessionHolder<ChannelSftp> session = new SessionHolder<ChannelSftp>("sftp", to);
                InputStream fis = classLoader.getResourceAsStream("vra_install.xml")) {
            logger.info("Uploading file --> {}" + session.getMaskedUri());
            ChannelSftp channel = session.getChannel();
            channel.connect();
            channel.cd(to.getPath()); // changes to directory
            channel.put(fis, FilenameUtils.getName(file.getPath())); // uploads
            // file
            // to
            // directory
            logger.info("Uploaded file sucessfully");
            return true;
        } catch (Exception e) {
            logger.error(e);
            return false;
        }

    }

    public static boolean download(URI from, URI to) {
        boolean result = false;

        File out = new File(new File(to), FilenameUtils.getName(from.getPath()));

        // The FileOutputStream is opened before the channel connects, so the local file is created
        // or truncated even if the transfer later fails.
        try (SessionHolder<ChannelSftp> session = new SessionHolder<ChannelSftp>("sftp", from);
                OutputStream os = new FileOutputStream(out);
                BufferedOutputStream bos = new BufferedOutputStream(os)) {
            logger.info("Downloading {} --> {}" + session.getMaskedUri() + to);
            ChannelSftp channel = session.getChannel();
            channel.connect();
            // getFullPath keeps the trailing slash and get uses only the base name, so the remote
            // path is split between the two calls.
            channel.cd(FilenameUtils.getFullPath(from.getPath()));
            channel.get(FilenameUtils.getName(from.getPath()), bos);
            // flush buffered content to the local file
            bos.close();
            result = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    // Encode password
    public static String getEncodedPassword(String password) {
        // URLEncoder does form encoding, so a space becomes '+'; "a b&c" turns into "a+b%26c". The
        // null check below returns the raw password only if the UTF-8 lookup threw.
        String encodedPassword = null;
        try {
            encodedPassword = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (encodedPassword == null) {
            return password;
        } else {
            return encodedPassword;
        }
    }

    // Run ssh command
    public static SshResponse runCommand(String hostName, String username, String password, String command) {

        // Encode password
        String url = SSH + "://" + username + ":" + getEncodedPassword(password) + "@" + hostName;

        // If the URI cannot be built, uri stays null and is still passed on to execute.
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            logger.error(e);
            logger.error(e);
            e.printStackTrace();
        }
        return execute(uri, command, 0);
    }

    /**
     * Runs passwd as the given user and feeds it newPasswd. It returns null without connecting
     * when the URI cannot be built.
     */
    public static SshResponse runPasswdCommand(String hostName, String username, String password, String newPasswd) {
        String url = SSH + "://" + username + ":" + getEncodedPassword(password) + "@" + hostName;

        URI uri = null;
        boolean goodUri = true;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            logger.error(e);
            goodUri = false;
        }
        SshResponse response = null;
        if (goodUri) {
            response = executePasswdCommand(uri, PASSWORD_COMMAND, newPasswd, 0);
        }
        return response;

    }

    // Run ssh command
    public static SshResponse runCommand(String hostName, String password, String command) {

        // The user defaults to root.
        return runCommand(hostName, "root", password, command);
    }

    /**
     * Collects the command's standard output and its exit status. Each exception, including
     * failure to open the session, is rethrown as a RuntimeException, so output and status are set
     * only when the run succeeds.
     */
    public static SshResponse execute(URI uri, String command, int timeout) {
        SshResponse sshResponse = new SshResponse();
        StringBuffer sb = new StringBuffer();
        try (SessionHolder<ChannelExec> session = new SessionHolder<ChannelExec>("exec", uri)) {
            logger.info("Executing command --> " + command);
            ChannelExec channel = session.getChannel();
            // No standard input is attached to the remote command.
            channel.setInputStream(null);
            channel.setCommand(command);
            channel.connect();
            InputStream in = channel.getInputStream();
            if (channel.isClosed()) {
                logger.info("exit-status: " + channel.getExitStatus());
            }
            byte[] tempByteArray = new byte[1024];
            while (true) {
                // Available bytes are read first, up to 1024 at a time with the platform charset.
                // Closure is checked only once nothing is pending, so output that arrives just
                // before the channel closes is still captured.
                if (in.available() > 0) {
                    int i = in.read(tempByteArray, 0, 1024);
                    if (i >= 0) {
                        sb.append(new String(tempByteArray, 0, i));
                        continue;
                    }
                }
                if (channel.isClosed()) {
                    logger.info("exit-status: " + channel.getExitStatus());
                    sshResponse.setExitStatus(channel.getExitStatus());
                    logger.info("Command executed sucessfully");
                    break;
                }
                try {
                    // Polls every 500 ms and ignores interruption. The loop has no time limit and
                    // ends only when the channel closes.
                    Thread.sleep(500);
                } catch (Exception ee) {
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot run command ", e);
        }

        logger.info("output content :" + sb.toString());
        sshResponse.setOutputData(sb.toString());
        return sshResponse;
    }

    /**
     * Writes value plus a newline twice, once for each of passwd's new-password and retype
     * prompts. If anything appears on stderr, the response output is the error text instead of
     * stdout.
     */
    public static SshResponse executePasswdCommand(URI uri, String command, String value, int timeout) {
        boolean error = false;
        SshResponse sshResponse = new SshResponse();
        StringBuffer errbuffer = new StringBuffer();
        StringBuffer inbuffer = new StringBuffer();
        try (SessionHolder<ChannelExec> session = new SessionHolder<ChannelExec>("exec", uri)) {
            logger.info("Executing command --> " + command);
            ChannelExec channel = session.getChannel();
            channel.setCommand(command);
            channel.setInputStream(null);
            channel.setErrStream(null);
            InputStream in = channel.getInputStream();
            InputStream err = channel.getErrStream();
            // Both stream getters run before connect, so they are attached before the remote
            // command starts.
            channel.connect();

            OutputStream out = channel.getOutputStream();
            out.write((value + "\n").getBytes());
            out.flush();
            out.write((value + "\n").getBytes());
            out.flush();

            // Only bytes already available right after the writes are collected; output produced
            // later is not read.
            try {
                byte[] tempByteArray = new byte[1024];
                while (in.available() > 0) {

                    int i = in.read(tempByteArray, 0, 1024);
                    if (i < 0) {
                        break;
                    }
                    inbuffer.append(new String(tempByteArray, 0, i));
                }
                tempByteArray = new byte[1024];
                while (err.available() > 0) {
                    // A single available stderr byte is enough to make the stderr buffer the
                    // reported output.
                    error = true;
                    int i = err.read(tempByteArray, 0, 1024);
                    if (i < 0) {
                        break;
                    }
                    errbuffer.append(new String(tempByteArray, 0, i));
                }
            } catch (Exception ioX) {
                logger.error("Unable to fetch console output.");
            }
            // With the defaults this waits at most 5 × 1000 ms = 5 s. A channel still open after
            // that is reported with exit status -1.
            waitForChannelClosure(channel);
            if (channel.isClosed()) {

                sshResponse.setExitStatus(channel.getExitStatus());
            } else {
                sshResponse.setExitStatus(-1);
            }

            channel.disconnect();

        } catch (Exception e) {
            sshResponse = null;
            throw new RuntimeException("Cannot run command ", e);

        }

        // sshResponse cannot be null here, because the catch above always throws.
        if (error) {
            sshResponse.setOutputData(errbuffer.toString());
        } else {
            sshResponse.setOutputData(inbuffer.toString());
        }
        logger.info("password update output content :" + sshResponse.getOutputData());
        return sshResponse;
    }

    /**
     * Mutable static settings shared by every thread and every call to executePasswdCommand; the
     * setters below change them globally.
     */
    public static int MAX_RETRIES = 5;
    public static long waitInMillis = 1000;

    private static void waitForChannelClosure(ChannelExec channel) {
        // Closure is checked before each sleep. For example, with MAX_RETRIES 5 there are at most
        // five sleeps, and none if the channel is already closed.
        for (int retrycount = MAX_RETRIES; !channel.isClosed() && retrycount > 0; retrycount--) {
            try {
                Thread.sleep(waitInMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Checks that the local file exists before opening any session, and returns false without
     * contacting the host if it does not.
     */
    public static boolean uploadAnyFile(String toUri, String fileName) {

        URI to = URI.create(toUri);

        File file = new File(fileName);

        if (file != null && file.exists()) {
            logger.info("Found file for upload: " + file.getAbsolutePath());
            try (SessionHolder<ChannelSftp> session = new SessionHolder<ChannelSftp>("sftp", to);
                    InputStream fis = new FileInputStream(file)) {
                logger.info("Uploading file --> {}" + session.getMaskedUri());
                ChannelSftp channel = session.getChannel();
                channel.connect();
                channel.cd(to.getPath()); // changes to directory
                channel.put(fis, FilenameUtils.getName(file.getPath())); // uploads
                // file
                // to
                // directory
                logger.info("Uploaded file sucessfully");
                return true;
            } catch (Exception e) {
                logger.error(e);
                return false;
            }
        } else {
            logger.info("File for upload NOT found: " + file.getAbsolutePath());
            return false;
        }

    }

    /**
     * Changes how many waits later executePasswdCommand calls make; zero or a negative value means
     * no waiting at all.
     */
    public static void setRetrycount(int retrycount) {
        MAX_RETRIES = retrycount;
    }

    /**
     * Changes the pause length between closure checks for all later calls.
     */
    public static void setWaitInMillis(long waitInMillis) {
        SshUtils.waitInMillis = waitInMillis;
    }
}
