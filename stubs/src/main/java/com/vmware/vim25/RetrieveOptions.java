// Stand-in for the vCenter web-services API (com.vmware.vim25): the options of retrievePropertiesEx (none are read: all objects come in one page).
package com.vmware.vim25;

/**
 * No maxObjects here, unlike the real class.
 */
public class RetrieveOptions {
}
