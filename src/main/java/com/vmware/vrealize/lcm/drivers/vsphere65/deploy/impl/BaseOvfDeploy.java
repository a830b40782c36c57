/*
 * Deploys an OVF or OVA appliance to vCenter by turning the string deploy options into managed
 * object references and then managed objects, building an import spec with the OvfManager and
 * calling importVApp on the chosen resource pool. The resulting HttpNfcLease is waited on until
 * ready, disk file items are uploaded to the device URLs it offers while HttpNfcLeaseExtender
 * keeps reporting progress, and the lease is then completed. Afterwards postdeployResponse finds
 * the new VM by name in the resource pool, powers it on and checks guest tools. The local and URL
 * paths differ only in how the descriptor and disk files are read, which OvfDeployLocal and
 * OvfDeployUrl handle; deployOVA unpacks the archive first and then takes the local path. The
 * connection is opened at the start of each deploy and closed in finally blocks.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.deploy.impl;

import com.vmware.unicorn.lcm.DeployOptions;
import com.vmware.unicorn.lcm.DeployResponse;
import com.vmware.unicorn.lcm.UnicornLcmApplication;
import com.vmware.unicorn.lcm.VSphereDriverFactory;
import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.ClusterComputeResource;
import com.vmware.vim.binding.vim.ComputeResource;
import com.vmware.vim.binding.vim.Datacenter;
import com.vmware.vim.binding.vim.Datastore;
import com.vmware.vim.binding.vim.HostSystem;
import com.vmware.vim.binding.vim.HttpNfcLease;
import com.vmware.vim.binding.vim.HttpNfcLease.DeviceUrl;
import com.vmware.vim.binding.vim.KeyValue;
import com.vmware.vim.binding.vim.OvfManager;
import com.vmware.vim.binding.vim.OvfManager.CreateImportSpecParams;
import com.vmware.vim.binding.vim.OvfManager.CreateImportSpecResult;
import com.vmware.vim.binding.vim.OvfManager.FileItem;
import com.vmware.vim.binding.vim.OvfManager.NetworkMapping;
import com.vmware.vim.binding.vim.ResourcePool;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.fault.ConcurrentAccess;
import com.vmware.vim.binding.vim.fault.DuplicateName;
import com.vmware.vim.binding.vim.fault.FileFault;
import com.vmware.vim.binding.vim.fault.InsufficientResourcesFault;
import com.vmware.vim.binding.vim.fault.InvalidDatastore;
import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vim.fault.InvalidName;
import com.vmware.vim.binding.vim.fault.InvalidState;
import com.vmware.vim.binding.vim.fault.OutOfBounds;
import com.vmware.vim.binding.vim.fault.TaskInProgress;
import com.vmware.vim.binding.vim.fault.Timedout;
import com.vmware.vim.binding.vim.fault.VmConfigFault;
import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.fault.ManagedObjectNotFound;
import com.vmware.vim.binding.vmodl.query.InvalidCollectorVersion;
import com.vmware.vim.binding.vmodl.query.InvalidProperty;
import com.vmware.vrealize.lcm.common.exception.userinput.ClusterNotFoundException;
import com.vmware.vrealize.lcm.common.exception.userinput.DataStoreNotFoundException;
import com.vmware.vrealize.lcm.common.exception.userinput.DataStoreNotProvidedException;
import com.vmware.vrealize.lcm.common.exception.userinput.EsxHostNotFoundException;
import com.vmware.vrealize.lcm.common.exception.userinput.EsxHostNotProvidedException;
import com.vmware.vrealize.lcm.common.exception.userinput.NetworkNotProvidedException;
import com.vmware.vrealize.lcm.common.exception.userinput.ResourcePoolNotFoundException;
import com.vmware.vrealize.lcm.common.exception.vcenter.GuestToolsNotRunningException;
import com.vmware.vrealize.lcm.common.exception.vcenter.ImportSpecCreationException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidEntityTypeException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidMoidException;
import com.vmware.vrealize.lcm.common.exception.vcenter.VMNotDeployedException;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.VlsiOperations;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.DeployOptionsMO;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.DeployOptionsMOR;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.CoreUtility;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.EntityUtils;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.ExceptionMappingUtils;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.OVAExtractHelper;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * OVF templates can be deployed from a local system (Client machine) OR can be uploaded from
 * OVF source URL
 * We can deploy an OVA OR and OVF
 * <p>
 * This class provides an implementation for the same
 */
public abstract class BaseOvfDeploy {
   
   /**
    * One logger shared by every static method and by the nested HttpNfcLeaseExtender thread.
    */
   private static final Log logger = LogFactory.getLog(BaseOvfDeploy.class);
   
