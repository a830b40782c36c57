// Stand-in for the vCenter client API: the HTTPS receiver on 127.0.0.1 (free port) that lease disk uploads go to.
package standin.vcenter;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLContext;

import standin.ApplianceServer;

/**
 * One HTTPS server on 127.0.0.1, with a self-signed certificate, that runs while some path is
 * served: {@link #url} serves a path with a handler and gives its URL, {@link #remove} ends it.
 */
public final class TransferServer {
    private static SSLContext sslContext;
    private static HttpsServer server;
    private static final Set<String> PATHS = new HashSet<>();

    private TransferServer() {
    }

    public static synchronized String url(String path, HttpHandler handler) {
        try {
            if (server == null) {
                if (sslContext == null) {
                    sslContext = ApplianceServer.sslContext(ApplianceServer.selfSignedKeyStore("vcenter"));
                }
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
                server.start();
            }
        } catch (Exception e) {
            throw new IllegalStateException("vCenter stand-in: the transfer receiver cannot start", e);
        }
        server.createContext(path, handler);
        PATHS.add(path);
        return "https://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Stops serving the path; the server stops with the last one. */
    public static synchronized void remove(String path) {
        if (PATHS.remove(path)) {
            server.removeContext(path);
        }
        if (PATHS.isEmpty() && server != null) {
            server.stop(0);
            server = null;
        }
    }
}
