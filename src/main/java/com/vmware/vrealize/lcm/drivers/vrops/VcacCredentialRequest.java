/*
 * Builds the credential part of a request for a VcacConfig and, through setPayLoad, posts it to
 * the credentials endpoint. getCredential either points at an existing credential by id or
 * describes a new VCACCREDENTIALS credential with sysadmin and superuser fields. Each call also
 * appends a short summary to a per-instance StringBuilder that toString returns.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

import com.vmware.vrealize.lcm.drivers.vrops.domain.VcacConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VcacCredentialRequest extends Request {
    /**
     * Grows with every getCredential call on this instance, so reuse repeats entries in toString
     * output.
     */
    private StringBuilder sb = new StringBuilder();

    /**
     * The config argument is not stored; the payload exists only after setPayLoad is called with a
     * config.
     */
    public VcacCredentialRequest(VcacConfig vraConfig) {
        super(RequestMethod.POST, "/suite-api/api/credentials");
    }


    public void setPayLoad(VcacConfig vcacConfig, String credentialLink) {
        super.setPayLoad(getCredential(vcacConfig, credentialLink));
    }

    /**
     * Public so the adapter request can embed the returned map in its own payload without posting
     * this request.
     */
    public Map<String,Object> getCredential(VcacConfig vraConfig, String credentialLink) {
        Map<String,Object> principal = new LinkedHashMap<>();
        // A non-null link reuses a stored credential: only its id is sent and vraConfig is never
        // read.
        if ( credentialLink != null ) {
            principal.put("id", credentialLink);
            sb.append("id: ");
            sb.append(credentialLink);
            sb.append(" ");
        } else {
            principal.put("name", vraConfig.getName() + "_cred");
            principal.put("adapterKindKey", "VCACAdapter");
            principal.put("credentialKindKey", "VCACCREDENTIALS");
            principal.put("fields", getFields(vraConfig));
            sb.append(" name: ");
            sb.append(vraConfig.getName());
            sb.append("\n");
        }
        return principal;
    }

    /**
     * Returns four name/value entries in fixed order: sysadmin name and password, then superuser
     * name and password.
     */
    private List<Map<String, String>> getFields(VcacConfig vraConfig) {
        List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
        Map<String, String> userMap = new HashMap<>();
        userMap.put("name", "SYSADMINNAME");
        userMap.put("value", vraConfig.getSysAdminUserName());
        fields.add(userMap);
        Map<String, String> passMap = new HashMap<>();
        passMap.put("name", "SYSADMINPASSWORD");
        passMap.put("value", vraConfig.getSysAdminPassword());
        fields.add(passMap);
        Map<String, String> suUserMap = new HashMap<>();
        suUserMap.put("name", "SUPERUSERNAME");
        suUserMap.put("value", vraConfig.getSuperUserName());
        fields.add(suUserMap);
        Map<String, String> suPassMap = new HashMap<>();
        suPassMap.put("name", "SUPERUSERPASSWORD");
        suPassMap.put("value", vraConfig.getSuperUserPassword());
        fields.add(suPassMap);
        // Only the sysadmin name is added to the summary; neither password nor the superuser name
        // goes into sb.
        sb.append(" USER");
        sb.append(vraConfig.getSysAdminUserName());
        return fields;
    }


   @Override
   public String toString() {
      return sb.toString();
   }
}
