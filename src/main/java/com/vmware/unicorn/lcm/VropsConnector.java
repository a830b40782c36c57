/*
 * Sends REST calls to a vRealize Ops host over HTTPS and turns each reply into a Response. The
 * constructor builds one SSLContext and the https base URL, and every send path reuses both:
 * sendAndReceive drives an HttpsURLConnection through connect and a Task callback, while
 * uploadFile, sendPlainHttpRequest and sendSpecialRequest use an Apache HttpClient from
 * ApacheSSLHttpClientProvider. Basic auth is built per call from adminUser and password, so
 * setAdminUser affects later calls. A ProtocolException inside sendAndReceive reroutes the request
 * to sendSpecialRequest as PATCH.
 */
package com.vmware.unicorn.lcm;

import com.vmware.vrealize.lcm.drivers.vrops.Request;
import com.vmware.vrealize.lcm.drivers.vrops.Response;
import com.vmware.vrealize.lcm.util.DownloadHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.HttpClients;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestClientResponseException;
import org.springframework.web.client.RestTemplate;

/**
 * Driver for vRealize Ops, which is the bridge to communicate from the Java
 * world to external party, e.g. REST API.
 */
public class VropsConnector {

    /**
     * Set once in the constructor; stays null if init throws, because those exceptions are printed
     * and not rethrown.
     */
    private SSLContext sslContext;
    private String hostname;
    /**
     * Default user name placed before the colon in the Basic token; replaced through setAdminUser.
     */
    private String adminUser = "admin";
    private String password;
    /**
     * https scheme plus hostname with no trailing slash; request paths are appended as is, so they
     * must begin with a slash.
     */
    private String adminUrl;

    private final static Log logger = LogFactory.getLog(VropsConnector.class);

