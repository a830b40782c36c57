// Stand-in for the vCenter client API: the root of the API.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("ServiceInstance")
public interface ServiceInstance extends ManagedObject {
    ServiceInstanceContent retrieveContent();
}
