// Stand-in for the vCenter client API: log in (checks the inventory's users) and out.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("SessionManager")
public interface SessionManager extends ManagedObject {
    UserSession login(String userName, String password, String locale) throws InvalidLogin, InvalidLocale;

    void logout();
}
