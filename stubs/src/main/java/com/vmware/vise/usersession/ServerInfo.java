// Stand-in for the web client host's API: one vCenter of the user's session.
package com.vmware.vise.usersession;

public class ServerInfo {
    public String name;
    public String serviceGuid;
    public String sessionCookie;
    public String serviceUrl;
    public String thumbprint;
}
