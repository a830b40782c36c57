// Stand-in for the vCenter client API: what a task did (its state, progress or fault).
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.MethodFault;

/**
 * Only name, state, progress and error; the API's also gives the result and entity.
 */
public class TaskInfo {
    public enum State { queued, running, success, error }

    private String name;
    private State state;
    private Integer progress;
    private MethodFault error;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public MethodFault getError() {
        return error;
    }

    public void setError(MethodFault error) {
        this.error = error;
    }
}
