// Stand-in for the vCenter client API: how a VM is cloned.
package com.vmware.vim.binding.vim.vm;

import com.vmware.vim.binding.vim.vm.customization.Specification;

/**
 * Lacks the API's config, snapshot and memory fields.
 */
public class CloneSpec {
    private RelocateSpec location;
    private boolean powerOn;
    private boolean template;
    private Specification customization;

    public RelocateSpec getLocation() {
        return location;
    }

    public void setLocation(RelocateSpec location) {
        this.location = location;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public void setPowerOn(boolean powerOn) {
        this.powerOn = powerOn;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public Specification getCustomization() {
        return customization;
    }

    public void setCustomization(Specification customization) {
        this.customization = customization;
    }
}
