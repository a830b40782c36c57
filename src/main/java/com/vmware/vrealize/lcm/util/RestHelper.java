/*
 * Performs one HTTP or HTTPS request with java.net connections and collects the status, message
 * and body into a ResponseType. Each public readRemote method packs its body-writing and
 * response-reading steps into a Task or HttpTask and passes it to connect or connectHttp. These
 * open the connection, set the auth header, call prepare to write the body, connect, record status
 * and message, then call execute. On 2xx the body goes either to a file through DownloadHelper or
 * into a memory buffer. Otherwise any error stream is buffered, and the buffer becomes output data
 * only when no download folder is given.
 */
package com.vmware.vrealize.lcm.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RestHelper {

    private static final Log logger = LogFactory.getLog(RestHelper.class);

    /**
     * HTTPS shortcut with Basic auth, no Content-Type and no download folder, so the reply is
     * returned in output data.
     */
    public static ResponseType readRemoteData (String url, String method, String token, final InputStream is) throws IOException {

        return readRemoteData(url, method, token, is, false, null, null);
    }

    /**
     * Plain-HTTP counterpart of the shortcut above, with Basic auth and the reply kept in memory.
     */
    public static ResponseType readRemoteHttpData (String url, String method, String token, final InputStream is) throws IOException {

        return readRemoteHttpData(url, method, token, is, false, null, null);
    }

    /**
     * Plain-HTTP request. Any body is sent with a fixed JSON UTF-8 Content-Type.
     */
    public static ResponseType readRemoteHttpData (String url, String method, String token, final InputStream is, final boolean isBearerToken, final String contentType, final String downloadFolderPath) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final ResponseType responseType = connectHttp(new URL(url), method, token, isBearerToken, new HttpTask() {
            @Override
            public void prepare(HttpURLConnection connection) throws IOException {
                if (is != null) {
                    // setDoOutput must precede getOutputStream, because HttpURLConnection refuses
                    // to hand out an output stream otherwise. getOutputStream also opens the
                    // connection.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf8");
                    OutputStream output = connection.getOutputStream();
                    IOUtils.copy(is, output);
                }
            }

            @Override
            public void execute(HttpURLConnection connection) throws IOException {
                // The status range 200–299 is inclusive. For example, 204 takes the body path and
                // 404 takes the error-stream path.
                if (200 <= connection.getResponseCode() && connection.getResponseCode() <= 299) {
                    if (StringUtils.isNotBlank(downloadFolderPath)) {
                        // In download mode the reply goes to a file and out stays empty.
                        DownloadHelper.copyStreamToFile(downloadFolderPath, connection.getInputStream());
                    } else {
                        IOUtils.copy(connection.getInputStream(), out);
                    }
                } else if (connection.getErrorStream() != null) {
                    IOUtils.copy(connection.getErrorStream(), out);
                }
            }
        });

        // With a download folder, output data is left unset rather than set to an empty buffer.
        if (StringUtils.isBlank(downloadFolderPath)) {
            responseType.setOutputData(out.toString());
        }

        return responseType;
    }

    /**
     * HTTPS request. Content-Type is sent only when a body exists and contentType is not blank.
     */
    public static ResponseType readRemoteData (String url, String method, String token, final InputStream is, final boolean isBearerToken, final String contentType, final String downloadFolderPath) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final ResponseType responseType = connect(new URL(url), method, token, isBearerToken, new Task() {
            @Override
            public void prepare(HttpsURLConnection connection) throws IOException{
                if (is != null) {
                    connection.setDoOutput(true);
                    if (StringUtils.isNotBlank(contentType)) {
                        connection.setRequestProperty("Content-Type", contentType);
                    }
                    OutputStream output = connection.getOutputStream();
                    IOUtils.copy(is, output);
                }
            }

            @Override
            public void execute(HttpsURLConnection connection) throws IOException{
                logger.info("RestHelper execute methode connection.getResponseCode : " + connection.getResponseCode());
                if (200 <= connection.getResponseCode() && connection.getResponseCode() <= 299) {
                    if (StringUtils.isNotBlank(downloadFolderPath)) {
                        DownloadHelper.copyStreamToFile(downloadFolderPath, connection.getInputStream());
                    } else {
                        IOUtils.copy(connection.getInputStream(), out);
                    }
                } else if (connection.getErrorStream() != null) {
                    IOUtils.copy(connection.getErrorStream(), out);
                }
            }
        });

        if (StringUtils.isBlank(downloadFolderPath)) {
            responseType.setOutputData(out.toString());
        }

        return responseType;
    }

    /**
     * Same as the HTTPS variant above, but can send the token as a JSESSIONID cookie when
     * isSessionId is true and isBearerToken is false.
     */
    public static ResponseType readRemoteData (String url, String method, String token, final InputStream is, final boolean isBearerToken, final boolean isSessionId, final String contentType, final String downloadFolderPath) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final ResponseType responseType = connect(new URL(url), method, token, isBearerToken, isSessionId, new Task() {
            @Override
            public void prepare(HttpsURLConnection connection) throws IOException{
                if (is != null) {
                    connection.setDoOutput(true);
                    if (StringUtils.isNotBlank(contentType)) {
                        connection.setRequestProperty("Content-Type", contentType);
                    }
                    OutputStream output = connection.getOutputStream();
                    IOUtils.copy(is, output);
                }
            }

            @Override
            public void execute(HttpsURLConnection connection) throws IOException{
                logger.info("RestHelper execute methode connection.getResponseCode : " + connection.getResponseCode());
                if (200 <= connection.getResponseCode() && connection.getResponseCode() <= 299) {
                    if (StringUtils.isNotBlank(downloadFolderPath)) {
                        DownloadHelper.copyStreamToFile(downloadFolderPath, connection.getInputStream());
                    } else {
                        IOUtils.copy(connection.getInputStream(), out);
                    }
                } else if (connection.getErrorStream() != null) {
                    IOUtils.copy(connection.getErrorStream(), out);
                }
            }
        });

        if (StringUtils.isBlank(downloadFolderPath)) {
            responseType.setOutputData(out.toString());
        }

        return responseType;
    }

    /**
     * Adds optional Accept and Accept-Charset headers. Like Content-Type, they are set only when a
     * body is sent.
     */
    public static ResponseType readRemoteData (String url, String method, String token, final InputStream is, final boolean isBearerToken, final String contentType, final String acceptType, final String acceptCharset, final String downloadFolderPath) throws IOException {

        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final ResponseType responseType = connect(new URL(url), method, token, isBearerToken, new Task() {
            @Override
            public void prepare(HttpsURLConnection connection) throws IOException{
                if (is != null) {
                    connection.setDoOutput(true);
                    if (StringUtils.isNotBlank(contentType)) {
                        connection.setRequestProperty("Content-Type", contentType);
                    }
                    if (StringUtils.isNotBlank(acceptType)) {
                        connection.setRequestProperty("Accept", acceptType);
                    }
                    if (StringUtils.isNotBlank(acceptCharset)) {
                        connection.setRequestProperty("Accept-Charset", acceptCharset);
                    }
                    OutputStream output = connection.getOutputStream();
                    IOUtils.copy(is, output);
                }
            }

            @Override
            public void execute(HttpsURLConnection connection) throws IOException{
                logger.info("RestHelper execute methode connection.getResponseCode : " + connection.getResponseCode());
                if (200 <= connection.getResponseCode() && connection.getResponseCode() <= 299) {
                    if (StringUtils.isNotBlank(downloadFolderPath)) {
                        DownloadHelper.copyStreamToFile(downloadFolderPath, connection.getInputStream());
                    } else {
                        IOUtils.copy(connection.getInputStream(), out);
                    }
                } else if (connection.getErrorStream() != null) {
                    IOUtils.copy(connection.getErrorStream(), out);
                }
            }
        });

        if (StringUtils.isBlank(downloadFolderPath)) {
            responseType.setOutputData(out.toString());
        }

        return responseType;
    }

    /**
     * Two-phase callback for HTTPS. prepare runs before connect to set headers and write the body,
     * and execute runs after status and message are recorded to read the reply.
     */
    protected interface Task {
        void prepare(HttpsURLConnection connection) throws IOException;
        void execute(HttpsURLConnection connection) throws IOException;
    }

    /**
     * Same two phases as Task, for plain HTTP connections.
     */
    protected interface HttpTask {
        void prepare(HttpURLConnection connection) throws IOException;
        void execute(HttpURLConnection connection) throws IOException;
    }

    /**
     * Opens an HTTPS connection using CertificateUtil's socket factory. A null or empty token adds
     * no auth header. Otherwise the token becomes a Bearer value, or is Base64-encoded as-is for
     * Basic, so callers pass "user:password". Example: "a:b" is sent as "Basic YTpi".
     */
    protected static ResponseType connect (URL url, String method, String token, boolean isBearerToken, Task task) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setSSLSocketFactory(CertificateUtil.getSslContext().getSocketFactory());
        ResponseType responseType = new ResponseType();
        connection.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                return true;
            }
        });

        if (token != null && token.length() > 0) {
            if (isBearerToken) {
                connection.setRequestProperty("Authorization", String.format("Bearer %s", token));
            } else {
                String base64encodedToken = Base64.getEncoder().encodeToString(token.getBytes());
                connection.setRequestProperty("Authorization", String.format("Basic %s", base64encodedToken));
            }
        }

        // The method must be set before prepare, because writing the body opens the connection and
        // the method can no longer change after that.
        connection.setRequestMethod(method);
        task.prepare(connection);
        // When prepare has already opened the connection by writing a body, this call has no
        // further effect.
        connection.connect();
        try {
            // getResponseCode waits for the reply. IOExceptions are printed and rethrown, and the
            // connection is disconnected on every path.
            int statusCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            responseType.setStatusCode(statusCode);
            responseType.setResponseMessage(responseMessage);
            logger.debug(String.format("%s %s: %s %s", method, url, statusCode, responseMessage));
            task.execute(connection);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            connection.disconnect();
        }
        return responseType;
    }

    /**
     * Token precedence is Bearer first, then JSESSIONID cookie, then Basic. isSessionId matters
     * only when isBearerToken is false.
     */
    protected static ResponseType connect (URL url, String method, String token, boolean isBearerToken, boolean isSessionId, Task task) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
        connection.setSSLSocketFactory(CertificateUtil.getSslContext().getSocketFactory());
        ResponseType responseType = new ResponseType();
        connection.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession sslSession) {
                return true;
            }
        });

        if (token != null && token.length() > 0) {
            if (isBearerToken) {
                connection.setRequestProperty("Authorization", String.format("Bearer %s", token));
            } else if (isSessionId) {
                connection.setRequestProperty("Cookie", "JSESSIONID=" + token);
            } else {
                String base64encodedToken = Base64.getEncoder().encodeToString(token.getBytes());
                connection.setRequestProperty("Authorization", String.format("Basic %s", base64encodedToken));
            }
        }

        connection.setRequestMethod(method);
        task.prepare(connection);
        connection.connect();
        try {
            int statusCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            responseType.setStatusCode(statusCode);
            responseType.setResponseMessage(responseMessage);
            logger.debug(String.format("%s %s: %s %s", method, url, statusCode, responseMessage));
            task.execute(connection);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            connection.disconnect();
        }
        return responseType;
    }

    /**
     * Plain-HTTP version of connect with the same auth and call order. It sets no socket factory
     * or hostname verifier and logs the status at info level.
     */
    protected static ResponseType connectHttp (URL url, String method, String token, boolean isBearerToken, HttpTask task) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        ResponseType responseType = new ResponseType();

        if (token != null && token.length() > 0) {
            if (isBearerToken) {
                connection.setRequestProperty("Authorization", String.format("Bearer %s", token));
            } else {
                String base64encodedToken = Base64.getEncoder().encodeToString(token.getBytes());
                connection.setRequestProperty("Authorization", String.format("Basic %s", base64encodedToken));
            }
        }

        connection.setRequestMethod(method);
        task.prepare(connection);
        connection.connect();
        try {
            int statusCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            responseType.setStatusCode(statusCode);
            responseType.setResponseMessage(responseMessage);
            logger.info(String.format("%s %s: %s %s", method, url, statusCode, responseMessage));
            task.execute(connection);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            connection.disconnect();
        }
        return responseType;
    }
}
