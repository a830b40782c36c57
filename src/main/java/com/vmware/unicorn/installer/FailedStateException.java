/*
 * Carries the failed installer status as its message text.
 */
package com.vmware.unicorn.installer;

public class FailedStateException extends Throwable {
    public FailedStateException(Status status) {
        super(String.valueOf(status));
    }
}
