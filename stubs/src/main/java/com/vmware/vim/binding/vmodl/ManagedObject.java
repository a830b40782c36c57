// Stand-in for the vCenter client API: a server-side object reached through a stub.
package com.vmware.vim.binding.vmodl;

public interface ManagedObject {
    ManagedObjectReference _getRef();
}
