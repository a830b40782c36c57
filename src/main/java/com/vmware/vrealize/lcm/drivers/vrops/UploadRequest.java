/*
 * Carries a POST path plus a key and file name for an upload; no payload is set here, and both
 * values are only stored and exposed through getters.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

public class UploadRequest extends Request {
   private String key;
   private String fileName;

   public UploadRequest(String path, String key, String fileName) {
      super(RequestMethod.POST, path);
      this.key = key;
      this.fileName = fileName;
   }

   public String getFileName() {
      return fileName;
   }

   public String getKey() {
      return key;
   }
}
