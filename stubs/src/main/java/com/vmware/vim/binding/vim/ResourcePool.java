// Stand-in for the vCenter client API: a resource pool.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("ResourcePool")
public interface ResourcePool extends ManagedEntity {
    ManagedObjectReference[] getResourcePool();

    ManagedObjectReference[] getVm();

    ManagedObjectReference importVApp(ImportSpec spec, ManagedObjectReference folder, ManagedObjectReference host);

    Summary getSummary();

    class Summary {
        private RuntimeInfo runtime;

        public RuntimeInfo getRuntime() {
            return runtime;
        }

        public void setRuntime(RuntimeInfo runtime) {
            this.runtime = runtime;
        }
    }

    /**
     * Empty in this stub; the API's version reports CPU and memory usage.
     */
    class RuntimeInfo {
    }
}
