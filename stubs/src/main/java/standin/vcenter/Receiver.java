// Stand-in for vCenter's transfer endpoint: an HTTPS receiver on 127.0.0.1 (a free port) that takes and serves the bytes of transfer URLs.
package standin.vcenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One per process, started on first use. {@link #upload} gives a URL whose PUT or POST body is
 * handed to a consumer; {@link #download} gives a URL that serves fixed bytes on GET. Any other
 * request gets 404 (unknown URL) or 405 (wrong method). The certificate is self-signed, made by
 * the JDK's keytool.
 */
public final class Receiver {
    private static final String STORE_PASS = "standin";
    private static Receiver instance;

    private final HttpsServer server;
    private final Map<String, Consumer<byte[]>> uploads = new ConcurrentHashMap<>();
    private final Map<String, byte[]> downloads = new ConcurrentHashMap<>();

    private Receiver() throws Exception {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.setExecutor(Executors.newCachedThreadPool(work -> {
            Thread thread = new Thread(work, "vcenter-receiver");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        // started from a daemon thread, so that the server's own thread is one too and never holds the process
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    public static synchronized Receiver get() {
        if (instance == null) {
            try {
                instance = new Receiver();
            } catch (Exception e) {
                throw new IllegalStateException("vCenter stand-in: the transfer receiver cannot start", e);
            }
        }
        return instance;
    }

    /** A new URL; the body of each PUT or POST to it goes to {@code received}. */
    public String upload(Consumer<byte[]> received) {
        String path = newPath();
        uploads.put(path, received);
        return url(path);
    }

    /** A new URL that serves {@code content} on GET. */
    public String download(byte[] content) {
        String path = newPath();
        downloads.put(path, content);
        return url(path);
    }

    private static String newPath() {
        return "/transfer/" + UUID.randomUUID();
    }

    private String url(String path) {
        return "https://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = exchange.getRequestBody().readAllBytes();
            byte[] content = downloads.get(path);
            Consumer<byte[]> upload = uploads.get(path);
            if (content == null && upload == null) {
                exchange.sendResponseHeaders(404, -1);
            } else if (content != null && method.equals("GET")) {
                exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
                exchange.getResponseBody().write(content);
            } else if (upload != null && (method.equals("PUT") || method.equals("POST"))) {
                upload.accept(body);
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        File store = File.createTempFile("vcenter-receiver", ".p12");
        store.delete();
        try {
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "receiver", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "365", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", STORE_PASS, "-keypass", STORE_PASS)
                    .redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, STORE_PASS.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, STORE_PASS.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } finally {
            Files.deleteIfExists(store.toPath());
        }
    }
}
