// Stand-in for the vCenter client API: a Windows guest's owner and computer name.
package com.vmware.vim.binding.vim.vm.customization;

public class UserData {
    private String fullName;
    private String orgName;
    private NameGenerator computerName;
    private String productId;

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public NameGenerator getComputerName() {
        return computerName;
    }

    public void setComputerName(NameGenerator computerName) {
        this.computerName = computerName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
