// Stand-in for the Xenon engine: an in-memory JSON document store over HTTP on 127.0.0.1 with the /core/authn/basic login that hands out X-Xenon-Auth-Token.
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Settings (system properties): xenon.port (default 8000, 0 for a free port), xenon.user (default admin),
 * xenon.password (default secret). A document lives at the path it was posted to: POST stores it, GET
 * reads it, PATCH sets the fields it names. Any request but the login needs a token it handed out.
 */
public class XenonStandin {

    static final String LOGIN_PATH = "/core/authn/basic";
    static final String TOKEN_HEADER = "X-Xenon-Auth-Token";

    private final HttpServer server;
    private final String user;
    private final String password;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, ObjectNode> documents = new ConcurrentHashMap<>();
    private final ObjectMapper mapper = new ObjectMapper();

    public XenonStandin(int port, String user, String password) throws IOException {
        this.user = user;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Returns the port it listens on. */
    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (LOGIN_PATH.equals(path)) {
            String expected = "Basic " + Base64.getEncoder()
                    .encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
            if (!"POST".equals(method) || !expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                reply(exchange, 401, null);
                return;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            exchange.getResponseHeaders().add(TOKEN_HEADER, token);
            reply(exchange, 200, mapper.createObjectNode());
            return;
        }
        String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
        if (token == null || !tokens.contains(token)) {
            reply(exchange, 403, null);
            return;
        }
        ObjectNode document = documents.get(path);
        if ("GET".equals(method)) {
            reply(exchange, document == null ? 404 : 200, document);
            return;
        }
        JsonNode input;
        try {
            input = mapper.readTree(body);
        } catch (IOException e) {
            input = null;
        }
        if (!(input instanceof ObjectNode)) {
            reply(exchange, 400, null);
        } else if ("POST".equals(method)) {
            // The document is kept at the posted path itself and echoed back without the
            // documentSelfLink, documentVersion and other document fields that Xenon adds, whereas
            // in Xenon a POST to a factory creates a child service under the factory's path.
            documents.put(path, (ObjectNode) input);
            reply(exchange, 200, input);
        } else if (!"PATCH".equals(method)) {
            reply(exchange, 405, null);
        } else if (document == null) {
            reply(exchange, 404, null);
        } else {
            document.setAll((ObjectNode) input);
            reply(exchange, 200, document);
        }
    }

    private void reply(HttpExchange exchange, int status, JsonNode body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : mapper.writeValueAsBytes(body);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        XenonStandin standin = new XenonStandin(Integer.getInteger("xenon.port", 8000),
                System.getProperty("xenon.user", "admin"), System.getProperty("xenon.password", "secret"));
        System.out.println("Xenon stand-in listening on 127.0.0.1:" + standin.start());
    }
}
