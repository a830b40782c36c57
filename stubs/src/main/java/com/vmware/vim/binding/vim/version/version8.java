// Stand-in for the vCenter client API: the API version a client speaks.
package com.vmware.vim.binding.vim.version;

public interface version8 {
}