   /**
    * deploy the OVA or the OVF from a local system
    *
    * @throws IOException 
    */
   public static DeployResponse deployOVFfromlocal(VcServer vc, DeployOptions deployOption, Map<String, String> properties)
      throws InvalidLocale, InvalidLogin,
      URISyntaxException, EsxHostNotProvidedException, EsxHostNotFoundException, ClusterNotFoundException, DataStoreNotProvidedException, DataStoreNotFoundException,
      NetworkNotProvidedException, ResourcePoolNotFoundException,
      VmConfigFault, FileFault, OutOfBounds, DuplicateName, InvalidName, InvalidDatastore, InsufficientResourcesFault, Timedout,
      InvalidState, TaskInProgress, ConcurrentAccess, ImportSpecCreationException, InvalidProperty, InvalidMoidException, InvalidEntityTypeException, InvalidCollectorVersion, VMNotDeployedException, GuestToolsNotRunningException, KeyManagementException, NoSuchAlgorithmException, IOException {
      // Passed by value into importOvfLocal, so the assignment there to true never reaches this
      // variable.
      boolean vmdkFlag = false;
      
      // For the OVA path this is already the extracted .ovf path, because deployOVA rewrites the
      // source location before calling in.
      String source = deployOption.getSourceLocation();
      
      //init VC connection
      VlsiOperations operations = VSphereDriverFactory.initConnection(vc);
      
      // Order matters here: getDeployOptionsMO reads the resource pool and datastore references
      // that getDeployOptionsMOR sets, and prepareImport needs the datastore reference as well.
      try {
         // getting MOREF of provided Deployment options
         DeployOptionsMOR deployOptionMOR = getDeployOptionsMOR(deployOption, operations);
      
         //creating managed objects out of MOREF
         DeployOptionsMO deployOptionMO = getDeployOptionsMO(deployOptionMOR, operations);
      
         //create ovf manager
         OvfManager ovfMgr = createOVFManager(operations);
      
         //find the VMFolder associated with a datastore
         ManagedObjectReference vmFolderMor = prepareImport(deployOptionMOR.getDataStoreMor(), operations);
      
         // The descriptor is held as text so it can be edited before it is handed to
         // createImportSpec.
         String descriptorLocal = getDescriptorLocal(source);
      
         //make the ssh enabled property user configurable
         String toReplace = "<Property ovf:key=\"guestinfo.cis.appliance.ssh.enabled\" ovf:type=\"string\" ovf:value=\"false\" ovf:userConfigurable=\"false\">";
         // The two strings differ only in ovf:userConfigurable going from false to true.
         // replaceAll reads toReplace as a regex, but its only special characters are the dots in
         // the key, and each dot still matches itself, so the match behaves as a literal one.
         String replaceBy = "<Property ovf:key=\"guestinfo.cis.appliance.ssh.enabled\" ovf:type=\"string\" ovf:value=\"false\" ovf:userConfigurable=\"true\">";
      
         // Version is compared exactly and case-sensitively below, so a value such as "6.6" or
         // "6.6.1 " leaves the descriptor untouched.
         String version = deployOption.getVersion();
         String productId = deployOption.getProductId();
         // The product id check ignores case, so "vrops" and "VROPS" both qualify; an empty or
         // null id skips the edit.
         if (StringUtils.isNotEmpty(productId) && productId.equalsIgnoreCase("vROPS")) {

            if (StringUtils.isNotEmpty(version) && (version.equals("6.6.1") || version.equals("6.5.0")
                     || version.equals("6.4.0"))) {
               // Only the listed versions get the edit; for example vROPS 6.5.0 becomes
               // user-configurable for the ssh property, while 7.0.0 keeps its descriptor as
               // shipped.
               descriptorLocal = descriptorLocal.replaceAll(toReplace, replaceBy);
            }
         }
      
         //create ovfImport results
         CreateImportSpecResult importresult = createImportSpecResult(ovfMgr, deployOptionMOR, properties, descriptorLocal);
      
         //import the VM
         return importOvfLocal(deployOptionMO.getResourcePool(), importresult, vmFolderMor, deployOptionMOR, operations, source, vmdkFlag);
      } finally {
         // Closes the VC connection on every path, also when a lookup or the import spec fails.
         operations.close();
      }
   }
   
   
   /**
    * Mutates the caller's DeployOptions: once this returns, getSourceLocation gives the extracted
    * .ovf path rather than the original .ova path.
    */
   public static DeployResponse deployOVA(VcServer vc, DeployOptions deployOption, Map<String, String> properties)
      throws InvalidLocale, InvalidLogin,
      URISyntaxException, EsxHostNotProvidedException, EsxHostNotFoundException, ClusterNotFoundException, DataStoreNotProvidedException, DataStoreNotFoundException,
      NetworkNotProvidedException, ResourcePoolNotFoundException,
      VmConfigFault, IOException, FileFault, OutOfBounds, DuplicateName, InvalidName, InvalidDatastore, InsufficientResourcesFault, Timedout,
      InvalidState, TaskInProgress, ConcurrentAccess, ImportSpecCreationException, InvalidProperty, InvalidCollectorVersion, InvalidMoidException, InvalidEntityTypeException, VMNotDeployedException, GuestToolsNotRunningException, KeyManagementException, NoSuchAlgorithmException {
      
      // Extract OVA
      String ovfFile = extractOva(deployOption.getSourceLocation());
      // The path is built under the configured ovf folder by getExtractLocation, inside the
      // extraction folder for this archive.
      logger.info("OVF file after extraction: " + ovfFile);
      // deployOVFfromlocal reads the descriptor and resolves disk paths from the source location,
      // so it has to point at the extracted .ovf before the call.
      deployOption.setSourceLocation(ovfFile);
      return deployOVFfromlocal(vc, deployOption, properties);
   }
   
   
   /**
    * deploy the OVA or the OVF from an URL location
    *
    * @throws IOException 
    */
   public static DeployResponse deployOVFfromURL(VcServer vc, DeployOptions deployOption,
      Map<String, String> properties) throws InvalidLocale,
      InvalidLogin, URISyntaxException, EsxHostNotProvidedException, EsxHostNotFoundException, ClusterNotFoundException, DataStoreNotProvidedException,
      DataStoreNotFoundException,
      NetworkNotProvidedException, ResourcePoolNotFoundException, VmConfigFault, FileFault, OutOfBounds, DuplicateName, InvalidName, InvalidDatastore,
      InsufficientResourcesFault,
      Timedout, InvalidState, TaskInProgress, ConcurrentAccess, ImportSpecCreationException, InvalidProperty, InvalidMoidException, InvalidEntityTypeException, InvalidCollectorVersion, VMNotDeployedException, GuestToolsNotRunningException, KeyManagementException, NoSuchAlgorithmException, IOException {
      // A primitive copied into importOvfUrl; the assignment made there is not seen here.
      boolean vmdkFlag = false;
      
      // Here the source is a URL; OvfDeployUrl uses it both to fetch the descriptor and to resolve
      // disk file locations.
      String source = deployOption.getSourceLocation();
      
      //init VC connection
      VlsiOperations operations = VSphereDriverFactory.initConnection(vc);
      
      // Same lookup order as the local path, but the descriptor fetched from the URL goes straight
      // to createImportSpecResult without the ssh property edit.
      try {
         // getting MOREF of provided Deployment options
         DeployOptionsMOR deployOptionMOR = getDeployOptionsMOR(deployOption, operations);
      
         //creating managed objects out of MOREF
         DeployOptionsMO deployOptionMO = getDeployOptionsMO(deployOptionMOR, operations);
      
         //create ovf manager
         OvfManager ovfMgr = createOVFManager(operations);
      
         //find the VMFolder associated with a datastore
         ManagedObjectReference vmFolderMor = prepareImport(deployOptionMOR.getDataStoreMor(), operations);
      
         //create ovfImport results
         CreateImportSpecResult importresult = createImportSpecResult(ovfMgr, deployOptionMOR, properties, getDescriptorUrl(source));
      
         //import the VM
         return importOvfUrl(deployOptionMO.getResourcePool(), importresult, vmFolderMor, deployOptionMOR, operations, source, vmdkFlag);
      } finally {
         // Closes the VC connection on every path, also when a lookup or the import spec fails.
         operations.close();
      }
   }
   
