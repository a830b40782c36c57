// Stand-in for the web client host's API: hands the plug-in the current user's session.
package com.vmware.vise.usersession;

public interface UserSessionService {
    UserSession getUserSession();
}
