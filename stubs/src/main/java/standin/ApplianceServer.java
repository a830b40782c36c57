// Stand-in for the monitoring appliance: one HTTPS server on 127.0.0.1 that keeps in memory what it is told.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Routes (all need Basic authentication as admin with the admin password):
 * POST /casa/node/master, GET /casa/cluster/status, GET|POST /casa/sysadmin/cluster/ntp,
 * POST /casa/cluster/security/postcert, POST /casa/upload (multipart), GET|POST /suite-api/api/credentials,
 * GET|POST /suite-api/api/adapters, PUT /suite-api/api/adapters/{id}/monitoringstate/start|stop,
 * GET|POST /suite-api/api/deployment/licenses, GET|POST /suite-api/api/auth/usergroups.
 * Settings: system properties appliance.port (443) and appliance.password.
 */
public class ApplianceServer {

	/** A route's work: returns the object sent back as JSON, or throws Refused. */
	public interface Handler {
		Object handle(HttpExchange exchange, String tail) throws IOException;
	}

	/** Ends a request with the given status and message. */
	public static class Refused extends RuntimeException {
		final int status;

		public Refused(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private static final Log logger = LogFactory.getLog(ApplianceServer.class);
	private static final ObjectMapper MAPPER = new ObjectMapper();
	private static final String STORE_PASS = "standin";

	private static final String PLUGIN_PATH = "/unicorn/api/";
	/** Where files are uploaded (no class of the code names a path). */
	public static final String UPLOAD_PATH = "/casa/upload";
	private static final List<String> SESSION_PARAMETERS = List.of("serverGuid", "vcIp", "page", "pageSize");

	private final String password;
	private final HttpsServer server;
	private X509Certificate certificate;

	// what the appliance was told
	private final List<Map<String, Object>> nodes = new ArrayList<>();
	/**
	 * All of this state lives in memory only and is lost when the process stops, whereas the
	 * appliance keeps its configuration.
	 */
	private String clusterState = "NONE";
	private final Map<String, Map<String, Object>> credentials = new LinkedHashMap<>();
	private final Map<String, Map<String, Object>> adapters = new LinkedHashMap<>();
	private final List<Map<String, Object>> licenses = new ArrayList<>();
	private final List<Map<String, Object>> ntpServers = new ArrayList<>();
	private final List<Map<String, Object>> userGroups = new ArrayList<>();
	private String postedCertificate;
	private final Map<String, byte[]> uploads = new LinkedHashMap<>();

	public ApplianceServer(int port, String password) throws Exception {
		this.password = password;
		// Listens on the loopback address only, so unlike the appliance it cannot be reached from
		// another machine.
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(makeSslContext()));
		route("/casa/node/master", this::configureMaster);
		route("/casa/cluster/status", this::clusterStatus);
		route("/casa/sysadmin/cluster/ntp", this::ntp);
		route("/casa/cluster/security/postcert", this::postCertificate);
		route(UPLOAD_PATH, this::upload);
		route("/suite-api/api/credentials", this::credentials);
		route("/suite-api/api/adapters", this::adapters);
		route("/suite-api/api/deployment/licenses", this::licenses);
		route("/suite-api/api/auth/usergroups", this::userGroups);
		route(PLUGIN_PATH, ApplianceServer::checkSession, this::pluginResource);
	}

