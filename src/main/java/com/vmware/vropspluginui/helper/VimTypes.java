/*
 * Holds vSphere managed object type names as string constants, each read from the wsdlName
 * annotation on a vim binding class. The constants are computed once when the class initialises,
 * by calling getWsdlName for each binding class. Code elsewhere can then compare or set type
 * strings without repeating literal names.
 */
package com.vmware.vropspluginui.helper;

import com.vmware.vim.binding.vim.ClusterComputeResource;
import com.vmware.vim.binding.vim.ComputeResource;
import com.vmware.vim.binding.vim.Datacenter;
import com.vmware.vim.binding.vim.Datastore;
import com.vmware.vim.binding.vim.Folder;
import com.vmware.vim.binding.vim.HostSystem;
import com.vmware.vim.binding.vim.Network;
import com.vmware.vim.binding.vim.Task;
import com.vmware.vim.binding.vim.TaskManager;
import com.vmware.vim.binding.vim.VirtualApp;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vmodl.wsdlName;

/*
 * Wrapper class to have Vim Types in one place 
 */
public class VimTypes {
    /**
     * Returns the annotation's value for the given class.
     */
    public static String getWsdlName(Class<?> vimClass)
    {
       wsdlName wsdlnameAnnotation = vimClass.getAnnotation(wsdlName.class);
       // Asserts run only with -ea; without it a class lacking the annotation fails on the next
       // line with a NullPointerException, which during static initialisation stops VimTypes from
       // loading.
       assert (wsdlnameAnnotation != null) : "No " + wsdlName.class + " on " + vimClass;
       return wsdlnameAnnotation.value();
    }
    
    public static final String DATACENTER = getWsdlName(Datacenter.class);
    
    public static final String CLUSTER = getWsdlName(ClusterComputeResource.class);
    
    public static final String COMPUTE_RESOURCE = getWsdlName(ComputeResource.class);
    
    public static final String FOLDER = getWsdlName(Folder.class);
    
    public static final String VM = getWsdlName(VirtualMachine.class);
    
    public static final String VAPP = getWsdlName(VirtualApp.class);
    
    public static final String TASK = getWsdlName(Task.class);
    
    public static final String TASK_MANAGER = getWsdlName(TaskManager.class);
    
    public static final String HOST = getWsdlName(HostSystem.class);
    
    public static final String DATASTORE = getWsdlName(Datastore.class);
    
    public static final String NETWORK = getWsdlName(Network.class);
}
