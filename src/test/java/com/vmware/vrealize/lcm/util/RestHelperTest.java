/*
 * Exercises RestHelper and DownloadHelper against two local servers. One is an ApplianceServer
 * over HTTPS with basic login. The other is a JDK HttpServer over plain HTTP serving a random
 * bundle, an echo and an empty error. The tests check status codes and bodies, that a refused
 * login comes back as a status rather than an exception, and that saving or downloading to a file
 * creates missing parent folders. Each server is stopped in finally.
 */
package com.vmware.vrealize.lcm.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ApplianceServer;

class RestHelperTest {

    /**
     * JUnit injects a fresh temporary folder for each test, used as the root for saved files.
     */
    @TempDir
    Path dir;

    @Test
    void readsOverHttpsWithBasicLoginAndSavesToAFile() throws Exception {
        ApplianceServer appliance = new ApplianceServer(0, "secret");
        appliance.start();
        try {
            String ntp = "https://127.0.0.1:" + appliance.getPort() + "/casa/sysadmin/cluster/ntp";
            // Credentials go as one user:password string. The POST stores an NTP server that the
            // following GET must return.
            ResponseType posted = RestHelper.readRemoteData(ntp, "POST", "admin:secret",
                    new ByteArrayInputStream("{\"time_servers\":[{\"address\":\"ntp1\"}]}".getBytes(StandardCharsets.UTF_8)),
                    false, "application/json", null);
            assertEquals(201, posted.getStatusCode());
            ResponseType read = RestHelper.readRemoteData(ntp, "GET", "admin:secret", null);
            assertTrue(read.getOutputData().contains("ntp1"), read.getOutputData());
            // A wrong password yields a 401 status rather than an exception.
            assertEquals(401, RestHelper.readRemoteData(ntp, "GET", "admin:wrong", null).getStatusCode());

            // The parent folders a/b do not exist yet, so the helper must create them before
            // writing.
            File saved = new File(dir.toFile(), "a/b/ntp.json");
            // With a file path as the last argument, the body is written there. Read back as UTF-8
            // text, it must equal the earlier GET's output.
            RestHelper.readRemoteData(ntp, "GET", "admin:secret", null, false, null, saved.getPath());
            assertEquals(read.getOutputData(), FileUtils.readFileToString(saved, StandardCharsets.UTF_8));
        } finally {
            appliance.stop();
        }
    }

    @Test
    void readsAndDownloadsOverHttp() throws Exception {
        byte[] bundle = new byte[50_000];
        // The fixed seed makes the 50,000 bytes the same on every run.
        new java.util.Random(3).nextBytes(bundle);
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bundle.zip", exchange -> {
            exchange.sendResponseHeaders(200, bundle.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bundle);
            }
        });
        server.createContext("/echo", exchange -> {
            byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
            // Answers 200 only when an Authorization header is present, so a 200 shows that
            // readRemoteHttpData sent the credentials. The request body is echoed back.
            exchange.sendResponseHeaders(exchange.getRequestHeaders().containsKey("Authorization") ? 200 : 401, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // A length of -1 sends headers with no body, so the helper must handle an empty error
        // response and report an empty string.
        server.createContext("/empty", exchange -> exchange.sendResponseHeaders(500, -1));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            ResponseType echoed = RestHelper.readRemoteHttpData(base + "/echo", "POST", "u:p",
                    new ByteArrayInputStream("{\"a\":1}".getBytes(StandardCharsets.UTF_8)));
            assertEquals(200, echoed.getStatusCode());
            assertEquals("{\"a\":1}", echoed.getOutputData());
            ResponseType failed = RestHelper.readRemoteHttpData(base + "/empty", "GET", "u:p", null);
            assertEquals(500, failed.getStatusCode());
            assertEquals("", failed.getOutputData());

            File target = new File(dir.toFile(), "conf/bundle.zip");
            DownloadHelper.downloadRemoteFileToLocation(base + "/bundle.zip", target.getPath());
            assertArrayEquals(bundle, Files.readAllBytes(target.toPath()));
            // No context serves /missing, so the JDK server answers 404 and the download must
            // throw IOException.
            assertThrows(IOException.class, () -> DownloadHelper.downloadRemoteFileToLocation(base + "/missing", target.getPath()));
        } finally {
            server.stop(0);
        }
    }
}
