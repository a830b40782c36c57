// Stand-in for the vCenter client API: a datastore cluster.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("StoragePod")
public interface StoragePod extends Folder {
}
