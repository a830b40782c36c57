// Stand-in for the vCenter client API: a cluster's DRS settings.
package com.vmware.vim.binding.vim.cluster;

/**
 * This class has no fields here, so the enabled flag the binding class carries is missing.
 */
public class DrsConfigInfo {
}
