package com.vmware.vrealize.lcm.drivers.vrops;

import com.vmware.vrealize.lcm.util.json.JsonUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Request {
   private RequestMethod method;
   /**
    * The end point
    */
   private String path;
   /**
    * Payload if any to be sent to end point.
    * Can be null.
    */
   protected InputStream inputStream;
   static final String NAME_KEY = "name";
   static final String INIT_KEY = "init";
   static final String DRY_RUN_KEY = "dry-run";
   static final String THUMB_PRINT_KEY = "thumbprint";
   static final String MASTER_CRED_KEY = "master_credentials";
   static final String PASS_KEY = "admin_password";
   private static final Log logger = LogFactory.getLog(Request.class);
   private String logString;
   private String data;
   private Map<String, Object> headers;

   /**
    * All endpoint requests have these values
    */
   public Request(RequestMethod method, String path) {
      // A full URL starting with "http" is kept unchanged. A relative path gets a leading slash,
      // so "casa/x" becomes "/casa/x".
      if (path.startsWith("http")) {
         this.path = path;
      } else if (!path.startsWith("/")) {
         path = "/" + path;
      }
      this.method = method;
      this.path = path;
   }

   /**
    * Payload is also initialized for requests like POST & PUT
    *
    * @param method - Actual http method as GET POST etc
    * @param is     - The requested payload as an input stream, can be null
    */
   public Request(RequestMethod method, String path, InputStream is) {
      this(method, path);
      this.inputStream = is;
   }

   public static enum RequestMethod {
      GET, POST, PUT, PATCH, DELETE;
   }

   public RequestMethod getMethod() {
      return method;
   }

   public String getPath() {
      return path;
   }

   public InputStream getInputStream() {
      return inputStream;
   }

   /**
    * The log line prints logString, not the JSON. Set setPayLoadStringForLogging first, or the log
    * shows null. The bytes use the platform default charset.
    */
   public void setPayLoad(Object payload) {
      String jsonStr = JsonUtil.jsonObjectToString(payload);
      logger.info("trimmed json string for payload " + logString);
      this.inputStream = new ByteArrayInputStream(jsonStr.getBytes());
   }

   public void setPayLoad(byte[] payload) {
      this.inputStream = new ByteArrayInputStream(payload);
   }

   public void setPayLoadStringForLogging(String logString) {
      this.logString = logString;
   }

   /**
    * When no log string has been set, the path is returned instead.
    */
   @Override
   public String toString() {
      return logString == null ? path : logString;
   }

   public String getData() {
      return data;
   }

   public void setData(String data) {
      this.data = data;
   }

   public Map<String, Object> getHeaders() {
      return headers;
   }

   public void setHeaders(Map<String, Object> headers) {
      this.headers = headers;
   }
}
