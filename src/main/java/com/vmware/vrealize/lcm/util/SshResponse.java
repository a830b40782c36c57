/*
 * Holds the exit status and output text of a command as mutable fields. The no-argument
 * constructor leaves the status at 0 and the output null.
 */
package com.vmware.vrealize.lcm.util;

public class SshResponse {
  private int exitStatus;
  private String outputData;

  public SshResponse() {

  }

  public SshResponse(int exitStatus, String outputData) {
    this.exitStatus = exitStatus;
    this.outputData = outputData;
  }

  public String getOutputData() {
    return outputData;
  }

  public void setOutputData(String outputData) {
    this.outputData = outputData;
  }

  public int getExitStatus() {
    return exitStatus;
  }

  public void setExitStatus(int exitStatus) {
    this.exitStatus = exitStatus;
  }
}