	public static void main(String[] args) throws Exception {
		String password = System.getProperty("appliance.password");
		if (password == null) {
			System.err.println("Set -Dappliance.password=<admin password> (and -Dappliance.port, 443 by default)");
			System.exit(2);
		}
		ApplianceServer appliance = new ApplianceServer(Integer.getInteger("appliance.port", 443), password);
		appliance.start();
		System.out.println("Appliance stand-in on https://127.0.0.1:" + appliance.getPort());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public X509Certificate getCertificate() {
		return certificate;
	}

	/** Serves the path and all below it, after the Basic authentication check. */
	public void route(String path, Handler handler) {
		route(path, this::checkAuthentication, handler);
	}

	private void route(String path, Consumer<HttpExchange> check, Handler handler) {
		server.createContext(path, exchange -> {
			int status = 200;
			Object body;
			try {
				check.accept(exchange);
				body = handler.handle(exchange, exchange.getRequestURI().getPath().substring(path.length()));
				if ("POST".equals(exchange.getRequestMethod())) {
					status = 201;
				}
			} catch (Refused r) {
				status = r.status;
				body = Map.of("message", r.getMessage());
			} catch (RuntimeException | IOException e) {
				logger.error("request failed", e);
				status = 400;
				body = Map.of("message", String.valueOf(e.getMessage()));
			}
			logger.info(exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": " + status);
			byte[] bytes = body == null ? new byte[0] : MAPPER.writeValueAsBytes(body);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
	}

	private void checkAuthentication(HttpExchange exchange) {
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		String expected = "Basic " + Base64.getEncoder().encodeToString(("admin:" + password).getBytes(StandardCharsets.UTF_8));
		if (!expected.equals(header)) {
			exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"appliance\"");
			throw new Refused(401, "wrong user or password");
		}
	}

	private static void allow(HttpExchange exchange, String tail, String method) {
		if (!tail.isEmpty() || !method.equals(exchange.getRequestMethod())) {
			throw new Refused(405, exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " not supported");
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> readJson(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return MAPPER.readValue(in, Map.class);
		}
	}

	private static String newId() {
		return UUID.randomUUID().toString();
	}

	/** The node is the host the client called and keeps its first name; init completes the cluster at once. */
	private Object configureMaster(HttpExchange exchange, String tail) throws IOException {
		allow(exchange, tail, "POST");
		Map<String, Object> config = readJson(exchange);
		String address = exchange.getRequestHeaders().getFirst("Host");
		if (Boolean.TRUE.equals(config.get("dry-run"))) {
			return null;
		}
		Map<String, Object> node = nodes.stream().filter(n -> address.equals(n.get("address"))).findFirst().orElse(null);
		if (node == null) {
			node = new LinkedHashMap<>();
			node.put("address", address);
			node.put("uuid", newId());
			node.put("name", config.get("name"));
			nodes.add(node);
		}
		node.put("role", "MASTER");
		node.put("state", "CONFIGURED");
		if (config.get("ntp_servers") instanceof List) {
			ntpServers.clear();
			for (Object ntp : (List<?>) config.get("ntp_servers")) {
				ntpServers.add(Map.of("address", ntp));
			}
		}
		clusterState = Boolean.TRUE.equals(config.get("init")) ? "INITIALIZED"
				: "INITIALIZED".equals(clusterState) ? clusterState : "UNINITIALIZED";
		return null;
	}

	private Object clusterStatus(HttpExchange exchange, String tail) {
		allow(exchange, tail, "GET");
		Map<String, Object> status = new LinkedHashMap<>();
		status.put("cluster_state", clusterState);
		status.put("nodes_states", nodes);
		return status;
	}

	@SuppressWarnings("unchecked")
	private Object ntp(HttpExchange exchange, String tail) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			allow(exchange, tail, "POST");
			List<Map<String, Object>> servers = (List<Map<String, Object>>) readJson(exchange).get("time_servers");
			ntpServers.clear();
			ntpServers.addAll(servers);
			return null;
		}
		allow(exchange, tail, "GET");
		return Map.of("time_servers", ntpServers);
	}

	private Object postCertificate(HttpExchange exchange, String tail) throws IOException {
		allow(exchange, tail, "POST");
		// The text is only stored: it is never parsed, checked or put in use, and the server keeps
		// presenting the certificate made at start-up.
		postedCertificate = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		return null;
	}

	/** Keeps a multipart upload under the file name that its part names. */
	private Object upload(HttpExchange exchange, String tail) throws IOException {
		allow(exchange, tail, "POST");
		byte[] body = exchange.getRequestBody().readAllBytes();
		Matcher name = Pattern.compile("filename=\"([^\"]*)\"")
				.matcher(new String(body, StandardCharsets.ISO_8859_1));
		if (!name.find()) {
			throw new Refused(400, "no file in the upload");
		}
		// The whole multipart body, boundaries and part headers included, is stored under the
		// name; nothing is unpacked or installed.
		uploads.put(name.group(1), body);
		return Map.of("fileName", name.group(1), "size", body.length);
	}

	private Object credentials(HttpExchange exchange, String tail) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			allow(exchange, tail, "POST");
			return addCredential(readJson(exchange));
		}
		allow(exchange, tail, "GET");
		return Map.of("credentialInstances", credentials.values());
	}

	private Map<String, Object> addCredential(Map<String, Object> credential) {
		if (credential.get("id") != null) {
			Map<String, Object> known = credentials.get(credential.get("id"));
			if (known == null) {
				throw new Refused(404, "no credential " + credential.get("id"));
			}
			return known;
		}
		credential.put("id", newId());
		credentials.put((String) credential.get("id"), credential);
		return credential;
	}

	/** Adds an adapter instance with its credential, lists them, or starts and stops one. */
	@SuppressWarnings("unchecked")
	private Object adapters(HttpExchange exchange, String tail) throws IOException {
		String method = exchange.getRequestMethod();
		if ("PUT".equals(method) && tail.matches("/[^/]+/monitoringstate/(start|stop)")) {
			String[] parts = tail.split("/");
			Map<String, Object> adapter = adapters.get(parts[1]);
			if (adapter == null) {
				throw new Refused(404, "no adapter instance " + parts[1]);
			}
			// Only the recorded state changes; no data is collected either way.
			adapter.put("monitoringState", "start".equals(parts[3]) ? "STARTED" : "STOPPED");
			return adapter;
		}
		if ("GET".equals(method)) {
			allow(exchange, tail, "GET");
			return Map.of("adapterInstancesInfoDto", adapters.values());
		}
		allow(exchange, tail, "POST");
		Map<String, Object> request = readJson(exchange);
		Object kind = request.get("adapterKindKey");
		Map<String, Object> credential = (Map<String, Object>) request.get("credential");
		if (credential != null) {
			Object credentialKind = credential.get("id") != null && credentials.containsKey(credential.get("id"))
					? credentials.get(credential.get("id")).get("adapterKindKey") : credential.get("adapterKindKey");
			if (!kind.equals(credentialKind)) {
				throw new Refused(400, "credential kind of " + credentialKind + " does not belong to adapter kind " + kind);
			}
			credential = addCredential(credential);
		}
		Map<String, Object> resourceKey = new LinkedHashMap<>();
		resourceKey.put("name", request.get("name"));
		resourceKey.put("adapterKindKey", kind);
		resourceKey.put("resourceIdentifiers", request.get("resourceIdentifiers"));
		Map<String, Object> adapter = new LinkedHashMap<>();
		adapter.put("id", newId());
		adapter.put("resourceKey", resourceKey);
		adapter.put("description", request.get("description"));
		adapter.put("credentialInstanceId", credential == null ? null : credential.get("id"));
		adapter.put("monitoringState", "STOPPED");
		adapters.put((String) adapter.get("id"), adapter);
		return adapter;
	}

