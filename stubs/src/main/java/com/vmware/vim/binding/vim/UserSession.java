// Stand-in for the vCenter client API: a logged-in session.
package com.vmware.vim.binding.vim;

public class UserSession {
    private String key;
    private String userName;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
