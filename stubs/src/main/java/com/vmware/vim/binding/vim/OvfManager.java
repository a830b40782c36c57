// Stand-in for the vCenter client API: the OVF manager.
package com.vmware.vim.binding.vim;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.MethodFault;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("OvfManager")
public interface OvfManager extends ManagedObject {
    CreateImportSpecResult createImportSpec(String ovfDescriptor, ManagedObjectReference resourcePool,
            ManagedObjectReference datastore, CreateImportSpecParams cisp);

    class CreateImportSpecParams {
        private String entityName;
        /**
         * No getter exists here for locale or diskProvisioning, so both are write-only, unlike the
         * vSphere binding, which has getters for them.
         */
        private String locale;
        private String deploymentOption;
        private String diskProvisioning;
        private NetworkMapping[] networkMapping;
        private KeyValue[] propertyMapping;

        public String getEntityName() {
            return entityName;
        }

        public void setEntityName(String entityName) {
            this.entityName = entityName;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public String getDeploymentOption() {
            return deploymentOption;
        }

        public void setDeploymentOption(String deploymentOption) {
            this.deploymentOption = deploymentOption;
        }

        public void setDiskProvisioning(String diskProvisioning) {
            this.diskProvisioning = diskProvisioning;
        }

        public NetworkMapping[] getNetworkMapping() {
            return networkMapping;
        }

        public void setNetworkMapping(NetworkMapping[] networkMapping) {
            this.networkMapping = networkMapping;
        }

        public KeyValue[] getPropertyMapping() {
            return propertyMapping;
        }

        public void setPropertyMapping(KeyValue[] propertyMapping) {
            this.propertyMapping = propertyMapping;
        }
    }

    class NetworkMapping {
        private String name;
        private ManagedObjectReference network;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ManagedObjectReference getNetwork() {
            return network;
        }

        public void setNetwork(ManagedObjectReference network) {
            this.network = network;
        }
    }

    class CreateImportSpecResult {
        private ImportSpec importSpec;
        private FileItem[] fileItem;
        private MethodFault[] error;

        public ImportSpec getImportSpec() {
            return importSpec;
        }

        public void setImportSpec(ImportSpec importSpec) {
            this.importSpec = importSpec;
        }

        public FileItem[] getFileItem() {
            return fileItem;
        }

        public void setFileItem(FileItem[] fileItem) {
            this.fileItem = fileItem;
        }

        public MethodFault[] getError() {
            return error;
        }

        public void setError(MethodFault[] error) {
            this.error = error;
        }
    }

    class FileItem {
        private String deviceId;
        private String path;
        private Long size;
        /**
         * This field has a getter but no setter, so it stays null here, while the binding class
         * can set it.
         */
        private Long chunkSize;
        private boolean create;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Long getSize() {
            return size;
        }

        public void setSize(Long size) {
            this.size = size;
        }

        public Long getChunkSize() {
            return chunkSize;
        }

        public boolean isCreate() {
            return create;
        }

        public void setCreate(boolean create) {
            this.create = create;
        }
    }
}
