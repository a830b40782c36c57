/*
 * Checked exception that can carry an ErrorCode alongside its message.
 */
package com.vmware.vrealize.lcm.common.exception;

import com.vmware.unicorn.lcm.ErrorCode;

public class LcmException extends Exception {
    private static final long serialVersionUID = 8525930296615501360L;
    
    private ErrorCode error;

    /**
     * The error stays null here, so getError returns null for exceptions built from a message
     * alone.
     */
    public LcmException(String msg) {
        super(msg);
    }

    public LcmException(String msg, ErrorCode error) {
        // If getErrorCode yields 42 and msg is "disk full", the message becomes "42 - disk full";
        // a null error throws NullPointerException here.
        super(String.valueOf(error.getErrorCode()) + " - " + msg);
        this.error = error;
    }

    public ErrorCode getError() {
        return error;
    }
}