	@SuppressWarnings("unchecked")
	private Object licenses(HttpExchange exchange, String tail) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			allow(exchange, tail, "POST");
			for (Map<String, Object> license : (List<Map<String, Object>>) readJson(exchange).get("solutionLicenses")) {
				license.put("id", newId());
				licenses.add(license);
			}
			return Map.of("solutionLicenses", licenses);
		}
		allow(exchange, tail, "GET");
		return Map.of("solutionLicenses", licenses);
	}

	private Object userGroups(HttpExchange exchange, String tail) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			allow(exchange, tail, "POST");
			Map<String, Object> group = readJson(exchange);
			group.put("id", newId());
			userGroups.add(group);
			return group;
		}
		allow(exchange, tail, "GET");
		return Map.of("userGroups", userGroups);
	}

	private SSLContext makeSslContext() throws Exception {
		// A new key pair is made each time a server is built, so the certificate and its
		// thumbprint differ on every start, unlike the appliance's lasting certificate.
		KeyStore keyStore = selfSignedKeyStore("appliance");
		certificate = (X509Certificate) keyStore.getCertificate("appliance");
		return sslContext(keyStore);
	}

	/** A self-signed certificate for 127.0.0.1, made by the JDK's keytool into a keystore (also used by the vCenter stand-in's receiver). */
	public static KeyStore selfSignedKeyStore(String alias) throws Exception {
		File store = File.createTempFile(alias, ".p12");
		store.delete();
		try {
			String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
			Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", alias, "-keyalg", "RSA",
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
			return keyStore;
		} finally {
			Files.deleteIfExists(store.toPath());
		}
	}

	/** A server context that presents the keystore's certificate. */
	public static SSLContext sslContext(KeyStore keyStore) throws Exception {
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, STORE_PASS.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		return context;
	}

	/** The plug-in's views need the vCenter session: its cookie and its server GUID. */
	private static void checkSession(HttpExchange exchange) {
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookie == null || !cookie.matches(".*JSESSIONID=[^;]+.*") || queryParameters(exchange).get("serverGuid").isEmpty()) {
			throw new Refused(401, "no vCenter session");
		}
	}

	private static Map<String, String> queryParameters(HttpExchange exchange) {
		Map<String, String> parameters = new LinkedHashMap<>();
		parameters.put("serverGuid", "");
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] nameValue = pair.split("=", 2);
			parameters.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
		return parameters;
	}

	/**
	 * A plug-in view: the resource of that name in the data file that the setting appliance.data
	 * names. A list keeps the entries whose fields equal the request's other non-empty parameters,
	 * then the page (from 1) of pageSize entries when both are given.
	 */
	private Object pluginResource(HttpExchange exchange, String resource) throws IOException {
		allow(exchange, "", "GET");
		// Views are canned: the data file is read anew on each request, so edits to it show at
		// once, and nothing sent to the other routes ever appears in them.
		File file = new File(System.getProperty("appliance.data", "stubs/appliance-data.json"));
		JsonNode data = MAPPER.readTree(file).get(resource);
		if (data == null) {
			throw new Refused(404, "no resource " + resource);
		}
		if (!data.isArray()) {
			return data;
		}
		Map<String, String> parameters = queryParameters(exchange);
		List<JsonNode> entries = new ArrayList<>();
		for (JsonNode entry : data) {
			boolean matches = true;
			for (Map.Entry<String, String> parameter : parameters.entrySet()) {
				if (!SESSION_PARAMETERS.contains(parameter.getKey()) && !parameter.getValue().isEmpty()
						&& !parameter.getValue().equals(entry.path(parameter.getKey()).asText())) {
					matches = false;
				}
			}
			if (matches) {
				entries.add(entry);
			}
		}
		if (!parameters.getOrDefault("page", "").isEmpty() && !parameters.getOrDefault("pageSize", "").isEmpty()) {
			int size = Integer.parseInt(parameters.get("pageSize"));
			int from = Math.min(entries.size(), (Integer.parseInt(parameters.get("page")) - 1) * size);
			entries = entries.subList(from, Math.min(entries.size(), from + size));
		}
		return entries;
	}
}