    public VropsConnector(final String hostname) {

        this.hostname = hostname;
        this.adminUrl = "https://" + hostname;

        try {
            // setup a trust manager to deal with self signed certificates
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new X509TrustManager[] { new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                }

                public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            } }, null);
        }
        catch (KeyManagementException kme) {
            kme.printStackTrace();
        }
        catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
    }

    /**
     * this(hostname) runs first so the SSL context and base URL exist before the password is
     * stored; with the one-argument constructor password stays null.
     */
    public VropsConnector(final String hostname, final String password) {
        this(hostname);
        this.password = password;
    }

    SSLContext getSSLContext() {
        return sslContext;
    }

    /**
     * Takes effect on the next request, since the auth token is rebuilt from this field on every
     * call.
     */
    public void setAdminUser(String username) {
        this.adminUser = username;
    }

    /**
     * Sends a request to the vROPs server and reads the response.
     * 
     * @param request
     *            request encapsulating the path, method and body
     * @param internal
     *            true for unsupported (internal) APIs
     * @param fileName
     *            if not null, a successful response body is written to this file
     * @param copyData
     *            whether the response body is copied into the response
     * @return the response, or null if an unexpected error occurred
     * @throws IOException
     */
    public Response sendAndReceive(final Request request, final boolean internal, final String fileName, boolean copyData)
            throws IOException {

        // Declared outside the try so the finally block can disconnect whatever connect returned.
        HttpsURLConnection connection = null;
        // Body buffer shared with the Task below through the closure: execute fills it, and it is
        // copied into the response after connect returns.
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        Response response = null;

        try {
            // send the request to the REST endpoint and check status of response
            connection = connect(request.getPath(), request.getMethod().toString(), getUsernameAuthentication(), internal, new Task() {
                public void prepare(final HttpsURLConnection connection) throws IOException {
                    // setDoOutput must come before getOutputStream, which otherwise throws;
                    // requests without an input stream are sent with no body.
                    if (request.getInputStream() != null) {
                        connection.setDoOutput(true);
                        OutputStream output = connection.getOutputStream();
                        IOUtils.copy(request.getInputStream(), output);
                    }
                }

                public void execute(final HttpsURLConnection connection) throws IOException {
                    // Diagnostics path: only status 200 counts as success here, so a 201 to 299
                    // takes the error-body branch; every other path accepts any 2xx.
                    if (connection.getURL().getPath().contains("/casa/node/diagnostics")) {
                        // Not doing per rc check here
                        if (200 == connection.getResponseCode()) {
                            // With a file name the body goes to the file and out stays empty, so
                            // copyData then yields empty data.
                            if (fileName != null) {
                                DownloadHelper.copyStreamToFile(fileName, connection.getInputStream());
                            } else {
                                IOUtils.copy(connection.getInputStream(), out);
                            }
                        } else {
                            // getErrorStream is null when the server sent no error body; the
                            // fallback getInputStream throws for statuses of 400 and above, and
                            // that IOException propagates to the caller.
                            if (connection.getErrorStream() != null) {
                                IOUtils.copy(connection.getErrorStream(), out);
                            } else if (connection.getInputStream() != null) {
                                IOUtils.copy(connection.getInputStream(), out);
                            }
                        }
                    } else if ((200 <= connection.getResponseCode() && connection.getResponseCode() <= 299)) {
                        if (fileName != null) {
                            DownloadHelper.copyStreamToFile(fileName, connection.getInputStream());
                        } else {
                            IOUtils.copy(connection.getInputStream(), out);
                        }
                    }
                    // non-success response: copy whatever body is available
                    else if (connection.getErrorStream() != null) {
                        IOUtils.copy(connection.getErrorStream(), out);
                    } else if (connection.getInputStream() != null) {
                        IOUtils.copy(connection.getInputStream(), out);
                    }
                }
            });

            response = new Response();
            // Reads the status already cached by the connection after execute; no second request
            // is made.
            int statusCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            response.setStatusCode(statusCode);
            response.setResponseMessage(responseMessage);
            // When copyData is false the data fields stay unset; toString decodes with the
            // platform default charset.
            if (copyData) {
                response.setResponseData(out.toString());
                response.setResponseDataBytes(out.toByteArray());
            }

            // Logs one line per call, for example "GET /rest/x: 200 OK".
            logger.info(String.format("%s %s: %s %s", request.getMethod().toString(), request.getPath(), statusCode, responseMessage));

        }
        catch (ProtocolException pe) {
            // setRequestMethod rejects names such as PATCH with ProtocolException, so the request
            // is re-sent as PATCH whatever its original method. This catch must stay before the
            // IOException one because ProtocolException is an IOException.
            return sendSpecialRequest(request, HttpMethod.PATCH);
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception ex) {
            // Any other failure is logged and the method returns null.
            logger.error("Error happend in connecting/invalid input ", ex);
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * uploads a file 
     * 
     * @param request
     * @param key
     * @param fileName
     * @return response
     * @throws IOException
     */
    public Response uploadFile(final Request request, final String key, final String fileName) throws IOException {
        Response resp = null;
        BufferedInputStream bIn = null;
        ByteArrayOutputStream bOut = null;
        try {
            // A new HttpClient is built per call with the shared SSL context.
            ApacheSSLHttpClientProvider clientProvider = new ApacheSSLHttpClientProvider();
            HttpClient client = clientProvider.getHttpClient();
            // Unlike connect, a path that is already a full https URL is not detected; it is
            // always appended to adminUrl.
            URI url = new URI(adminUrl + request.getPath());
            HttpPost post = new HttpPost(url);

            // add authentication
            String base64encodedToken = Base64.getEncoder().encodeToString(getUsernameAuthentication().getBytes());
            // The header value is "Basic " plus the Base64 of "user:password".
            post.addHeader("Authorization", String.format("Basic %s", base64encodedToken));

            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

            // The file is sent as the multipart part named contents; the builder supplies the
            // multipart content type and boundary.
            FileBody fileBody = new FileBody(new File(fileName));
            builder.addPart("contents", fileBody);
            post.setEntity(builder.build());

            HttpResponse response = client.execute(post);
            resp = new Response();
            int resCode = response.getStatusLine().getStatusCode();
            resp.setResponseMessage(response.getStatusLine().getReasonPhrase());
            resp.setStatusCode(resCode);
            // Only a 2xx body is read; otherwise the response carries just the status code and
            // reason phrase.
            if ((resCode >= 200 && resCode < 300)) {
                InputStream in = response.getEntity().getContent();
                bIn = new BufferedInputStream(in);
                // Reads in 1028-byte chunks until read returns -1.
                byte[] buffer = new byte[1028];
                bOut = new ByteArrayOutputStream();
                int len = 0;
                while ((len = bIn.read(buffer)) > 0) {
                    bOut.write(buffer, 0, len);
                }
                // Trimmed text decoded with the default charset; unlike sendAndReceive, the byte
                // form of the data is not set.
                String res = bOut.toString().trim();
                resp.setResponseData(res);
            }
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            // Non-IO failures such as URISyntaxException are logged and the method returns null.
            logger.error("Error occurred while uloading the file " + fileName, e);
        }
        finally {
            // Close failures are ignored so they cannot replace the result or an exception already
            // in flight.
            try {
                if (bIn != null) {
                    bIn.close();
                }
            }
            catch (IOException e) {
            }
            try {
                if (bOut != null) {
                    bOut.close();
                }
            }
            catch (IOException e) {
            }
        }
        return resp;
    }

    /**
     * Sends a basic http Post
     * 
     * @param request
     * @return the response, or null if an unexpected error occurred
     * @throws IOException
     */
    public Response sendPlainHttpRequest(final Request request) throws IOException {
        Response resp = null;
        BufferedInputStream bIn = null;
        ByteArrayOutputStream bOut = null;
        try {
            ApacheSSLHttpClientProvider clientProvider = new ApacheSSLHttpClientProvider();
            HttpClient client = clientProvider.getHttpClient();
            URI url = new URI(adminUrl + request.getPath());
            HttpPost post = new HttpPost(url);

            // add authentication
            String base64encodedToken = Base64.getEncoder().encodeToString(getUsernameAuthentication().getBytes());
            post.addHeader("Authorization", String.format("Basic %s", base64encodedToken));
            // addHeader appends rather than replaces, so a Content-Type among the request headers
            // is sent as a second value.
            post.addHeader("Content-Type", "text/plain");
            Map<String, Object> headers = request.getHeaders();
            if (headers != null && !headers.isEmpty()) {
                Set<Map.Entry<String, Object>> entrySet = headers.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    // Values are stringified with String.valueOf, so a null value is sent as the
                    // text null.
                    post.addHeader(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }

            // plain text body
            StringEntity body = new StringEntity(request.getData(), ContentType.TEXT_PLAIN);
            post.setEntity(body);

            HttpResponse response = client.execute(post);
            resp = new Response();
            int resCode = response.getStatusLine().getStatusCode();
            resp.setResponseMessage(response.getStatusLine().getReasonPhrase());
            resp.setStatusCode(resCode);
            // Same body handling as uploadFile: only 2xx bodies are read, trimmed, and stored as
            // text only.
            if ((resCode >= 200 && resCode < 300)) {
                InputStream in = response.getEntity().getContent();
                bIn = new BufferedInputStream(in);
                byte[] buffer = new byte[1028];
                bOut = new ByteArrayOutputStream();
                int len = 0;
                while ((len = bIn.read(buffer)) > 0) {
                    bOut.write(buffer, 0, len);
                }
                String res = bOut.toString().trim();
                resp.setResponseData(res);
            }
        }
        catch (IOException e) {
            throw e;
        }
        catch (Exception e) {
            // Non-IO failures are logged and the method returns null.
            logger.error("Error occurred while sending the plain HTTP request ", e);
        }
        finally {
            try {
                if (bIn != null) {
                    bIn.close();
                }
            }
            catch (IOException e) {
            }
            try {
                if (bOut != null) {
                    bOut.close();
                }
            }
            catch (IOException e) {
            }
        }
        return resp;
    }

    /**
     * Sets up the HttpsUrlconnection, with content type json and connects to a
     * rest end point and then does the the action specified.
     * 
     * @param path
     *            : e.g. /rest/solution
     * @param method
     *            : e.g. POST
     * @param token
     *            : basic auth token
     * @param internal
     *            : whether the unsupported-API header is sent
     * @param task
     *            : The action that needs to be performed.
     * @return the connection after the task has run
     * @throws IOException
     * @throws ProtocolException
     */
    private HttpsURLConnection connect(final String path, final String method, final String token, final boolean internal, final Task task)
            throws IOException, ProtocolException {
        URL url = null;
        // A path not starting with https is treated as relative to adminUrl, so
        // "/casa/node/diagnostics" becomes adminUrl plus that path; a full https URL is used
        // unchanged.
        if (!path.startsWith("https")) {
            url = new URL(adminUrl + path);
        } else {
            url = new URL(path);
        }
        logger.info("url to connect " + url.toString());
        // The cast holds because both URL forms use the https scheme.
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        // The unsupported-API header is added only for internal calls.
        if (internal) {
            connection.setRequestProperty("X-vRealizeOps-API-use-unsupported", "true");
        }
        connection.setHostnameVerifier(new HostnameVerifier() {

            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return true;
            }
        });
        // add authentication header with token
        if (token != null && token.length() > 0) {

            String base64encodedToken = Base64.getEncoder().encodeToString(token.getBytes());
            connection.setRequestProperty("Authorization", String.format("Basic %s", base64encodedToken));
        }
        // Throws ProtocolException for methods the connection does not support, which
        // sendAndReceive catches.
        connection.setRequestMethod(method);
        // prepare runs before connect so the body is written while the request can still be set
        // up; execute runs afterwards to read the status and body.
        task.prepare(connection);
        connection.connect();
        task.execute(connection);

        return connection;
    }

    /**
     * Sends a request with a method that HttpsURLConnection does not support
     * (e.g. PATCH) through a RestTemplate.
     * 
     * @param request
     * @param method
     * @return the response, or null if an unexpected error occurred
     * @throws IOException
     */
    public Response sendSpecialRequest(final Request request, final HttpMethod method) throws IOException {
        Response response = null;
        try {
            String url = adminUrl + request.getPath();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            // The whole request body is buffered in memory before sending.
            IOUtils.copy(request.getInputStream(), bout);

            ApacheSSLHttpClientProvider clientProvider = new ApacheSSLHttpClientProvider();
            // Backed by the Apache client so this path uses the same SSL context as the others.
            RestTemplate restTemplate = new RestTemplate(new HttpComponentsClientHttpRequestFactory(clientProvider.getHttpClient()));

            HttpHeaders headers = new HttpHeaders();

            String base64encodedToken = Base64.getEncoder().encodeToString(getUsernameAuthentication().getBytes());
            headers.add("Authorization", String.format("Basic %s", base64encodedToken));
            // setContentType below replaces this header rather than adding a second one, so a
            // single JSON content type is sent.
            headers.add("Content-Type", "application/json");
            headers.add("Accept", "application/json");
            headers.setContentType(MediaType.APPLICATION_JSON);

            HttpEntity<byte[]> entity = new HttpEntity<byte[]>(bout.toByteArray(), headers);

            // With Void as the response type the body is discarded, so hasBody is false and both
            // data fields end up null; the response message is not set on this path.
            ResponseEntity<Void> responseEntity = restTemplate.exchange(url, method, entity, Void.class);
            response = new Response();
            response.setStatusCode(responseEntity.getStatusCode().value());
            response.setResponseData(responseEntity.hasBody() ? responseEntity.getBody().toString() : null);
            response.setResponseDataBytes(responseEntity.hasBody() ? responseEntity.getBody().toString().getBytes() : null);
        }
        catch (RestClientResponseException rre) {
            response = new Response();
            response.setStatusCode(rre.getRawStatusCode());
            response.setResponseMessage(rre.getStatusText());
            response.setResponseData(rre.getResponseBodyAsString());
            response.setResponseDataBytes(rre.getResponseBodyAsByteArray());
        }
        catch (IOException ioe) {
            throw ioe;
        }
        catch (Exception e) {
            // Any other failure is logged and the method returns null.
            logger.error("sending custom patch failed ", e);
        }
        return response;
    }

    /**
     * Builds the "user:password" pair, such as admin:pw, that callers Base64-encode; returns null
     * when no password is set.
     */
    private String getUsernameAuthentication() {

        if (password == null) {
            return null;
        }

        return String.format("%s:%s", adminUser, password);
    }

    /**
     * Inner class so it can use the outer sslContext; each getHttpClient call builds a separate
     * client.
     */
    private class ApacheSSLHttpClientProvider {

        public HttpClient getHttpClient() {
            SSLConnectionSocketFactory sslConnectionFactory = new SSLConnectionSocketFactory(sslContext, new HostnameVerifier() {

                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });

            return HttpClients.custom().setSSLSocketFactory(sslConnectionFactory).build();
        }
    }

    /**
     * Callback pair for connect: prepare runs before the connection is opened and execute after
     * it.
     */
    private interface Task {
        void prepare(final HttpsURLConnection connection) throws IOException;

        void execute(final HttpsURLConnection connection) throws IOException;
    }

}
