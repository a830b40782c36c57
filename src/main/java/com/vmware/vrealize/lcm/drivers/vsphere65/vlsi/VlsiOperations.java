package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi;

import com.vmware.unicorn.lcm.VcServer;
import com.vmware.vim.binding.impl.vmodl.TypeNameImpl;
import com.vmware.vim.binding.vim.HttpNfcLease;
import com.vmware.vim.binding.vim.ServiceInstanceContent;
import com.vmware.vim.binding.vim.fault.InvalidLocale;
import com.vmware.vim.binding.vim.fault.InvalidLogin;
import com.vmware.vim.binding.vim.view.ViewManager;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.query.InvalidCollectorVersion;
import com.vmware.vim.binding.vmodl.query.InvalidProperty;
import com.vmware.vim.binding.vmodl.query.PropertyCollector;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.Change;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.FilterSpec;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.FilterUpdate;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.ObjectContent;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.ObjectUpdate;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.ObjectUpdate.Kind;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.UpdateSet;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.WaitOptions;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidEntityTypeException;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidMoidException;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VcEntityPropertyType;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.inv.Inventory;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.CoreUtility;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.EntityUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;

/**
 *Specific Vlsi version operation implementations.
 */

public class VlsiOperations extends BasicVlsiOperations {

  /**
   * Adds entity queries, property waits and datastore-to-datacenter lookup to the basic
   * connection. It also keeps the VcServer it was connected with.
   */
  private static final Log logger = LogFactory.getLog(VlsiOperations.class);
  private VcServer vcServer;


  /**
   * VC server object getter.
   * @return VcServer
   */
  public VcServer getVcServer() {
    return vcServer;
  }

  /**
   * VC server object setter.
   * @param vcServer
   */
  public void setVcServer(VcServer vcServer) {
    this.vcServer = vcServer;
  }


  /**
   * Initializes the vlsi connection.
   * @param vcServer
   * @throws InvalidLocale
   * @throws InvalidLogin
   * @throws URISyntaxException
   */
  public void initVlsiConnection(VcServer vcServer) throws
      InvalidLocale, InvalidLogin, URISyntaxException {
    this.vcServer = vcServer;
    super.initVlsiConnectionOneTime(vcServer.getVcServerUrl(),
        vcServer.getVcServerUsername(),
        vcServer.getVcServerPassword());
  }


  /**
   * Returns the list of entity moids based on type
   * @param entityType
   * @return List<String>
   * @throws InvalidProperty
   * @throws InvalidEntityTypeException
   */
  public List<String> queryEntityMoidsByType(EntityUtils.EntityType entityType)
      throws InvalidProperty, InvalidEntityTypeException {
    // Searches the whole inventory by starting from the root folder. The connection must already
    // be initialised, or getSic() returns null.
    return queryEntityMoidsByType(entityType, getSic().getRootFolder());
  }

   /**
   * Gives all the matching entities' moids from within the given managed object.
   * If the type is reserved sub entity of a parent such as VM, ResourcePool is
   * a sub entity of ComputeResources such as the type ResourcePool and parent 
   * as ComputeResources or if you wish to query all entity of specified type 
   * such as VirtualMachine then you could specify parent entity as Root folder
   * using the following method
   * 
   *    queryEntityMoidsByType(VirtualMachine, vlsiOperation.getRootFolder())
   * @param entityType       { @link #EntityType }
   * @param parentEntityId Parent entity's moid. Pass root folder which gathered using sic.getRootFolder()
   * @return list of moids
   * @throws InvalidProperty
   * @throws InvalidEntityTypeException
   */ 
  public List<String> queryEntityMoidsByType(final EntityUtils.EntityType entityType, final ManagedObjectReference parentEntityId)
      throws InvalidProperty, InvalidEntityTypeException {
    // An empty property list asks only for the matching objects, so each result carries a moref
    // and no properties.
    final List<VcEntityPropertyType> list = Collections.emptyList();
    final ObjectContent[] objContents = this.getEntitiesWithProperties(entityType, list, parentEntityId);
    final List<String> entlist = new ArrayList<String>();
    for (final Object obj : objContents) {
      if (obj instanceof PropertyCollector.ObjectContent) {
        entlist.add(((PropertyCollector.ObjectContent) obj).getObj().getValue());
      }
    }
    return entlist;
  }

