// Stand-in for the vCenter client API: a guest customisation (identity and NIC settings).
package com.vmware.vim.binding.vim.vm.customization;

/**
 * Unlike the vSphere customization spec, this stub has no encryption key field.
 */
public class Specification {
    private GlobalIPSettings globalIPSettings;
    private AdapterMapping[] nicSettingMap;
    private WinOptions options;
    private Sysprep identity;

    public void setGlobalIPSettings(GlobalIPSettings globalIPSettings) {
        this.globalIPSettings = globalIPSettings;
    }

    public AdapterMapping[] getNicSettingMap() {
        return nicSettingMap;
    }

    public void setNicSettingMap(AdapterMapping[] nicSettingMap) {
        this.nicSettingMap = nicSettingMap;
    }

    public void setOptions(WinOptions options) {
        this.options = options;
    }

    public Sysprep getIdentity() {
        return identity;
    }

    public void setIdentity(Sysprep identity) {
        this.identity = identity;
    }
}
