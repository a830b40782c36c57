package com.vmware.unicorn.installer;

public class FailedStateException extends Throwable {
    public FailedStateException(Status ovfDeployFailed) {
        super(String.valueOf(ovfDeployFailed));
    }
}
