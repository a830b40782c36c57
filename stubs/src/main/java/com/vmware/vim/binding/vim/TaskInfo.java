// Stand-in for the vCenter client API: what a task did (its state, progress, result or fault).
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.MethodFault;

public class TaskInfo {
    public enum State { queued, running, success, error }

    private String name;
    private ManagedObjectReference entity;
    private State state;
    private Integer progress;
    private Object result;
    private MethodFault error;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ManagedObjectReference getEntity() {
        return entity;
    }

    public void setEntity(ManagedObjectReference entity) {
        this.entity = entity;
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

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public MethodFault getError() {
        return error;
    }

    public void setError(MethodFault error) {
        this.error = error;
    }
}
