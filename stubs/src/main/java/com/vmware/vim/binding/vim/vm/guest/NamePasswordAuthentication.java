// Stand-in for the vCenter client API: the guest account that a guest operation runs as.
package com.vmware.vim.binding.vim.vm.guest;

public class NamePasswordAuthentication {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
