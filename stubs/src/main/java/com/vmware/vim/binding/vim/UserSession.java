// Stand-in for the vCenter client API: a logged-in session.
package com.vmware.vim.binding.vim;

public class UserSession {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