   /**
    * this extracts the Ova
    * @param source
    * @return path of the extracted OVF file, or null if none was found
    * @throws IOException
    */
   private static String extractOva(String source) throws IOException {
      // Stays null when nothing ending in .ovf is found at the top level of the extraction folder.
      String ovfFile = null;
      File extractDir;
      try {
         // Any failure, including an escape outside the ovf base folder or an error while
         // untarring, is rethrown as an IOException that names the source.
         extractDir = getExtractLocation(source);
         OVAExtractHelper.unTar(source, extractDir);
      } catch (Exception e) {
         throw new IOException("Excepton while extracting the ova : " + source, e);
      }
      
      /* Traverse through the directory and find out the OVF file */
      if (extractDir != null && extractDir.isDirectory()) {
         /* List all the files and extract the OVF file */
         String[] filesArray = extractDir.list();
         // Only top-level entries are checked, with no recursion into subfolders; File.list gives
         // no fixed order, so if two .ovf files are present, which one is picked is not defined.
         for (String fileName : filesArray) {
            if (fileName.endsWith(".ovf")) {
               // Builds the absolute path from the folder and the entry name, for example
               // /cfg/ovf/data/app plus app.ovf gives /cfg/ovf/data/app/app.ovf.
               ovfFile = extractDir.getAbsolutePath() + File.separator + fileName;
               return ovfFile;
            }
         }
         // Reached when the folder has no .ovf entry; null goes back to deployOVA.
         return ovfFile;
      } else {
         return ovfFile;
      }
   }
   
   /**
    * When the data is imported through the network via URL and the issue with the directory locations we have a
    * standard
    * location for the extract and we append OVA name to the location; For symbolic links we use the target name under
    * sn specified folder.
    *
    * @param source input ova file path.
    * @return Folder location where OVA will be extracted.
    */
   public static File getExtractLocation(String source) throws Exception {
      // Every extraction folder is placed below <config location>/ovf, and the check further down
      // enforces that.
      String ovfBaseLocation = UnicornLcmApplication.getConfigLocation();
      String ovfDir = ovfBaseLocation + File.separator + "ovf";
      String extractOvfDir;
      // The prefix test also matches https sources.
      if (source.startsWith("http")) {
         String ovaFile = source.substring(source.lastIndexOf("/"), source.length());
         extractOvfDir = ovfDir + File.separator + ovaFile.substring(0, ovaFile.lastIndexOf("."));
      } else {
         // The whole local path without its extension is nested under the ovf folder:
         // /data/app.ova becomes <base>/ovf//data/app. A source with no dot makes lastIndexOf
         // return -1, and substring then throws StringIndexOutOfBoundsException.
         String ovaFile = source.substring(0, source.lastIndexOf("."));
         Path link = Paths.get(source);
         // For a symlink the name of the link's target is added as a further level, so links that
         // share a name but point to different archives get separate folders.
         if (Files.isSymbolicLink(link)) {
            Path path = Files.readSymbolicLink(link);
            String filePath = path.toString();
            // The name runs from the last separator (included) to the last dot of the target, so
            // target /store/v2.ova gives "/v2" and the folder ends up as <base>/ovf//data/app//v2.
            String fileName = filePath.substring(filePath.lastIndexOf(File.separator), filePath.lastIndexOf("."));
            ovaFile = ovaFile + File.separator + fileName;
         }
         extractOvfDir = ovfDir + File.separator + ovaFile;
      }
      logger.info("OVA Extraction folder is :" + extractOvfDir);
      // normalize removes ".." segments before the containment test, so <base>/ovf/../../etc/x
      // becomes /etc/x and is rejected.
      Path basePath = Paths.get(ovfDir).toAbsolutePath().normalize();
      Path extractPath = Paths.get(extractOvfDir).toAbsolutePath().normalize();
      // Path.startsWith compares whole name elements, so a folder such as <base>/ovfX does not
      // count as being inside <base>/ovf.
      if (!extractPath.startsWith(basePath)) {
         throw new IOException("OVA extraction folder " + extractOvfDir + " is outside of " + basePath);
      }
      File extractDir = new File(extractOvfDir);
      // An existing folder is reused as it is, so files from an earlier extraction of the same
      // archive stay in place.
      if (!extractDir.exists()) {
         extractDir.mkdirs();
      }
      return extractDir;
   }
   
   /*
    * returns a String response after importing the OVF inn case of Local file system
    * errors are defulat set as error since we dont have a place to fit into the lockUp Check deploy response class to see if we need more fields
    */
   
