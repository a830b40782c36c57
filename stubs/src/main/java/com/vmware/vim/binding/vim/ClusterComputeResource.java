// Stand-in for the vCenter client API: a cluster of hosts.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vim.cluster.ConfigInfo;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("ClusterComputeResource")
public interface ClusterComputeResource extends ComputeResource {
    ConfigInfo getConfiguration();

    class Summary extends ComputeResource.Summary {
    }
}
