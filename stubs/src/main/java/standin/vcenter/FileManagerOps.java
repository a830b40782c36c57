// Stand-in for the vCenter client API: guest files (each VM's file tree, kept in memory; transfers go through TransferServer).
package standin.vcenter;

import com.vmware.vim.binding.vim.fault.FileFault;
import com.vmware.vim.binding.vim.vm.guest.FileManager.FileAttributes;
import com.vmware.vim.binding.vim.vm.guest.FileManager.FileInfo;
import com.vmware.vim.binding.vim.vm.guest.FileManager.FileTransferInformation;
import com.vmware.vim.binding.vim.vm.guest.FileManager.ListFileInfo;
import com.vmware.vim.binding.vim.vm.guest.NamePasswordAuthentication;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;

/** A guest path names a file (its bytes) or a directory; adding either adds its parent directories. */
public class FileManagerOps {
    private static final byte[] DIRECTORY = new byte[0];

    /** A new directory in {@code directoryPath}, or in /tmp when none is given. */
    public static String createTemporaryDirectory(MoHandler self, ManagedObjectReference vm, NamePasswordAuthentication auth,
            String prefix, String suffix, String directoryPath) {
        // A null directoryPath gives /tmp and an empty one a directory right under the root,
        // whereas vSphere uses a guest-specific location in both cases.
        String path = (directoryPath == null ? "/tmp" : directoryPath) + "/" + prefix
                + UUID.randomUUID().toString().substring(0, 8) + suffix;
        put(files(ProcessManagerOps.guestVm(self, vm, auth)), path, DIRECTORY);
        return path;
    }

    /** The entries directly in a directory whose names match the pattern, {@code maxResults} from {@code index}. */
    public static ListFileInfo listFiles(MoHandler self, ManagedObjectReference vm, NamePasswordAuthentication auth,
            String filePath, Integer index, Integer maxResults, String matchPattern) {
        Map<String, byte[]> files = files(ProcessManagerOps.guestVm(self, vm, auth));
        if (files.get(filePath) != DIRECTORY) {
            throw new FileFault("Directory " + filePath + " was not found in the guest");
        }
        String prefix = filePath.endsWith("/") ? filePath : filePath + "/";
        List<FileInfo> all = new ArrayList<>();
        for (Map.Entry<String, byte[]> entry : files.entrySet()) {
            String name = entry.getKey().startsWith(prefix) ? entry.getKey().substring(prefix.length()) : "";
            if (!name.isEmpty() && !name.contains("/") && (matchPattern == null || name.matches(matchPattern))) {
                FileInfo info = new FileInfo();
                info.setPath(name);
                info.setType(entry.getValue() == DIRECTORY ? "directory" : "file");
                all.add(info);
            }
        }
        int from = Math.min(index == null ? 0 : index, all.size());
        int to = maxResults == null ? all.size() : Math.min(all.size(), from + maxResults);
        ListFileInfo list = new ListFileInfo();
        // Only each entry's path and type are filled and remaining is left unset, whereas vSphere
        // also reports each file's size and attributes and how many entries remain.
        list.setFiles(all.subList(from, to).toArray(new FileInfo[0]));
        return list;
    }

    /** A URL on the transfer server for one PUT (or POST), whose bytes become the guest file. */
    public static String initiateFileTransferToGuest(MoHandler self, ManagedObjectReference vm, NamePasswordAuthentication auth,
            String guestFilePath, FileAttributes fileAttributes, long fileSize, boolean overwrite) {
        Map<String, byte[]> files = files(ProcessManagerOps.guestVm(self, vm, auth));
        if (files.get(guestFilePath) == DIRECTORY || files.containsKey(guestFilePath) && !overwrite) {
            throw new FileFault("File " + guestFilePath + " already exists in the guest");
        }
        String path = "/guestFile/" + UUID.randomUUID();
        return TransferServer.url(path, exchange -> {
            boolean upload = exchange.getRequestMethod().equals("PUT") || exchange.getRequestMethod().equals("POST");
            if (upload) {
                put(files, guestFilePath, exchange.getRequestBody().readAllBytes());
            }
            exchange.sendResponseHeaders(upload ? 200 : 405, -1);
            exchange.close();
            if (upload) {
                TransferServer.remove(path);
            }
        });
    }

    /** A URL on the transfer server for one GET of the guest file's bytes. */
    public static FileTransferInformation initiateFileTransferFromGuest(MoHandler self, ManagedObjectReference vm,
            NamePasswordAuthentication auth, String guestFilePath) {
        byte[] content = files(ProcessManagerOps.guestVm(self, vm, auth)).get(guestFilePath);
        if (content == null || content == DIRECTORY) {
            throw new FileFault("File " + guestFilePath + " was not found in the guest");
        }
        FileTransferInformation info = new FileTransferInformation();
        String path = "/guestFile/" + UUID.randomUUID();
        info.setUrl(TransferServer.url(path, exchange -> {
            boolean download = exchange.getRequestMethod().equals("GET");
            exchange.sendResponseHeaders(download ? 200 : 405, download && content.length > 0 ? content.length : -1);
            if (download) {
                exchange.getResponseBody().write(content);
            }
            exchange.close();
            if (download) {
                TransferServer.remove(path);
            }
        }));
        // Only the URL is set, whereas vSphere's FileTransferInformation also carries the file's
        // size and attributes.
        return info;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, byte[]> files(Entity vm) {
        return (Map<String, byte[]>) vm.getOrSet("guestFiles", ConcurrentSkipListMap::new);
    }

    private static void put(Map<String, byte[]> files, String path, byte[] content) {
        for (int slash = path.indexOf('/', 1); slash > 0; slash = path.indexOf('/', slash + 1)) {
            files.put(path.substring(0, slash), DIRECTORY);
        }
        files.put(path, content);
    }
}