   private static DeployResponse importOvfLocal(ResourcePool resourcePool, CreateImportSpecResult importresult,
      ManagedObjectReference vmFoldermor, DeployOptionsMOR deployOptionMor, VlsiOperations operations, String source, boolean vmdkFlag)
      throws VmConfigFault, FileFault, OutOfBounds, DuplicateName, InvalidName,
      InvalidDatastore, InsufficientResourcesFault, Timedout, InvalidState, InvalidMoidException,
      InvalidEntityTypeException,
      InvalidProperty, InvalidCollectorVersion, TaskInProgress, VMNotDeployedException, GuestToolsNotRunningException, KeyManagementException, NoSuchAlgorithmException, IOException {
      
      // This response is returned only when the wait ends in a state that is neither ready nor
      // error; the other outcomes either throw or come from postdeployResponse.
      DeployResponse errorResp = new DeployResponse();
      errorResp.setStatus("error");
      // The sum of every file item size, handed to the lease extender as the denominator of its
      // progress percentage.
      long total_bytes = 0;
      long total_bytes_written = 0;
      List<FileItem> fileItemArr = null;
      
      // Each FileItem is one disk file the import spec expects to be uploaded; the list is walked
      // once for the total and again when matching device URLs.
      fileItemArr = Arrays.asList(importresult.getFileItem());
      
      if (fileItemArr != null) {
         for (FileItem fi : fileItemArr) {
            logOvfFileItem(fi);
            total_bytes = total_bytes + fi.getSize();
         }
      }
      try {
         // The host reference is set only on the host path of getDeployOptionsMOR; when a cluster
         // is given, no host is passed in from the options.
         ManagedObjectReference httpNfcLeaseMor = resourcePool.importVApp(importresult.getImportSpec(), vmFoldermor, deployOptionMor.getHostMor());
         // Blocks until the lease's state property takes one of the two listed values; result[0]
         // holds the state that ended the wait.
         Object[] result = operations.wait(httpNfcLeaseMor, new String[]{"state"},
            new String[]{"state"},
            // Search for the object once the state is ready or error
            new Object[][]{new Object[]{HttpNfcLease.State.ready, HttpNfcLease.State.error}});
         // The reference is turned into a proxy so that getInfo, progress and complete can be
         // called on the lease.
         HttpNfcLease httpNfcLease = (HttpNfcLease) CoreUtility
            .getManagedObjectFromMoRef(operations.getVmodlClient(), httpNfcLeaseMor);
         if (result[0].equals(HttpNfcLease.State.ready)) {
            logger.info("HttpNfcLeaseState: " + result[0]);
            // The totals are copied into the extender by value, so later changes to these locals
            // do not reach it.
            HttpNfcLeaseExtender leaseExtender = new HttpNfcLeaseExtender(httpNfcLease, vmdkFlag, total_bytes, total_bytes_written);
            // Start lease extender
            Thread t = new Thread(leaseExtender);
            // The extender starts before the uploads so that progress calls reach the server while
            // large disks transfer; it sleeps four minutes between calls.
            t.start();
            
            // The lease info carries one device URL per disk target, each with an import key that
            // matches the deviceId of one FileItem.
            HttpNfcLease.Info httpNfcLeaseInfo = httpNfcLease.getInfo();
            DeviceUrl[] deviceUrlArr = httpNfcLeaseInfo.getDeviceUrl();
            /**
             * iterate through all communicating deviceId/DiskID, get the fileLocation of VMDK and upload its file-item to ESX .
             **/
            for (DeviceUrl deviceUrl : deviceUrlArr) {
               // Null entries in the device URL array are skipped. A file item whose deviceId
               // matches no import key is never uploaded.
               if (null != deviceUrl) {
                  String deviceKey = deviceUrl.getImportKey();
                  for (FileItem ovfFileItem : fileItemArr) {
                     if (deviceKey.equals(ovfFileItem.getDeviceId())) {
                        logger.info("Import key: " + deviceKey);
                        logger.info("OvfFileItem device id: " + ovfFileItem.getDeviceId());
                        logger.info("HTTP Post file: " + ovfFileItem.getPath());
                        // OvfDeployLocal resolves the item's relative path against the local
                        // descriptor location.
                        String absoluteFile = getAbsoluteFileLocal(source, ovfFileItem);
                        logger.info("Absolute path: " + absoluteFile);
                        // The item's create flag and size go along with the device URL, so each
                        // upload targets exactly the disk the lease opened for that key.
                        getVMDKFileLocal(operations, ovfFileItem.isCreate(), absoluteFile, deviceUrl.getUrl(), ovfFileItem.getSize(), total_bytes_written);
                        logger.info("Completed uploading the VMDK file");
                     }
                  }
               }
            }
            // Only this local copy changes; the extender thread stops through the interrupt that
            // follows.
            vmdkFlag = true;
            // Destroy lease extender thread
            t.interrupt();
            
            // Reports 100 percent before complete so the lease's final progress matches the
            // finished upload.
            httpNfcLease.progress(100);
            // Complete lease
            httpNfcLease.complete();
         } else if (httpNfcLease.getState().equals(HttpNfcLease.State.error)) {
            // The state is read again from the lease rather than from result[0]; the lease's fault
            // is logged and then passed to ExceptionMappingUtils.mapAndThrowImportVAppExceptions.
            logger.error("Lease error , Message: " + httpNfcLease.getError().getMessage());
            ExceptionMappingUtils.mapAndThrowImportVAppExceptions(httpNfcLease);
         } else {
            // Any other state that ended the wait is logged and reported through the error
            // response, without powering anything on.
            logger.error("Lease not ready HttpLeaseState: " + result[0]);
            return errorResp;
         }
         // Reached after the lease completes: the new VM is found by name in the same resource
         // pool and powered on.
         return postdeployResponse(operations, resourcePool, deployOptionMor.getVaName(),
            deployOptionMor.getHostMor());
      } finally {
         // Always close the VC connection
         operations.close();
      }
   }
   
   /*
     * returns a String response after importing the OVF inn case of OVF Url
     */
   
