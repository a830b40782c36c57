// Stand-in for the vCenter client API: a distributed port group.
package com.vmware.vim.binding.vim.dvs;

import com.vmware.vim.binding.vim.Network;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("DistributedVirtualPortgroup")
public interface DistributedVirtualPortgroup extends Network {
    ConfigInfo getConfig();

    /**
     * Only the switch; the API's config gives key, name and port count.
     */
    class ConfigInfo {
        private ManagedObjectReference distributedVirtualSwitch;

        public ManagedObjectReference getDistributedVirtualSwitch() {
            return distributedVirtualSwitch;
        }

        public void setDistributedVirtualSwitch(ManagedObjectReference distributedVirtualSwitch) {
            this.distributedVirtualSwitch = distributedVirtualSwitch;
        }
    }
}
