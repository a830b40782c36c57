/*
 * Sends JSON requests to a token-authenticated REST service through Apache HttpClient and returns
 * each outcome as a ResponseType. The token is process-wide state held in ApplicationContext under
 * "XENON_AUTH_TOKEN", so every caller shares it. sendAndReceive logs in when no token is stored,
 * sends the request, and on 403 or 408 logs in again and resends once. Each send builds its own
 * client, maps the request to an Apache method, adds either the token header or Basic credentials,
 * and reads the reply through a response handler.
 */
package com.vmware.vrealize.lcm.util;

import com.vmware.unicorn.lcm.ApplicationContext;
import com.vmware.vrealize.lcm.drivers.vrops.Request;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public final class RestClient {

	private static final Log logger = LogFactory.getLog(RestClient.class);

	/**
	 * Entry point. Throws RuntimeException when sending fails. The request may be sent twice, so
	 * its payload stream must be resettable for the retry to carry the body.
	 */
	public static ResponseType sendAndReceive(String protocol, String ipAddress, int port, Request request,
			String username, String password) {

		// A stored token is required before the first send. Without one, send would fall back to
		// Basic credentials.
		if (ApplicationContext.getInstance().getProperty("XENON_AUTH_TOKEN") == null) {
			logger.info("fetching the token first as the token is null");
			getAndSetToken(protocol, ipAddress, port, username, password);
		}

		String uri = getURI(protocol, ipAddress, port, request.getPath());
		ResponseType response = send(uri, request, username, password);

		// Token may have expired: refresh it once and retry
		if (response.getStatusCode() == 403 || response.getStatusCode() == 408) {
			logger.info("Request  status " + response.getResponseMessage());
			// Logging in again overwrites the shared token, so concurrent callers see the new
			// value as well.
			getAndSetToken(protocol, ipAddress, port, username, password);
			response = send(uri, request, username, password);
		}

		return response;
	}

	/**
	 * Logs in by POSTing {"requestType":"LOGIN"} to /core/authn/basic and stores the token from
	 * the X-Xenon-Auth-Token response header.
	 */
	private static void getAndSetToken(String protocol, String ipAddress, int port, String username, String password) {

		Request tokenRequest = new Request(Request.RequestMethod.POST, "/core/authn/basic");
		tokenRequest.setPayLoad("{\"requestType\":\"LOGIN\"}".getBytes());

		// The token must be cleared first because send checks this property. A stale token would
		// otherwise be sent instead of the Basic username and password.
		ApplicationContext.getInstance().addProperty("XENON_AUTH_TOKEN", null);

		String uri = getURI(protocol, ipAddress, port, tokenRequest.getPath());
		ResponseType response = send(uri, tokenRequest, username, password);

		// getToken is null unless the login returned 2xx with the header. A null here makes the
		// next sendAndReceive log in again.
		ApplicationContext.getInstance().addProperty("XENON_AUTH_TOKEN", response.getToken());
	}

	private static String getURI(String protocol, String address, int port, String path) {

		StringBuilder sb = new StringBuilder();
		sb.append(protocol);
		sb.append("://");
		sb.append(address);
		sb.append(":");
		sb.append(port);

		if (!path.startsWith("/")) {
			sb.append("/");
		}
		sb.append(path);

		return sb.toString();
	}

	/**
	 * GET and DELETE get no body. POST, PUT and PATCH wrap the request's input stream as the
	 * entity. Any other method leaves both variables null, so the method returns null.
	 */
	private static HttpUriRequest getRequest(String uri, Request request) throws IOException {

		HttpUriRequest httpRequest = null;
		HttpEntityEnclosingRequestBase httpRequestWithPayload = null;

		switch (request.getMethod()) {
		case GET:
			httpRequest = new HttpGet(uri);
			break;
		case POST:
			httpRequestWithPayload = new HttpPost(uri);
			break;
		case PUT:
			httpRequestWithPayload = new HttpPut(uri);
			break;
		case PATCH:
			httpRequestWithPayload = new HttpPatch(uri);
			break;
		case DELETE:
			httpRequest = new HttpDelete(uri);
			break;
		default:
			break;
		}

		if (httpRequestWithPayload != null) {
			// the retry after a new login sends the payload that the first try has read
			if (request.getInputStream().markSupported()) {
				request.getInputStream().reset();
			}
			InputStreamEntity entity = new InputStreamEntity(request.getInputStream());
			httpRequestWithPayload.setEntity(entity);
			httpRequest = httpRequestWithPayload;
		}
		return httpRequest;
	}

	/**
	 * Each call makes a new ResponseType, so responses never share state. Only the status code is
	 * set for non-2xx replies. Output data and token stay unset for those.
	 */
	private static ResponseHandler<ResponseType> getResponseHandler() {

		ResponseType responseType = new ResponseType();
		return new ResponseHandler<ResponseType>() {
			@Override
			public ResponseType handleResponse(final HttpResponse httpResponse) {

				try {
					int status = httpResponse.getStatusLine().getStatusCode();
					responseType.setStatusCode(status);

					if (status >= 200 && status < 300) {

						// Reading the entity consumes it fully, which lets the connection be
						// released before the client is closed.
						responseType.setOutputData(EntityUtils.toString(httpResponse.getEntity()));

						try {
							// getHeaders returns an empty array when the header is absent. The
							// resulting index exception is caught and the token is set to null.
							responseType.setToken(httpResponse.getHeaders("X-Xenon-Auth-Token")[0].getValue());
						} catch (Exception e) {
							responseType.setToken(null);
						}
					}
				} catch (IOException e) {
				}
				return responseType;
			}
		};
	}

	/**
	 * Creates and closes a fresh client on every call. Any failure, including a null request from
	 * getRequest, is logged and rethrown as RuntimeException.
	 */
	private static ResponseType send(String uri, Request request, String username, String password) {

		ResponseType response = null;
		CloseableHttpClient client = null;

		try {
			ApacheSSLHttpClientProvider provider = new ApacheSSLHttpClientProvider();
			client = provider.getHttpClient();

			HttpUriRequest httpRequest = getRequest(uri, request);

			// Token auth takes precedence. Basic credentials are used only while no token is
			// stored, which is the login path after getAndSetToken clears it.
			Object tokenObj = ApplicationContext.getInstance().getProperty("XENON_AUTH_TOKEN");
			if (tokenObj != null) {
				setTokenHeader(httpRequest, (String) tokenObj);
			} else {
				setHeader(httpRequest, username, password);
			}

			response = client.execute(httpRequest, getResponseHandler());

		} catch (Exception ex) {
			logger.error("Exception while sending request to " + uri, ex);
			throw new RuntimeException("Exception while sending request to " + uri, ex);
		} finally {
			try {
				client.close();
			} catch (Exception ex) {
				logger.error("Excetion in closing the http client ", ex);
			}
		}

		return response;
	}

	/**
	 * Encodes "username:password" in Base64 for the Basic scheme and asks for JSON in both
	 * directions.
	 */
	private static void setHeader(HttpRequest request, String username, String password) {

		String base64encodedToken = Base64.getEncoder()
				.encodeToString(getUsernameAuthentication(username, password).getBytes());
		request.setHeader("Authorization", String.format("Basic %s", base64encodedToken));
		request.setHeader("Content-Type", "application/json");
		request.setHeader("Accept", "application/json");
	}

	/**
	 * Sends the stored token in X-Xenon-Auth-Token with no Authorization header.
	 */
	private static void setTokenHeader(HttpRequest request, String token) {
		request.setHeader("Content-Type", "application/json");
		request.setHeader("Accept", "application/json");
		request.setHeader("X-Xenon-Auth-Token", token);
	}

	/**
	 * Builds the "username:password" pair that setHeader encodes.
	 */
	private static String getUsernameAuthentication(String username, String password) {
		if (password == null) {
			return null;
		} else {
			return String.format("%s:%s", username, password);
		}
	}

	/**
	 * Builds a TLSv1.2 context. If that protocol is unavailable, the exception is printed and null
	 * is returned.
	 */
	private static SSLContext getSSLContext() {

		SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("TLSv1.2");
			sslContext.init(null, new X509TrustManager[] { new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] x509Certificates, String authType)
						throws CertificateException {
				}

				@Override
				public void checkServerTrusted(X509Certificate[] x509Certificates, String authType)
						throws CertificateException {
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			} }, null);
		} catch (KeyManagementException kme) {
			kme.printStackTrace();
		} catch (NoSuchAlgorithmException nsae) {
			nsae.printStackTrace();
		}

		return sslContext;
	}

	/**
	 * Builds a client whose TLS socket factory uses getSSLContext. A new client is built for every
	 * send.
	 */
	private static class ApacheSSLHttpClientProvider {
		public CloseableHttpClient getHttpClient() {

			SSLConnectionSocketFactory sslConnectionFactory = new SSLConnectionSocketFactory(getSSLContext(),
					new HostnameVerifier() {
						@Override
						public boolean verify(String hostname, SSLSession session) {
							return true;
						}
					});

			return HttpClients.custom().setSSLSocketFactory(sslConnectionFactory).build();
		}
	}

}