   private static DeployResponse importOvfUrl(ResourcePool resourcePool, CreateImportSpecResult importresult,
      ManagedObjectReference vmFoldermor, DeployOptionsMOR deployOptionMor, VlsiOperations operations, String source, boolean vmdkFlag)
      throws VmConfigFault, FileFault, OutOfBounds, DuplicateName, InvalidName,
      InvalidDatastore, InsufficientResourcesFault, Timedout, InvalidState, InvalidMoidException,
      InvalidEntityTypeException,
      InvalidProperty, InvalidCollectorVersion, TaskInProgress, VMNotDeployedException, GuestToolsNotRunningException, KeyManagementException, NoSuchAlgorithmException, IOException {
      
      // As on the local path, this is returned only when the wait ends in neither ready nor error.
      DeployResponse errorResp = new DeployResponse();
      errorResp.setStatus("error");
      long total_bytes = 0;
      long total_bytes_written = 0;
      
      List<FileItem> fileItemArr = null;
      // The file items describe the disk files the spec expects; their sizes are summed next for
      // the progress percentage.
      fileItemArr = Arrays.asList(importresult.getFileItem());
      
      if (fileItemArr != null) {
         for (FileItem fi : fileItemArr) {
            logOvfFileItem(fi);
            total_bytes = total_bytes + fi.getSize();
         }
      }
      try {
         // The host reference is passed only when getDeployOptionsMOR took the host branch.
         ManagedObjectReference httpNfcLeaseMor = resourcePool.importVApp(importresult.getImportSpec(), vmFoldermor, deployOptionMor.getHostMor());
         Object[] result = operations.wait(httpNfcLeaseMor, new String[]{"state"},
            new String[]{"state"},
            // Search for the object once the state is ready or error
            new Object[][]{new Object[]{HttpNfcLease.State.ready, HttpNfcLease.State.error}});
         
         HttpNfcLease httpNfcLease = (HttpNfcLease) CoreUtility
            .getManagedObjectFromMoRef(operations.getVmodlClient(), httpNfcLeaseMor);
         // The ready branch is chosen from the state value that ended the wait.
         if (result[0].equals(HttpNfcLease.State.ready)) {
            logger.info("HttpNfcLeaseState: " + result[0]);
            
            // Gets copies of the byte totals; the values it sees are fixed when it is built.
            HttpNfcLeaseExtender leaseExtender = new HttpNfcLeaseExtender(httpNfcLease, vmdkFlag, total_bytes, total_bytes_written);
            
            // Start lease extender
            Thread t = new Thread(leaseExtender);
            t.start();
            
            // The device URLs from the lease info are matched to file items by import key and
            // deviceId.
            HttpNfcLease.Info httpNfcLeaseInfo = httpNfcLease.getInfo();
            DeviceUrl[] deviceUrlArr = httpNfcLeaseInfo.getDeviceUrl();
            /**
             * iterate through all communicating deviceId/DiskID, get the fileLocation of VMDK and upload its file-item to ESX .
             **/
   
            for (DeviceUrl deviceUrl : deviceUrlArr) {
               if (null != deviceUrl) {
                  String deviceKey = deviceUrl.getImportKey();
                  for (FileItem ovfFileItem : fileItemArr) {
                     if (deviceKey.equals(ovfFileItem.getDeviceId())) {
                        logger.info("Import key: " + deviceKey);
                        logger.info("OvfFileItem device id: " + ovfFileItem.getDeviceId());
                        logger.info("HTTP Post file: " + ovfFileItem.getPath());
                        // OvfDeployUrl resolves the disk file location relative to the descriptor
                        // URL.
                        String absoluteFile = getAbsoluteFileUrl(source, ovfFileItem);
                        logger.info("Absolute path: " + absoluteFile);
                        // Transfers one disk from its source location to the device URL the lease
                        // opened for it.
                        getVMDKFileUrl(operations, ovfFileItem.isCreate(), absoluteFile, deviceUrl.getUrl(),
                           ovfFileItem.getSize(), total_bytes_written);
                        logger.info("Completed uploading the VMDK file");
                     }
                  }
               }
            }
            
            // The extender's loop is ended by the interrupt that follows, not by this local flag.
            vmdkFlag = true;
            // Destroy lease extender thread
            t.interrupt();
   
            // Complete lease
            httpNfcLease.progress(100);
            // Completing the lease ends the import so the VM can be looked up and powered on.
            httpNfcLease.complete();
         } else if (httpNfcLease.getState().equals(HttpNfcLease.State.error)) {
            // Reads the state from the lease itself and passes the lease to ExceptionMappingUtils
            // after logging its fault message.
            logger.error("Lease error , Message: " + httpNfcLease.getError().getMessage());
            ExceptionMappingUtils.mapAndThrowImportVAppExceptions(httpNfcLease);
         } else {
            // An unexpected lease state yields the preset error response.
            logger.error("Lease not ready HttpLeaseState: " + result[0]);
            return errorResp;
         }
         // The VM name used for the lookup is the vaName copied into the MOR options.
         return postdeployResponse(operations, resourcePool, deployOptionMor.getVaName(),
            deployOptionMor.getHostMor());
      } finally {
         // Always close the VC connection
         operations.close();
         
      }
   }
   
   /**
    * returns response after the disk files have been uploaded to the ESX
    *
    * @throws IOException 
    */
   
   public static DeployResponse postdeployResponse(VlsiOperations ops, ResourcePool resourcePool, String vaName,
      ManagedObjectReference hostMOR) throws TaskInProgress, InvalidState, InsufficientResourcesFault, VmConfigFault,
      FileFault, VMNotDeployedException, InvalidMoidException, InvalidEntityTypeException,
      GuestToolsNotRunningException, NumberFormatException, IOException {
      // The status and summary on this response stay unset unless a VM with the requested name is
      // processed to the end.
      DeployResponse resp = new DeployResponse();
   
      // Only VMs directly in this resource pool are searched, which is the pool the VM was
      // imported into.
      ManagedObjectReference[] vms = resourcePool.getVm();
      boolean foundVM = false;
      // Names are compared exactly and case-sensitively; the first match ends the loop through the
      // break.
      for (ManagedObjectReference va : vms) {
         ManagedObject mo = CoreUtility.getManagedObjectFromMoRef(ops.getVmodlClient(), va);
   
         // References that do not resolve to a VirtualMachine are skipped.
         if (null != mo && mo instanceof VirtualMachine) {
            try {
               VirtualMachine vm = (VirtualMachine) mo;
               if (vm.getName().equals(vaName)) {
                  logger.info("Found the VM: " + vaName + " just deployed");
                  // The flag is set before the power-on, so a ManagedObjectNotFound raised
                  // afterwards for this VM still counts as found, and the loop goes on to later
                  // VMs.
                  foundVM = true;
                  //check if power on is required
                  VirtualMachine.PowerState powerState = vm.getRuntime().getPowerState();
                  // Enum names are compared; any state other than poweredOn, including suspended,
                  // leads to a powerOn call.
                  if (powerState.name().equals(VirtualMachine.PowerState.poweredOn.name())) {
                     logger.info("Virtual Machine " + vm.getName() + "is alsready powered on");
                  } else {
                     logger.info("Powering on the VM: " + vm.getName());
                     // Power-on is requested on the host from the deploy options, which is only
                     // present when a host rather than a cluster was given.
                     vm.powerOn(hostMOR);
                     
                  }
                  //Once the VM is powered on and VMware tools is installed it will go to running state
                  CoreUtility.checkToolsStatus(vm);
                  // The response status is the name of the VM's overall status after the tools
                  // check.
                  resp.setStatus(vm.getOverallStatus().name());
                  resp.setSummary(vm.getSummary());
                  break;
               }
            } catch (ManagedObjectNotFound e) {
               logger.error("Exception while proxy method call. Some object not found. Ignoring.", e);
               //ignore
            }
         }
      }
      // An empty pool or a pool with no VM of that name ends in VMNotDeployedException.
      if (!foundVM) {
         throw new VMNotDeployedException("The deployed VM: " + vaName +
            " was not found in the VC post deployment for power on action");
      }
   
      return resp;
   }
   
