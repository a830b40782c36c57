// Stand-in for the vCenter client API: a standalone host's compute resource (and the base of a cluster).
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("ComputeResource")
public interface ComputeResource extends ManagedEntity {
    ManagedObjectReference[] getHost();

    ManagedObjectReference[] getDatastore();

    ManagedObjectReference[] getNetwork();

    ManagedObjectReference getResourcePool();

    Summary getSummary();

    class Summary {
    }
}
