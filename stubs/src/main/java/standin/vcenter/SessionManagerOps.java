// Stand-in for the vCenter client API: SessionManager operations (login checks the inventory's users).
package standin.vcenter;

import com.vmware.vim.binding.vim.UserSession;
import com.vmware.vim.binding.vim.fault.InvalidLogin;

import java.util.Map;
import java.util.UUID;

public class SessionManagerOps {
    public static UserSession login(MoHandler self, String userName, String password, String locale) {
        Map<String, Object> user = self.inventory().user(userName, password);
        if (user == null) {
            throw new InvalidLogin("Cannot complete login due to an incorrect user name or password.");
        }
        // Only the key is set; vSphere also fills userName and loginTime.
        UserSession session = new UserSession();
        session.setKey(UUID.randomUUID().toString());
        return session;
    }

    public static void logout(MoHandler self) {
    }
}
