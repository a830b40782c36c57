/*
 * Deploys an OVA or OVF to vCenter after first confirming install permission. deploy calls
 * checkPermission, which finds the target from the deploy options' cluster string or, without one,
 * from its ESX host, and asks CoreUtility whether install is allowed. A false answer stops the
 * deploy with ReadOnlyUserException. deploy then applies an optional node size from the property
 * map and picks one of three BaseOvfDeploy routines from the source location's prefix and
 * extension.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.deploy.help;

import com.vmware.unicorn.lcm.DeployOptions;
import com.vmware.unicorn.lcm.DeployResponse;
import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.vim.fault.ConcurrentAccess;
import com.vmware.vim.binding.vim.fault.DuplicateName;
import com.vmware.vim.binding.vim.fault.FileFault;
import com.vmware.vim.binding.vim.fault.InsufficientResourcesFault;
import com.vmware.vim.binding.vim.fault.InvalidDatastore;
import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vim.fault.InvalidName;
import com.vmware.vim.binding.vim.fault.InvalidState;
import com.vmware.vim.binding.vim.fault.NotFound;
import com.vmware.vim.binding.vim.fault.OutOfBounds;
import com.vmware.vim.binding.vim.fault.TaskInProgress;
import com.vmware.vim.binding.vim.fault.Timedout;
import com.vmware.vim.binding.vim.fault.VmConfigFault;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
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
import com.vmware.vrealize.lcm.common.exception.vcenter.ReadOnlyUserException;
import com.vmware.vrealize.lcm.common.exception.vcenter.UserNotFoundException;
import com.vmware.vrealize.lcm.common.exception.vcenter.VMNotDeployedException;
import com.vmware.vrealize.lcm.drivers.vrops.helper.Constants;
import com.vmware.vrealize.lcm.drivers.vsphere65.deploy.impl.BaseOvfDeploy;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.CoreUtility;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class to check the install permission and deploy an ova or ovf
 * 
 * 
 */
public class DeployHelper {

   private static final Log logger = LogFactory.getLog(DeployHelper.class);

   /**
    * The properties map and the source location must be non-null, or a NullPointerException is
    * thrown before any deploy. The source must contain a dot, or the extension lookup fails and is
    * reported as IOException.
    */
   public static DeployResponse deploy(VcServer vc, DeployOptions deployObject,
         Map<String, String> properties)
         throws InvalidLocale, InvalidLogin, VmConfigFault, FileFault,
         OutOfBounds, DuplicateName, InvalidName, InvalidDatastore,
         InsufficientResourcesFault, Timedout, InvalidState, TaskInProgress,
         ConcurrentAccess, KeyManagementException, InvalidProperty,
         InvalidCollectorVersion, NoSuchAlgorithmException,
         URISyntaxException, EsxHostNotProvidedException,
         EsxHostNotFoundException, ClusterNotFoundException,
         DataStoreNotProvidedException, DataStoreNotFoundException,
         NetworkNotProvidedException, ResourcePoolNotFoundException,
         IOException, ImportSpecCreationException, InvalidMoidException,
         InvalidEntityTypeException, VMNotDeployedException,
         GuestToolsNotRunningException, ReadOnlyUserException, NotFound,
         UserNotFoundException {

      boolean isURL;
      boolean isOVA;
      String nodeSize;

      // Permission is checked before any option is changed, so a refused user leaves deployObject
      // untouched.
      if (!checkPermission(vc, deployObject)) {
         throw new ReadOnlyUserException();
      }

      nodeSize = properties.get(Constants.DEPLOYOPTION);
      // An absent or empty size keeps whatever deploy option deployObject already holds.
      if (nodeSize != null && !nodeSize.isEmpty())
         deployObject.setDeployOption(nodeSize);

      String source = deployObject.getSourceLocation();
      // Any source starting with "http", including "https", counts as a URL. This flag only
      // matters in the OVF branch.
      isURL = source.startsWith("http");

      isOVA = true;
      try {
         String fileExt = source.substring(source.lastIndexOf("."),
               source.length());
         isOVA = fileExt.equalsIgnoreCase(".ova");
      } catch (Exception e) {
         throw new IOException("Invalid ova file", e);
      }

      // An OVA goes to deployOVA whether its source is local or remote; only OVFs are split by
      // location.
      if (isOVA) {
         return BaseOvfDeploy.deployOVA(vc, deployObject, properties);
      } else if (isURL) {

         return BaseOvfDeploy.deployOVFfromURL(vc, deployObject, properties);
      } else {

         return BaseOvfDeploy.deployOVFfromlocal(vc, deployObject, properties);
      }

   }

   /**
    * Splits the cluster string on '#'. "dc#cl" gives a datacenter and a cluster: the cluster must
    * exist, and then the permission query runs on the trimmed cluster name. Any other part count
    * uses the first part alone. With no cluster, a host is required. The boolean passed to
    * CoreUtility is true for a cluster target and false for a host target.
    */
   public static boolean checkPermission(VcServer vc, DeployOptions deployObject)
         throws EsxHostNotProvidedException, InvalidLocale, InvalidLogin,
         URISyntaxException, InvalidMoidException, InvalidEntityTypeException,
         NotFound, UserNotFoundException, InvalidProperty, IOException,
         ReadOnlyUserException, ClusterNotFoundException {

      boolean permission = false;

      String cluster = deployObject.getCluster();

      if (cluster != null && !cluster.isEmpty()) {
         // A value like "dc1#cl#x" splits into three parts and falls to the else branch, which
         // checks "dc1" only.
         String[] dcAndCluster = cluster.split("#");
         ManagedObjectReference morCluster = null;
         if (dcAndCluster.length == 2) {
            morCluster = CoreUtility.getClusters(vc, dcAndCluster[0].trim(),
                  dcAndCluster[1].trim());

            // A missing cluster is reported as ClusterNotFoundException rather than as a false
            // permission result.
            if (morCluster == null)
               throw new ClusterNotFoundException();

            permission = CoreUtility.checkPermissionsForInstall(vc,
                  dcAndCluster[1].trim(), true);

         } else {
            // A cluster string with no '#' is used whole, trimmed, as the name for the permission
            // check.
            permission = CoreUtility.checkPermissionsForInstall(vc,
                  dcAndCluster[0].trim(), true);
         }
      } else {
         logger.info("cluster not provided, checking esx host for permission");
         // check host
         if (deployObject.getHost() == null || deployObject.getHost().isEmpty())
            throw new EsxHostNotProvidedException();
         // Reached only with a non-empty host, since a null or empty host has already thrown
         // EsxHostNotProvidedException.
         permission = CoreUtility.checkPermissionsForInstall(vc,
               deployObject.getHost(), false);

      }
      // False comes back only when CoreUtility denies permission; every missing-input case throws
      // instead.
      return permission;
   }

}