   /**
    * These four pairs of delegates are the only places where the local and URL deploy paths behave
    * differently.
    */
   private static String getAbsoluteFileLocal(String source, FileItem ovfFileItem) {
      return OvfDeployLocal.getAbsoluteFile(source, ovfFileItem);
   }
   
   private static String getAbsoluteFileUrl(String source, FileItem ovfFileItem) {
      return OvfDeployUrl.getAbsoluteFile(source, ovfFileItem);
   }
   
   private static void getVMDKFileLocal(VlsiOperations operations, boolean create, String absoluteFile, String uri,
      Long size, long total_bytes_written) throws KeyManagementException, NoSuchAlgorithmException, IOException {
      OvfDeployLocal.getVMDKFile(operations, create, absoluteFile, uri, size, total_bytes_written);
   }
   
   private static void getVMDKFileUrl(VlsiOperations operations, boolean create, String absoluteFile, String uri,
      Long size, long total_bytes_written) throws KeyManagementException, NoSuchAlgorithmException, IOException {
      OvfDeployUrl.getVMDKFile(operations, create, absoluteFile, uri, size, total_bytes_written);
   }
   
   /**
    * Unlike the URL variant, reading a local descriptor can throw IOException.
    */
   private static String getDescriptorLocal(String source) throws IOException {
      return OvfDeployLocal.getDescriptor(source);
   }
   
   private static String getDescriptorUrl(String source) {
      return OvfDeployUrl.getDescriptor(source);
   }
   
   /**
    * Creating Import result
    * NOTE: set properties on importParams, as required for different product importSpec
    */
   private static CreateImportSpecResult createImportSpecResult(OvfManager ovfMgr, DeployOptionsMOR deployOption, Map<String, String> properties, String descriptor)
      throws TaskInProgress, VmConfigFault,
      ConcurrentAccess, FileFault, InvalidState, InvalidDatastore, ImportSpecCreationException {
      // Runs after the OVF descriptor has been obtained and, on the local path, edited.
      logger.info("Creating Import result");
      CreateImportSpecResult importresult = null;
      // Import params take the entity name, locale, deployment option, disk format and network
      // mappings from the MOR options; the property mapping is added next.
      CreateImportSpecParams importParams = createImportParams(deployOption);
      
      importProperties(importParams, properties);
      
      // The spec is worked out against the resolved resource pool and datastore references.
      importresult = ovfMgr
         .createImportSpec(descriptor, deployOption.getResourcePoolMor(), deployOption.getDataStoreMor(), importParams);
      
      // Only the first error's message is reported even when several are returned; warnings do not
      // stop the deploy.
      if (importresult.getError() != null) {
         throw new ImportSpecCreationException(
            "Problem while creating Import Params, Error: " + importresult.getError()[0]
               .getMessage());
      }
      return importresult;
   }
   
   
   /**
    * properties must not be null, since its size is read first. An empty map yields a zero-length
    * mapping array.
    */
   public static void importProperties(CreateImportSpecParams importParams, Map<String, String> properties) {
      
      // The array size matches the map exactly, and every entry fills one slot, so no slot is left
      // null.
      KeyValue[] props = new KeyValue[properties.size()];
      
      Iterator<Map.Entry<String, String>> entries = properties.entrySet()
         .iterator();
      int i = 0;
      while (entries.hasNext()) {
         Map.Entry<String, String> entry = entries.next();
         // A null value becomes an empty string so every key still gets sent; for example
         // {"a":"1","b":null} gives a=1 and b="".
         if (entry.getValue() != null) {
            props[i] = new KeyValue();
            
            props[i].setKey(entry.getKey());
            props[i].setValue(entry.getValue());
         } else {
            props[i] = new KeyValue();
            
            props[i].setKey(entry.getKey());
            props[i].setValue("");
         }
         // Slot order follows the map's iteration order.
         i++;
      }
      
      importParams.setPropertyMapping(props);
   }
   
   
   /**
    * The destination network list must not be null, since its size sets the mapping array length.
    */
   public static CreateImportSpecParams createImportParams(DeployOptionsMOR deployOption) {
      logger.info("creating import params");
      CreateImportSpecParams importParams = new CreateImportSpecParams();
      importParams.setEntityName(deployOption.getVaName());
      importParams.setLocale(deployOption.getLocale());
      importParams.setDeploymentOption(deployOption.getDeployOption());
      importParams.setDiskProvisioning(deployOption.getDiskFormat());
      List<ManagedObjectReference> destNetworksList = deployOption.getDestNetworkMor();
      // One mapping per destination network, named by position: [netA, netB] gives "Network
      // 1"->netA and "Network 2"->netB, so list order decides which descriptor network each target
      // serves.
      NetworkMapping[] networkMappingArray = new NetworkMapping[destNetworksList.size()];
      int i = 0;
      for (ManagedObjectReference destNetwork : destNetworksList) {
         NetworkMapping networkMapping = new NetworkMapping();
         // The name is one-based, so the first entry is "Network 1".
         networkMapping.setName("Network " + (i + 1));
         networkMapping.setNetwork(destNetwork);
         networkMappingArray[i] = networkMapping;
         i++;
      }
      importParams.setNetworkMapping(networkMappingArray);
      return importParams;
   }
   
