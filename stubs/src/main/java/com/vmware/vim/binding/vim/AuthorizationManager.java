// Stand-in for the vCenter client API: the authorization manager.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("AuthorizationManager")
public interface AuthorizationManager extends ManagedObject {
    UserPrivilegeResult[] fetchUserPrivilegeOnEntities(ManagedObjectReference[] entities, String userName);

    /**
     * Unlike the vSphere result, this one does not name the entity its privileges belong to.
     */
    class UserPrivilegeResult {
        private String[] privileges;

        public String[] getPrivileges() {
            return privileges;
        }

        public void setPrivileges(String[] privileges) {
            this.privileges = privileges;
        }
    }
}
