/*
 * Runs a small JSON-over-HTTP service that lists the datacenters of a virtualization server and
 * starts installer jobs in the background. Each route handler passes its work to respond, which
 * turns the result into a 200, 202 or 500 reply. The /deploy and /configure routes go through
 * start, which stores the new installer in a static field. /status then reads that field together
 * with the shared status history. The remaining static helpers build SSH URIs for file upload and
 * remote commands, and load a properties file from a fixed config directory.
 */
package com.vmware.unicorn.lcm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vmware.unicorn.deployment.DeploymentDetails;
import com.vmware.unicorn.deployment.ExistingVropsConfigurationDetails;
import com.vmware.unicorn.deployment.VCDetails;
import com.vmware.unicorn.installer.ConfigureExistingVrops;
import com.vmware.unicorn.installer.InstallVrops;
import com.vmware.unicorn.installer.LcmInstaller;
import com.vmware.vrealize.lcm.util.SshUtils;
import com.vmware.vrealize.lcm.util.json.JsonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.apache.commons.io.IOUtils;

public class UnicornLcmApplication {

    public static final String SSH_REMOTE_FILE_PATTERN = "ssh://%s:%s@%s/%s";
    public static final String SSH_URI_PATTERN = "ssh://%s:%s@%s";
    public static final String PATH_DELIM = "/";
    public static final String PROP_FILE = "vrops-configuration.properties";
    public static final String CONFIG_DIR = "conf";
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300 000.
     */
    public static final long SLEEP_TIME = 5 * 60 * 1000;
    public static final int DEFAULT_PORT = 8080;
    /**
     * The installer that the service started last; /status reports its final status.
     */
    private static LcmInstaller installer;

    public static void uploadFile(String ip, String userName, String password, String fromFileLocation, String toDirectory) {
        File fromFile = new File(fromFileLocation);
        String fromUri = fromFile.toURI().toString();
        System.out.println("upload from URI: " + fromUri);
        String toUri = String.format(SSH_REMOTE_FILE_PATTERN, userName, SshUtils.getEncodedPassword(password), ip, toDirectory);
        // the password is masked in the printed URI
        System.out.println("Upload to URI: " + String.format(SSH_REMOTE_FILE_PATTERN, userName, "****", ip, toDirectory));
        SshUtils.sftp(fromUri, toUri);
    }

    /**
     * Appends the config directory to the base path, so with the fixed base below the result is
     * always "/tmp/conf".
     */
    public static String getConfigLocation() {
        String confPath = null;
        try {
            confPath = getJarExecutionPath().toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        confPath = confPath + PATH_DELIM + CONFIG_DIR;
        return confPath;
    }

    public static File getJarExecutionPath() throws URISyntaxException {
        return new File("/tmp");
    }

    public static void runCommand(String ip, String userName, String password, String command, int timeOut) {
        String sshURL = String.format(SSH_URI_PATTERN, userName, SshUtils.getEncodedPassword(password), ip);

        URI uri = URI.create(sshURL);
        SshUtils.execute(uri, command, timeOut);
    }

    /**
     * Reads /tmp/conf/vrops-configuration.properties; if the file is missing or unreadable, the
     * stack trace is printed and an empty Properties is returned instead of an error.
     */
    public static Properties getPropertyObj() throws URISyntaxException {
        Properties configProps = new Properties();
        String configLocation = getConfigLocation();
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(configLocation + PATH_DELIM + PROP_FILE);
            configProps.load(fileInputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configProps;
    }

    /**
     * Starts the installer service: an HTTP server on the port given (8080 when none) with the
     * routes that the client plug-in's deploy wizard calls.
     */
    public static void main(String[] args) throws IOException {
        // A first argument that is not an integer makes parseInt throw, and the service does not
        // start.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        // Backlog 0 means the system default. No executor is set, so requests are handled one at a
        // time on the server's own thread; this is why start hands long jobs to a separate thread.
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        // Reads the server address and credentials from the JSON body and replies with the
        // datacenter tree built by VCUtility.getDataCenters.
        server.createContext("/vcdetails", exchange -> respond(exchange, () -> {
            VCDetails vc = JsonUtil.jsonStringToObject(body(exchange), VCDetails.class);
            return new VCUtility(vc.getIpaddress(), vc.getIpaddress(), vc.getUsername(), vc.getPassword()).getDataCenters();
        }));
        // The body is parsed inside the creator, on the request thread, so bad JSON produces a 500
        // before any installer thread exists.
        server.createContext("/deploy", exchange -> respond(exchange, () -> start(
                () -> new InstallVrops(JsonUtil.jsonStringToObject(body(exchange), DeploymentDetails.class)))));
        server.createContext("/configure", exchange -> respond(exchange, () -> start(() -> new ConfigureExistingVrops(
                JsonUtil.jsonStringToObject(body(exchange), ExistingVropsConfigurationDetails.class)))));
        server.createContext("/status", exchange -> respond(exchange, UnicornLcmApplication::status));
        server.start();
        System.out.println("Installer service on port " + server.getAddress().getPort());
    }

    private static String body(HttpExchange exchange) throws IOException {
        return IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
    }

    /** Creates the installer and runs it on a background thread; its status is then followed on /status. */
    private static String start(Callable<LcmInstaller> creator) throws Exception {
        LcmInstaller created = creator.call();
        installer = created;
        new Thread(created::execute, "installer").start();
        return null;
    }

    /**
     * The history is copied into a new list so that serialising it does not iterate the live
     * collection. finalStatus stays null until a job has been started, and LinkedHashMap keeps
     * "history" ahead of "finalStatus" in the output.
     */
    private static String status() {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("history", new ArrayList<>(LcmInstaller.getStatusHistory()));
        status.put("finalStatus", installer == null ? null : installer.getFinalStatus());
        return JsonUtil.jsonObjectToString(status);
    }

    /** Sends the route's JSON with 200, or 202 when it started a job; a failure sends 500 and its message. */
    private static void respond(HttpExchange exchange, Callable<String> route) throws IOException {
        int code;
        String json;
        try {
            json = route.call();
            // A null result means a job was started, which gives 202 with the status JSON as the
            // body; any other string is sent as-is with 200.
            code = json == null ? 202 : 200;
            json = json == null ? status() : json;
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            // The reply body is {"message": e.toString()}, so the exception class and its message
            // both reach the client.
            json = JsonUtil.jsonObjectToString(Collections.singletonMap("message", String.valueOf(e)));
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The length given is the UTF-8 byte count rather than the character count, so non-ASCII
        // text still matches Content-Length.
        exchange.sendResponseHeaders(code, bytes.length);
        // Closing the body stream finishes the exchange; without the try-with-resources the client
        // would wait for more data.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
