/*
 * Holds what came back from one appliance request: the status code, the message, and the body both
 * as text and as bytes. The fields are independent, so setting one form of the body leaves the
 * other untouched.
 */
package com.vmware.vrealize.lcm.drivers.vrops;

/**
 * Result of a request sent to the appliance by a VropsConnector.
 */
public class Response {

   /**
    * Zero until set, so a Response that was never filled reads as status 0.
    */
   private int statusCode;
   private String responseMessage;
   private String responseData;
   private byte[] responseDataBytes;

   public int getStatusCode() {
      return statusCode;
   }

   public void setStatusCode(int statusCode) {
      this.statusCode = statusCode;
   }

   public String getResponseMessage() {
      return responseMessage;
   }

   public void setResponseMessage(String responseMessage) {
      this.responseMessage = responseMessage;
   }

   public String getResponseData() {
      return responseData;
   }

   public void setResponseData(String responseData) {
      this.responseData = responseData;
   }

   public byte[] getResponseDataBytes() {
      return responseDataBytes;
   }

   public void setResponseDataBytes(byte[] responseDataBytes) {
      this.responseDataBytes = responseDataBytes;
   }
}
