// Stand-in for the vCenter client API: an import or export lease.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.MethodFault;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("HttpNfcLease")
public interface HttpNfcLease extends ManagedObject {
    enum State { initializing, ready, done, error }

    State getState();

    MethodFault getError();

    Info getInfo();

    void progress(int percent);

    void complete();

    /**
     * Only entity and device URLs are kept; the vSphere lease info and device URL carry more.
     */
    class Info {
        private ManagedObjectReference entity;
        private DeviceUrl[] deviceUrl;

        public ManagedObjectReference getEntity() {
            return entity;
        }

        public void setEntity(ManagedObjectReference entity) {
            this.entity = entity;
        }

        public DeviceUrl[] getDeviceUrl() {
            return deviceUrl;
        }

        public void setDeviceUrl(DeviceUrl[] deviceUrl) {
            this.deviceUrl = deviceUrl;
        }
    }

    class DeviceUrl {
        private String importKey;
        private String url;

        public String getImportKey() {
            return importKey;
        }

        public void setImportKey(String importKey) {
            this.importKey = importKey;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
