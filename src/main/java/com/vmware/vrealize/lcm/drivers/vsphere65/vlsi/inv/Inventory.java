/*
 * Builds the PropertyCollector filter that reads chosen properties of inventory objects reached
 * through a vSphere container view. getPropertyFilterSpec turns a map from entity type to property
 * list into one PropertySpec per entity type. It then asks getObjectSpec for the starting object
 * and its traversal, and joins both into one FilterSpec. The object spec starts at the given view
 * reference and follows the view's contents, so each object the view lists is matched by type
 * against the property specs. The static builders read none of the instance state.
 */
package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.inv;

import com.vmware.vim.binding.impl.vmodl.TypeNameImpl;
import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.query.PropertyCollector;
import com.vmware.vim.vmomi.core.types.VmodlTypeMap;
import com.vmware.vrealize.lcm.common.exception.vcenter.InvalidEntityTypeException;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.dto.VcEntityPropertyType;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.EntityUtils.EntityType;
import com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils.VcEntityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class Inventory {
    protected static final Log log = LogFactory.getLog(Inventory.class);
    /**
     * Per-instance map from a string key to a set of managed objects; it starts empty, and the
     * static filter builders below never read it.
     */
    protected HashMap<String, HashSet<ManagedObject>> types = new HashMap<String, HashSet<ManagedObject>>();

    /**
     * Names used by the datacenter traversals: the Datacenter VMODL type, and its datastore and
     * network properties that those traversals follow.
     */
    private final static String NETWORK_TYPE_NAME = "network";
    private final static String DATACENTER_NETWORK_TRAVERSAL_SPEC_NAME =
            "datacenterNetworkTraversalSpec";

    private final static String DATASTORE_TYPE_NAME = "datastore";
    private final static String DATACENTER_TYPE_NAME = "Datacenter";
    private final static String DATACENTER_DATASTORE_TRAVERSAL_SPEC_NAME =
            "datacenterDatastoreTraversalSpec";

    public Inventory() {
    }

    public static PropertyCollector.FilterSpec getPropertyFilterSpec(
            Map<EntityType, List<VcEntityPropertyType>> propertyMap,
            ManagedObjectReference viewMoref) throws InvalidEntityTypeException {

        // Only a null map is rejected here; an empty map passes and yields a filter whose property
        // set is empty.
        if (propertyMap == null) {
            throw new IllegalArgumentException("Property Map is empty");
        }

        List<PropertyCollector.PropertySpec> specs =
                new ArrayList<PropertyCollector.PropertySpec>();
        Set<Map.Entry<EntityType, List<VcEntityPropertyType>>> entrySet =
                propertyMap.entrySet();
        Iterator<Map.Entry<EntityType, List<VcEntityPropertyType>>> iter =
                entrySet.iterator();

        EntityType datastoreOrNetworkEntityType = null;
        VmodlTypeMap.Factory.getTypeMap();

        while (iter.hasNext()) {
            Map.Entry<EntityType, List<VcEntityPropertyType>> entry =
                    iter.next();
            // specify pathset
            List<VcEntityPropertyType> properties = entry.getValue();
            // A null property list is treated as empty, which gives this entity type a spec with a
            // zero-length path set.
            if (properties == null) {
                properties = new ArrayList<VcEntityPropertyType>();
            }

            // Paths keep the list's order; for example, two properties give a two-element array in
            // that same order.
            String[] paths = new String[properties.size()];
            int i = 0;
            for (VcEntityPropertyType property : properties) {
                paths[i++] = property.getPropertyPath();
            }

            // Create pspec
            PropertyCollector.PropertySpec pspec = new PropertyCollector.PropertySpec();
            // With all set to false, the collector returns only the paths in the path set, not
            // every property of the type.
            pspec.setAll(false);
            // The VMODL type name is the simple name of the class that VcEntityUtils maps the
            // entity type to, so this spec matches objects of that type only.
            pspec.setType(new TypeNameImpl(VcEntityUtils.getEntityTypeClass(
                    entry.getKey()).getSimpleName()));
            pspec.setPathSet(paths);
            // The guard skips building the concatenated message when debug logging is off.
            if (log.isDebugEnabled()) {
                log.debug("Registering <"
                        + VcEntityUtils.getEntityTypeClass(entry.getKey())
                                .getSimpleName() + "> with properties <"
                        + Arrays.toString(paths) + ">");
            }
            specs.add(pspec);
        }

        PropertyCollector.FilterSpec filterSpec = new PropertyCollector.FilterSpec();
        // Holds one PropertySpec per map entry, in the map's iteration order.
        filterSpec.setPropSet(specs
                .toArray(new PropertyCollector.PropertySpec[specs.size()]));
        filterSpec.setObjectSet(getObjectSpec(datastoreOrNetworkEntityType,
                viewMoref));
        return filterSpec;
    }

    /**
     * Builds the single ObjectSpec the filter starts from. viewMoref should reference a
     * ContainerView, because the only traversal attached follows ContainerView.view.
     */
    public static PropertyCollector.ObjectSpec[] getObjectSpec(
            EntityType datastoreOrNetworkEntityType,
            ManagedObjectReference viewMoref) {
        VmodlTypeMap typeMap = VmodlTypeMap.Factory.getTypeMap();
        PropertyCollector.TraversalSpec additionalTraversalSpec = null;
        // For DATASTORE or NETWORK, this builds a traversal from a Datacenter, resolved through
        // the VMODL type map, along its datastore or network property; any other value, including
        // null, leaves it null.
        if (datastoreOrNetworkEntityType == EntityType.DATASTORE) {
            additionalTraversalSpec = new PropertyCollector.TraversalSpec();
            additionalTraversalSpec
                    .setName(DATACENTER_DATASTORE_TRAVERSAL_SPEC_NAME);
            additionalTraversalSpec.setType(new TypeNameImpl(typeMap
                    .getVmodlType(DATACENTER_TYPE_NAME)));
            additionalTraversalSpec.setPath(DATASTORE_TYPE_NAME);
            additionalTraversalSpec.setSkip(false);
        } else if (datastoreOrNetworkEntityType == EntityType.NETWORK) {
            additionalTraversalSpec = new PropertyCollector.TraversalSpec();
            additionalTraversalSpec
                    .setName(DATACENTER_NETWORK_TRAVERSAL_SPEC_NAME);
            additionalTraversalSpec.setType(new TypeNameImpl(typeMap
                    .getVmodlType(DATACENTER_TYPE_NAME)));
            additionalTraversalSpec.setPath(NETWORK_TYPE_NAME);
            additionalTraversalSpec.setSkip(false);
        }

        /*
         * Create a traversal spec to select all objects in the view from
         * the view traversal spec
         */
        PropertyCollector.TraversalSpec containerViewTraversalSpec = new PropertyCollector.TraversalSpec();
        containerViewTraversalSpec.setName("container_view");
        containerViewTraversalSpec.setSkip(false);
        // Together, type and path tell the collector to step from the view into each object listed
        // in its view property.
        containerViewTraversalSpec.setType(new TypeNameImpl("ContainerView"));
        containerViewTraversalSpec.setPath("view");

        PropertyCollector.ObjectSpec objSpec = new PropertyCollector.ObjectSpec();
        // With skip false, the view object itself is also checked against the property specs, but
        // it is reported only if some spec names its type.
        objSpec.setSkip(false);
        objSpec.setObj(viewMoref);
        objSpec.setSelectSet(new PropertyCollector.SelectionSpec[] { containerViewTraversalSpec });
        // Returned as a one-element array, the form that FilterSpec.setObjectSet takes.
        return new PropertyCollector.ObjectSpec[] { objSpec };

    }
}
