// Stand-in for the vCenter client API: the workgroup or domain that a Windows guest joins.
package com.vmware.vim.binding.vim.vm.customization;

public class Identification {
    private String joinWorkgroup;
    private String joinDomain;
    private String domainAdmin;
    private Password domainAdminPassword;

    public void setJoinWorkgroup(String joinWorkgroup) {
        this.joinWorkgroup = joinWorkgroup;
    }

    public void setJoinDomain(String joinDomain) {
        this.joinDomain = joinDomain;
    }

    public void setDomainAdmin(String domainAdmin) {
        this.domainAdmin = domainAdmin;
    }

    public void setDomainAdminPassword(Password domainAdminPassword) {
        this.domainAdminPassword = domainAdminPassword;
    }
}
