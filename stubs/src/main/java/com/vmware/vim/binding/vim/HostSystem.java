// Stand-in for the vCenter client API: an ESX host.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vim.host.Summary;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("HostSystem")
public interface HostSystem extends ManagedEntity {
    ManagedObjectReference[] getDatastore();

    ManagedObjectReference[] getNetwork();

    Summary getSummary();
}
