/*
 * Keeps a host, port, protocol and credentials, and sends GET, POST and PATCH requests through
 * RestClient with them. The defaults are port 8000 and http. Each request method builds a Request
 * for the relative path and passes protocol, host, port and credentials to RestClient directly, so
 * serverBaseUrl is not used for sending. serverBaseUrl is computed only by the constructors, and
 * changing host, port or protocol through the setters does not update it.
 */
package com.vmware.vrealize.lcm.util;

import com.vmware.vrealize.lcm.drivers.vrops.Request;

public class XenonEngineRestHelper {

    private String lcmHost;
    private int portNumber = 8000;
    private String lcmUser;
    private String lcmPassword;
    private String serverBaseUrl;

    private String protocol = "http";

    /**
     * With this constructor host, credentials and serverBaseUrl stay null until set.
     */
    public XenonEngineRestHelper() {

    }

    public XenonEngineRestHelper(String lcmHost, String lcmUser, String lcmPassword) {
        this.lcmHost = lcmHost;
        this.lcmUser = lcmUser;
        this.lcmPassword = lcmPassword;
        this.serverBaseUrl = "http://" + this.lcmHost + ":" + this.portNumber;
    }

    public XenonEngineRestHelper(String lcmHost,
                                 String lcmUser,
                                 String lcmPassword,
                                 int portNumber,
                                 String protocol) {
        this.lcmHost = lcmHost;
        this.lcmUser = lcmUser;
        this.lcmPassword = lcmPassword;
        this.portNumber = portNumber;
        this.protocol = protocol;
        this.serverBaseUrl = this.protocol + "://" + this.lcmHost + ":" + portNumber;
    }

    public String getLcmHost() {
        return lcmHost;
    }

    public void setLcmHost(String lcmHost) {
        this.lcmHost = lcmHost;
    }

    public String getLcmUser() {
        return lcmUser;
    }

    public void setLcmUser(String lcmUser) {
        this.lcmUser = lcmUser;
    }

    public String getLcmPassword() {
        return lcmPassword;
    }

    public void setLcmPassword(String lcmPassword) {
        this.lcmPassword = lcmPassword;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    /**
     * Reflects only the constructor's value or the last setServerBaseUrl call.
     */
    public String getServerBaseUrl() {
        return serverBaseUrl;
    }

    public void setServerBaseUrl(String serverBaseUrl) {
        this.serverBaseUrl = serverBaseUrl;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public ResponseType getRequest(String relativePath) {
        Request request = new Request(Request.RequestMethod.GET, relativePath);
        // The current field values are read on each call, so setter changes apply to the next
        // request.
        return RestClient.sendAndReceive(protocol, lcmHost, portNumber, request, lcmUser, lcmPassword);
    }

    public ResponseType postRequest(String relativePath, String requestBody) {
        Request request = new Request(Request.RequestMethod.POST, relativePath);
        // The body is turned into bytes with the platform default charset, and a null body throws
        // before anything is sent.
        request.setPayLoad(requestBody.getBytes());
        return RestClient.sendAndReceive(protocol, lcmHost, portNumber, request, lcmUser, lcmPassword);
    }

    public ResponseType patchRequest(String relativePath, String requestBody) {
        Request request = new Request(Request.RequestMethod.PATCH, relativePath);
        request.setPayLoad(requestBody.getBytes());
        return RestClient.sendAndReceive(protocol, lcmHost, portNumber, request, lcmUser, lcmPassword);
    }
}
