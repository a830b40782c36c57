// Stand-in for the web client host's API: the user's session, one entry per vCenter it is logged in to.
package com.vmware.vise.usersession;

public class UserSession {
    public ServerInfo[] serversInfo;
}
