package com.vmware.vrops.unicorn.registration;

/**
 * The outcome of a registration command: the command, SUCCESS or FAILED, and a message.
 */
public class RegistrationResponse {

    private String registrationCommand;
    private String responseStatus;
    private String responseMessage;

    public String getRegistrationCommand() {
        return registrationCommand;
    }

    public void setRegistrationCommand(String registrationCommand) {
        this.registrationCommand = registrationCommand;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
