package com.vmware.unicorn.lcm;

/**
 * The installer's name for the download helper: it hands on to the library's one.
 */
public class DownloadHelper extends com.vmware.vrealize.lcm.util.DownloadHelper {
}
