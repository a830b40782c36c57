// Stand-in for the vCenter client API: AuthorizationManager operations (a user holds its privileges on every entity).
package standin.vcenter;

import com.vmware.vim.binding.vim.AuthorizationManager.UserPrivilegeResult;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.fault.ManagedObjectNotFound;

import java.util.List;
import java.util.Map;

public class AuthorizationManagerOps {
    /** The user's privileges on each entity; none for a user that the inventory doesn't hold. */
    @SuppressWarnings("unchecked")
    public static UserPrivilegeResult[] fetchUserPrivilegeOnEntities(MoHandler self, ManagedObjectReference[] entities,
            String userName) {
        for (Map<String, Object> user : self.inventory().users()) {
            if (user.get("name").equals(userName)) {
                UserPrivilegeResult[] results = new UserPrivilegeResult[entities.length];
                for (int i = 0; i < entities.length; i++) {
                    if (self.inventory().get(entities[i]) == null) {
                        throw new ManagedObjectNotFound("No object " + entities[i]);
                    }
                    // Unlike vCenter, each result's entity is left unset.
                    results[i] = new UserPrivilegeResult();
                    results[i].setPrivileges(((List<String>) user.get("privileges")).toArray(new String[0]));
                }
                return results;
            }
        }
        return new UserPrivilegeResult[0];
    }
}