  /**
   * Gives all the matching entities with given properties for the specified
   * object reference.
   * 
   * @param entityType
   *            the object type
   * @param propSet
   *            property of the given entity to be retrieved
   * @param entityMoid
   *            { @link #ManagedObjectReference } of the container to search in
   * @return the retrieved object contents, empty if none
   * @throws InvalidProperty
   * @throws InvalidEntityTypeException
   */
  private PropertyCollector.ObjectContent[] getEntitiesWithProperties(final EntityUtils.EntityType entityType,
                                                            final List<VcEntityPropertyType> propSet,
                                                            final ManagedObjectReference entityMoid) throws InvalidProperty,
      InvalidEntityTypeException {
    final ViewManager viewMgr = this.getVmodlClient().createStub(ViewManager.class, this.getSic().getViewManager());
    // The view is recursive (true), so entities nested at any depth under entityMoid are included.
    final ManagedObjectReference viewMoref = viewMgr.createContainerView(entityMoid, null, true);
    final FilterSpec filter = Inventory.getPropertyFilterSpec(Collections.singletonMap(entityType, propSet), viewMoref);
    PropertyCollector pc = this.getVmodlClient().createStub(PropertyCollector.class, this.getSic().getPropertyCollector());
    ObjectContent[] objectContents = pc.retrieveContents(new FilterSpec[]{filter});
    // Null from retrieveContents is turned into an empty array, so callers can loop over the
    // result without a null check.
    if (objectContents == null) {
      objectContents = new ObjectContent[0];
    }
    return objectContents;
  }



  /**
   *Implementation of wait filter through VLSI 
   */
  public Object[] wait(ManagedObjectReference objmor, String[] filterProps,
                       String[] endWaitProps, Object[][] expectedVals) throws InvalidProperty, InvalidMoidException, InvalidEntityTypeException, InvalidCollectorVersion {
    // Blocks until one of endWaitProps takes a value listed in expectedVals for the same index.
    // expectedVals must have at least endWaitProps.length rows. There is no timeout, so the loop
    // ends only when a match is seen.
    ManagedObjectReference filterSpecRef = null;
    ServiceInstanceContent serviceContent = this.getSic();
    String version = "";
    Object[] endVals = new Object[endWaitProps.length];
    Object[] filterVals = new Object[filterProps.length];
    String stateVal = null;
    FilterSpec spec = propertyFilterSpec(objmor, filterProps);
    PropertyCollector collector = (PropertyCollector) CoreUtility.getManagedObjectFromMoRef(this.getVmodlClient(), serviceContent.getPropertyCollector());
    filterSpecRef = collector.createFilter(spec, true);
    boolean reached = false;
    UpdateSet updateset = null;
    List<FilterUpdate> filtupary = null;
    List<ObjectUpdate> objupary = null;
    List<Change> propchgary = null;

    while (!reached) {

      // Each call passes the version from the previous update set, so only changes since then are
      // returned. The first call uses "", which returns the initial values.
      updateset = collector.waitForUpdatesEx(version, new WaitOptions());
      // An empty or null result skips the rest of the pass, and the loop waits again with the same
      // version.
      if (updateset == null || updateset.getFilterSet() == null) {
        continue;
      }
      version = updateset.getVersion();
      filtupary = Arrays.asList(updateset.getFilterSet());
      for (FilterUpdate filtup : filtupary) {
        objupary = Arrays.asList(filtup.getObjectSet());
        for (ObjectUpdate objup : objupary) {
          if (objup.getKind() == Kind.modify
              || objup.getKind() == Kind.enter
              || objup.getKind() == Kind.leave) {
            propchgary = Arrays.asList(objup.getChangeSet());
            for (Change propchg : propchgary) {
              // One change may match both an end property and a filter property, so both value
              // arrays are updated from it.
              updateValues(endWaitProps, endVals, propchg);
              updateValues(filterProps, filterVals, propchg);
            }
          }
        }

      }

      Object expctdval = null;

      for (int chgi = 0; chgi < endVals.length && !reached; chgi++) {
        for (int vali = 0; vali < expectedVals[chgi].length && !reached; vali++) {
          expctdval = expectedVals[chgi][vali];

          if (endVals[chgi] != null) {
            // Values whose string form contains "val: null" are read as DOM elements, and their
            // first child's text is compared ignoring case. Other values are compared with equals,
            // and stateVal becomes "filtervals".
            if (endVals[chgi].toString().contains("val: null")) {
              Element stateElement = (Element) endVals[chgi];
              if (stateElement != null && stateElement.getFirstChild() != null) {
                stateVal = stateElement.getFirstChild().getTextContent();
                // The "|| reached" keeps a match found earlier in this pass from being undone.
                reached = expctdval.toString().equalsIgnoreCase(stateVal) || reached;
              }
            } else {
              expctdval = expectedVals[chgi][vali];
              reached = expctdval.equals(endVals[chgi]) || reached;
              stateVal = "filtervals";
            }
          }
        }
      }
    }

    Object[] retVal = null;
    // The filter is destroyed on a best-effort basis. A failure is only logged, so the result is
    // still returned.
    try {
      //Destroy the filter when we are done.     
      PropertyCollector.Filter filter = this.getVmodlClient().createStub(PropertyCollector.Filter.class, filterSpecRef);
      filter.destroy();
    } catch (Exception e) {
      logger.info("Exception while destroying the Filter", e);
    }

    // The return value depends on stateVal. "ready" or "error" gives a one-element
    // HttpNfcLease.State array, "filtervals" returns the last filter property values, and null
    // gives an error state. Any other text returns null.
    if (stateVal != null) {
      if (stateVal.equalsIgnoreCase("ready")) {
        retVal = new Object[]{HttpNfcLease.State.ready};
      }
      if (stateVal.equalsIgnoreCase("error")) {
        retVal = new Object[]{HttpNfcLease.State.error};
      }
      if (stateVal.equals("filtervals")) {
        retVal = filterVals;
      }
    } else {
      retVal = new Object[]{HttpNfcLease.State.error};
    }
    return retVal;
  }

