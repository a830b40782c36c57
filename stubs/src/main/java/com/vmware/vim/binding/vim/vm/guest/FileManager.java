// Stand-in for the vCenter client API: guest files.
package com.vmware.vim.binding.vim.vm.guest;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("FileManager")
public interface FileManager extends ManagedObject {
    String createTemporaryDirectory(ManagedObjectReference vm, NamePasswordAuthentication auth, String prefix,
            String suffix, String directoryPath);

    ListFileInfo listFiles(ManagedObjectReference vm, NamePasswordAuthentication auth, String filePath, Integer index,
            Integer maxResults, String matchPattern);

    String initiateFileTransferToGuest(ManagedObjectReference vm, NamePasswordAuthentication auth, String guestFilePath,
            FileAttributes fileAttributes, long fileSize, boolean overwrite);

    FileTransferInformation initiateFileTransferFromGuest(ManagedObjectReference vm, NamePasswordAuthentication auth,
            String guestFilePath);

    /**
     * This stub carries no attributes, unlike the vSphere guest file attributes, which hold
     * modification time, access time and symlink target.
     */
    class FileAttributes {
    }

    class FileInfo {
        private String path;
        private String type;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * The vSphere list result also reports how many files remain; this stub does not.
     */
    class ListFileInfo {
        private FileInfo[] files;

        public FileInfo[] getFiles() {
            return files;
        }

        public void setFiles(FileInfo[] files) {
            this.files = files;
        }
    }

    /**
     * This stub holds only the URL, unlike vSphere, which also gives the file's attributes and
     * size.
     */
    class FileTransferInformation {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
