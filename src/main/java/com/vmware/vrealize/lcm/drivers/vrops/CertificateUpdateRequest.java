/*
 * Builds a POST to the cluster certificate endpoint that carries the certificate text as raw data
 * and the activate flag as a request header rather than in a JSON payload.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

import java.util.HashMap;
import java.util.Map;

public class CertificateUpdateRequest extends Request {
   public static final String PATH = "/casa/cluster/security/postcert";

   public CertificateUpdateRequest(String certificate, boolean activate, String password) {
      super(RequestMethod.POST, PATH);
      super.setData(certificate);
      Map<String, Object> header = new HashMap<>();
      // The flag travels as a header value, so the certificate string set through setData stays
      // the only body content.
      header.put("activate", activate);
      super.setHeaders(header);
   }
}