  /**
   * Used for building the FilterSpec
   *
   * @param objmor
   * @param filterProps
   * @return the filter spec for the given object and properties
   */
  public PropertyCollector.FilterSpec propertyFilterSpec(ManagedObjectReference objmor,
                                                         String[] filterProps) {
    PropertyCollector.FilterSpec spec = new PropertyCollector.FilterSpec();

    //create objectspec to represent the object whose props are being filtered
    PropertyCollector.ObjectSpec[] ospec = new PropertyCollector.ObjectSpec[1];
    ospec[0] = new PropertyCollector.ObjectSpec();
    ospec[0].setObj(objmor);
    // Skip is false, so the properties of objmor itself are collected.
    ospec[0].setSkip(Boolean.FALSE);
    spec.setObjectSet(ospec);
    //create propertyspecs
    PropertyCollector.PropertySpec[] pSpec = new PropertyCollector.PropertySpec[1];
    pSpec[0] = new PropertyCollector.PropertySpec();
    String[] pathSet = new String[filterProps.length];
    // filterProps is copied into a new array, so later changes to the caller's array do not reach
    // the spec.
    System.arraycopy(filterProps, 0, pathSet, 0, filterProps.length);
    pSpec[0].setPathSet(pathSet);
    // The property type is taken from the moref itself, so the paths must be properties of that
    // type.
    pSpec[0].setType(new TypeNameImpl(objmor.getType()));
    spec.setPropSet(pSpec);
    return spec;
  }

  /**
   * Updates the Property values as they are received from Vcenter
   *
   * @param props
   * @param vals
   * @param propchg
   */
  void updateValues(String[] props, Object[] vals,
                    Change propchg) {
    for (int findi = 0; findi < props.length; findi++) {
      // This is a substring match, not an exact name check. For example, a change named
      // "info.state" matches both "state" and "info.state", so one change can fill more than one
      // slot.
      if (propchg.getName().lastIndexOf(props[findi]) >= 0) {
        if (propchg.getOp() == PropertyCollector.Change.Op.remove) {
          // A removed property is stored as "" instead of null. This marks the slot as seen, and
          // it will not equal any expected value other than "".
          vals[findi] = "";
        } else {
          vals[findi] = propchg.getVal();
        }
      }
    }
  }
  
