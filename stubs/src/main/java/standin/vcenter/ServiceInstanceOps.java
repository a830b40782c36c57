// Stand-in for the vCenter client API: ServiceInstance operations.
package standin.vcenter;

import com.vmware.vim.binding.vim.ServiceInstanceContent;

public class ServiceInstanceOps {
    public static ServiceInstanceContent retrieveContent(MoHandler self) {
        return (ServiceInstanceContent) self.entity().get("content");
    }
}
