// Stand-in for the vCenter client API: a NIC, backed by a standard network or a distributed port group.
package com.vmware.vim.binding.vim.vm.device;

import com.vmware.vim.binding.vim.dvs.PortConnection;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

/**
 * Unlike the vSphere NIC, this stub has no MAC address or address type.
 */
public class VirtualEthernetCard extends VirtualDevice {
    public static class NetworkBackingInfo extends BackingInfo {
        private String deviceName;
        private ManagedObjectReference network;

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public ManagedObjectReference getNetwork() {
            return network;
        }

        public void setNetwork(ManagedObjectReference network) {
            this.network = network;
        }
    }

    public static class DistributedVirtualPortBackingInfo extends BackingInfo {
        private PortConnection port;

        public PortConnection getPort() {
            return port;
        }

        public void setPort(PortConnection port) {
            this.port = port;
        }
    }
}