      /**
       * Take DataStore moref and return the managed object reference for it's associated datacenter
   * @param datastore
   * @return the datacenter moref, or null if none was found
   * @throws InvalidMoidException
   * @throws InvalidEntityTypeException
   * @throws InvalidProperty
       */
  public ManagedObjectReference getDatacenterOfDatastore(ManagedObjectReference datastore) throws InvalidMoidException, InvalidEntityTypeException, InvalidProperty {
          
          ManagedObjectReference datacenter = null;
          // the final search spec:
          // a. Mor: The managed object from which to begin the traversal. In this case datastore
          // b. skip: assign it so that traversal spec from datastore to datacenter will begin
          
          PropertyCollector.PropertySpec[] pSpec = new PropertyCollector.PropertySpec[1];
          pSpec[0] = new PropertyCollector.PropertySpec();
          pSpec[0].setAll(Boolean.FALSE);
          pSpec[0].setType(new TypeNameImpl("Datacenter"));
          pSpec[0].setPathSet(new String[]{"name"});

          PropertyCollector.ObjectSpec[] objectSpec = new PropertyCollector.ObjectSpec[1];
         
          objectSpec[0] = new PropertyCollector.ObjectSpec();
          objectSpec[0].setObj(datastore);
          // Skip is true, so the datastore itself is not returned. Only Datacenter objects reached
          // through the traversal give results.
          objectSpec[0].setSkip(true);
          objectSpec[0].setSelectSet(buildTraversalSpecForDatastoreToDatacenter());

          // now create Object Spec &  Property Filter Spec
          PropertyCollector.FilterSpec propertyFilterSpec = new PropertyCollector.FilterSpec();
          propertyFilterSpec.setPropSet(pSpec);
          propertyFilterSpec.setObjectSet(objectSpec);

          PropertyCollector.FilterSpec[] propertyFilterSpecs = new PropertyCollector.FilterSpec[1];
          propertyFilterSpecs[0] = propertyFilterSpec;

          ManagedObjectReference propCollectorMOR = this.getSic().getPropertyCollector();
          
          PropertyCollector propCollector = (PropertyCollector)CoreUtility.getManagedObjectFromMoRef(this.getVmodlClient(),propCollectorMOR);
          PropertyCollector.RetrieveResult retResult = null;
          
          retResult = propCollector.retrievePropertiesEx(propertyFilterSpecs, new PropertyCollector.RetrieveOptions());
          

          PropertyCollector.ObjectContent[] oCont = null;

          if (null != retResult) {
              oCont = retResult.getObjects();
          }

          
          // We're interested in only the first one!
          if (oCont != null) {
              for (PropertyCollector.ObjectContent oc : oCont) {
                      datacenter = oc.getObj();
                      break;
              }
          }
          
          return datacenter;
  }
  
      // Traversal spec walking up the parent chain from a datastore through
      // any number of folders to reach its parent Datacenter.
      
  PropertyCollector.SelectionSpec[] buildTraversalSpecForDatastoreToDatacenter() {

          PropertyCollector.SelectionSpec[] sspecvfolders = new PropertyCollector.SelectionSpec[1]; 
          sspecvfolders[0] = new PropertyCollector.SelectionSpec();
          sspecvfolders[0].setName("VisitFolders");

          // VisitFolders refers to itself by name, so it keeps following Folder.parent through any
          // number of nested folders until a non-folder, the datacenter, is reached.
          PropertyCollector.TraversalSpec visitFolders = new PropertyCollector.TraversalSpec();
          visitFolders.setType(new TypeNameImpl("Folder")); 
          visitFolders.setPath("parent"); 
          visitFolders.setSkip(Boolean.FALSE); 
          visitFolders.setName("VisitFolders");
          visitFolders.setSelectSet(sspecvfolders);

          PropertyCollector.TraversalSpec datastoreToFolder = new PropertyCollector.TraversalSpec();
          datastoreToFolder.setType(new TypeNameImpl("Datastore"));
          datastoreToFolder.setPath("parent");
          datastoreToFolder.setSkip(Boolean.FALSE);
          datastoreToFolder.setName("DatastoreToFolder");
          datastoreToFolder.setSelectSet(sspecvfolders);

          // Both specs must be in the list, because the SelectionSpec "VisitFolders" is resolved
          // by name against specs in this set.
          PropertyCollector.SelectionSpec[] speclist = new PropertyCollector.SelectionSpec[2];
          speclist[0] = datastoreToFolder;
          speclist[1] = visitFolders;
      return speclist;
  }
  
}
