// Stand-in for the vCenter client API: the API versions a client speaks.
package com.vmware.vim.vmomi.core.types;

public interface VmodlVersionMap {
}
