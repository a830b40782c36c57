// Stand-in for the vCenter client API: an import or export lease.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.MethodFault;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("HttpNfcLease")
public interface HttpNfcLease extends ManagedObject {
    enum State { initializing, ready, done, error }

    State getState();

    MethodFault getError();
}