   /**
    * Create ovf manager to create outImports
    *
    * @param operations
    * @return ovfManager
    */
   public static OvfManager createOVFManager(VlsiOperations operations)
      throws InvalidMoidException, InvalidEntityTypeException {
      // The OvfManager is a singleton reachable through the session's service content, so no
      // lookup by name is needed.
      logger.info("Getting OvfManager from VC ServiceContent");
      // The cast that follows relies on the service content reference resolving to an OvfManager.
      ManagedObject ovf = CoreUtility.getManagedObjectFromMoRef(operations.getVmodlClient(), operations.getSic().getOvfManager());
      return (OvfManager) ovf;
   }
   
   /**
    * this returns the VM folder for the datacenter of the datastore
    *
    * @param dataStoreMor
    * @param operations
    * @return VM folder reference
    * @throws InvalidMoidException
    * @throws InvalidEntityTypeException
    * @throws InvalidProperty
    */
   private static ManagedObjectReference prepareImport(ManagedObjectReference dataStoreMor, VlsiOperations operations)
      throws InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
      // The import target folder is the VM folder of the datacenter that owns the chosen
      // datastore.
      logger.info("Getting VM folder from Datastore");
      // The datastore reference must already be resolved, so getDeployOptionsMOR has to run first.
      ManagedObjectReference dcMor = operations.getDatacenterOfDatastore(dataStoreMor);
      ManagedObject dcMO = CoreUtility.getManagedObjectFromMoRef(operations.getVmodlClient(), dcMor);
      Datacenter dc = null;
      if (dcMO instanceof Datacenter) {
         dc = (Datacenter) dcMO;
      }
      ManagedObjectReference vmFolderMor = dc.getVmFolder();
      logger.info("Returning VMfolder" + vmFolderMor.getValue());
      return vmFolderMor;
   }
   
   /**
    * DeployOption.CLUSTER is provided , deploy availability criteria is given
    * Deploy the OVA/OVF only on the resource pool and datastore which is required
    * <p>
    * DeployOptions containing only strings would come from UI, we need to map this to various managed objects before deploying
    *
    * @throws InvalidProperty
    * @throws EsxHostNotFoundException
    * @throws EsxHostNotProvidedException
    */
   private static DeployOptionsMOR getDeployOptionsMOR(DeployOptions deployOption, VlsiOperations operations)
      throws EsxHostNotProvidedException, EsxHostNotFoundException, ClusterNotFoundException,
      DataStoreNotProvidedException, DataStoreNotFoundException,
      NetworkNotProvidedException, InvalidProperty, InvalidMoidException, InvalidEntityTypeException,
      ResourcePoolNotFoundException, InvalidName {
      
      // Ends up as either the named cluster or the parent compute resource of the named host;
      // networks, datastore and resource pool are then resolved within it.
      ManagedObject clusterMO = null;
      String vaName = deployOption.getVaName();
      if (null == vaName || vaName.isEmpty()) {
         // Checked before any lookup, so a missing name fails without contacting vCenter for
         // entities.
         throw new InvalidName();
      }
      DeployOptionsMOR deployOptionMOR = new DeployOptionsMOR();
      // A non-empty cluster takes precedence; the host option is then ignored and no host
      // reference is stored.
      if (null != deployOption.getCluster() && !deployOption.getCluster().isEmpty()) {
         logger.info("Cluster provided is: " + deployOption.getCluster());
         logger.info("VC will select the host itself. resourcePool if provided will be used");
         // "DC1 # Cl1" splits into two parts that are trimmed to "DC1" and "Cl1"; a value with no
         // # or with more than one # takes the name-only branch using the first part.
         String[] dcAndCluster = deployOption.getCluster().split("#");
         //Cluster may be given as dcname#clustername or clustername
         ManagedObjectReference clusterMOR = null;
         if (dcAndCluster.length == 2) {
            clusterMOR = CoreUtility.getClusters(operations, dcAndCluster[0].trim(), dcAndCluster[1].trim());
            // Only the datacenter-qualified lookup throws ClusterNotFoundException when nothing
            // matches.
            if (null == clusterMOR) {
               throw new ClusterNotFoundException();
            }
         } else {
            clusterMOR = CoreUtility.getMoRefFromNameAndType(operations, EntityUtils.EntityType.CLUSTER_COMPUTE_RESOURCE,
               dcAndCluster[0].trim());
         }
         clusterMO = CoreUtility.getManagedObjectFromMoRef(operations.getVmodlClient(), clusterMOR);
      } else {
         logger.info("Cluster NOT provided");
         logger.info("Using the host/resourcePool. Host is mandatory");
         // Without a cluster a host is required; a null or empty host fails here.
         if (null == deployOption.getHost() || deployOption.getHost().isEmpty()) {
            throw new EsxHostNotProvidedException("EsxHost details not provided for vm: " + vaName);
         }
         logger.info("Host provided is: " + deployOption.getHost());
         HostSystem host = null;
         ManagedObjectReference hostMOR = CoreUtility.getMoRefFromNameAndType(operations, EntityUtils.EntityType.HOST, deployOption.getHost());
         ManagedObject hostMO = CoreUtility.getManagedObjectFromMoRef(operations.getVmodlClient(), hostMOR);
         // A host name that resolves to something other than a HostSystem is reported as not found
         // too.
         if (null == hostMO || !(hostMO instanceof HostSystem)) {
            throw new EsxHostNotFoundException("EsxHost " + deployOption.getHost() + "not found for vm: " + vaName);
         }
         host = (HostSystem) hostMO;
         // The host's parent is its compute resource, a cluster or a standalone host's compute
         // resource, and its root pool becomes the default resource pool.
         clusterMO = CoreUtility.getManagedObjectFromMoRef(operations.getVmodlClient(), host.getParent());
         deployOptionMOR.setHostMor(hostMOR);
      }
      ComputeResource clusterResource = null;
      // ClusterComputeResource is a subtype of ComputeResource, so both branches give a
      // ComputeResource for the lookups below.
      if (null != clusterMO) {
         if (clusterMO instanceof ClusterComputeResource) {
            clusterResource = (ClusterComputeResource) clusterMO;
         } else {
            clusterResource = (ComputeResource) clusterMO;
         }
         // The requested pool name is checked with the compute resource's root pool passed
         // alongside, through CoreUtility.checkResourcePool.
         deployOptionMOR.setResourcePoolMor(CoreUtility
            .checkResourcePool(deployOption.getResourcePool(), operations, clusterResource.getResourcePool()));
         // Datastore and networks are looked up within the compute resource's scope, so a
         // datastore outside it is not picked.
         deployOptionMOR.setDataStoreMor(CoreUtility
            .getDataStoreFromCluster(operations, deployOption.getDataStore(), clusterResource));
         deployOptionMOR.setDestNetworkMor(CoreUtility.getNetworksFromCluster(operations,
            deployOption.getDestNetwork(),
            clusterResource));
         
      }
      // Plain values copied over for the import params and the post-deploy VM lookup.
      deployOptionMOR.setVaName(deployOption.getVaName());
      deployOptionMOR.setDiskFormat(deployOption.getDiskFormat());
      deployOptionMOR.setDeployOption(deployOption.getDeployOption());
      
      return deployOptionMOR;
   }
   
   
   /**
    * get the managed objects for all the MOREF
    *
    * @param deployOptionMOR
    * @param operations
    * @throws ResourcePoolNotFoundException
    * @throws InvalidEntityTypeException
    * @throws InvalidMoidException
    */
   private static DeployOptionsMO getDeployOptionsMO(DeployOptionsMOR deployOptionMOR, VlsiOperations operations)
      throws ResourcePoolNotFoundException, InvalidMoidException, InvalidEntityTypeException {
      // Holds only the resource pool and, on the host path, the host; the datastore is validated
      // but not stored.
      DeployOptionsMO deploymentOptionMO = new DeployOptionsMO();
      ManagedObject rpMO = CoreUtility.getManagedObjectFromMoRef(operations.getVmodlClient(), deployOptionMOR.getResourcePoolMor());
      // A resource pool reference that resolves to nothing, or to another type, stops the deploy
      // with ResourcePoolNotFoundException.
      if (rpMO != null && rpMO instanceof ResourcePool) {
         deploymentOptionMO.setResourcePool((ResourcePool) rpMO);
      } else {
         throw new ResourcePoolNotFoundException("ReourcePool " + deployOptionMOR.getResourcePoolMor()
            .getValue() + "not found");
      }
      ManagedObjectReference hostMOR = deployOptionMOR.getHostMor();
      // The host is resolved only when a HostSystem reference was set, which happens on the host
      // path alone.
      if (null != hostMOR && hostMOR.getType().equals("HostSystem")) {
         ManagedObject hostMO = CoreUtility.getManagedObjectFromMoRef(operations.getVmodlClient(), hostMOR);
         deploymentOptionMO.setHost((HostSystem) hostMO);
      }
      ManagedObject dsMO = CoreUtility.getManagedObjectFromMoRef(operations.getVmodlClient(), deployOptionMOR.getDataStoreMor());
      // A missing or mistyped datastore fails with an unchecked RuntimeException rather than a
      // declared one.
      if (dsMO == null || !(dsMO instanceof Datastore)) {
         throw new RuntimeException("DataStore " + deployOptionMOR.getDataStoreMor()
            .getValue() + "not found");
      }
      return deploymentOptionMO;
   }
   
   /*
  * Logs the relevant OVFFileItem info
  */
   static void logOvfFileItem(FileItem fi) {
      // Logs the fields that decide the upload: deviceId for matching, path for locating, and
      // create and size for the transfer.
      logger.info("##########################################################");
      logger.info("OvfFileItem");
      logger.info("chunkSize: " + fi.getChunkSize());
      logger.info("create: " + fi.isCreate());
      logger.info("deviceId: " + fi.getDeviceId());
      logger.info("path: " + fi.getPath());
      logger.info("size: " + fi.getSize());
      logger.info("##########################################################");
   }
   
   /**
    * Keep the server alive in case of long deployments
    * <p>
    * This operation can be only invoked if the lease for nfcLease
    * is in the state HttpNfcLease.State.initializing or
    * HttpNfcLease.State.ready
    */
   static class HttpNfcLeaseExtender implements Runnable {
      
      /**
       * The lease the thread reports progress on; the constructor assigns it.
       */
      private HttpNfcLease httpNfcLease = null;
      /**
       * Starts at 0 and stays at 0 whenever totalBytes is 0.
       */
      private int progressPercent = 0;
      private boolean vmdkFlag;
      private long totalBytes;
      /**
       * Read only in the percentage formula; the value is the one passed to the constructor.
       */
      private long totalBytesWritten;
      
      /**
       * The vmdkFlag argument is not stored; the field keeps Java's default of false.
       */
      public HttpNfcLeaseExtender(HttpNfcLease lease, boolean vmdkFlag, long total_bytes, long total_bytes_written) {
         this.httpNfcLease = lease;
         this.totalBytes = total_bytes;
         this.totalBytesWritten = total_bytes_written;
      }
      
      @Override
      public void run() {
         try {
            // The loop exits through the InterruptedException break when the uploading thread
            // calls interrupt; an interrupt that arrives during progress() sets the flag, and the
            // next sleep then throws at once.
            while (!vmdkFlag) {
               logger.info("\n\n#####################vmdk flag: " + vmdkFlag + "\n\n");
               
               // Continue to update the progres percentage
               if (totalBytes != 0) {
                  // The multiplication happens before the division to keep precision in integer
                  // arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
                  progressPercent = (int) (totalBytesWritten * 100 / totalBytes);
               }
               //Keep updating the progress after every 4 mins
               try {
                  // Each progress call also keeps the lease from timing out while disks upload.
                  httpNfcLease.progress(progressPercent);
                  // 240000 ms is four minutes between progress reports.
                  Thread.sleep(240000);
               } catch (InterruptedException e) {
                  logger.info("********************** Thread interrupted *******************");
                  break;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
