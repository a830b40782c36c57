// Stand-in for the vCenter client API: the property collector and its specs and results (see standin.vcenter.PropertyCollectorOps).
package com.vmware.vim.binding.vmodl.query;

import com.vmware.vim.binding.impl.vmodl.TypeNameImpl;
import com.vmware.vim.binding.vmodl.DynamicProperty;
import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.wsdlName;

@wsdlName("PropertyCollector")
public interface PropertyCollector extends ManagedObject {

    ObjectContent[] retrieveContents(FilterSpec[] specSet) throws InvalidProperty;

    RetrieveResult retrievePropertiesEx(FilterSpec[] specSet, RetrieveOptions options) throws InvalidProperty;

    RetrieveResult continueRetrievePropertiesEx(String token) throws InvalidProperty;

    ManagedObjectReference createFilter(FilterSpec spec, boolean partialUpdates) throws InvalidProperty;

    UpdateSet waitForUpdatesEx(String version, WaitOptions options) throws InvalidCollectorVersion;

    @wsdlName("PropertyFilter")
    interface Filter extends ManagedObject {
        void destroy();
    }

    class FilterSpec {
        private PropertySpec[] propSet;
        private ObjectSpec[] objectSet;

        public PropertySpec[] getPropSet() {
            return propSet;
        }

        public void setPropSet(PropertySpec[] propSet) {
            this.propSet = propSet;
        }

        public ObjectSpec[] getObjectSet() {
            return objectSet;
        }

        public void setObjectSet(ObjectSpec[] objectSet) {
            this.objectSet = objectSet;
        }
    }

    class PropertySpec {
        private TypeNameImpl type;
        private Boolean all;
        private String[] pathSet;

        public TypeNameImpl getType() {
            return type;
        }

        public void setType(TypeNameImpl type) {
            this.type = type;
        }

        public void setAll(Boolean all) {
            this.all = all;
        }

        public String[] getPathSet() {
            return pathSet;
        }

        public void setPathSet(String[] pathSet) {
            this.pathSet = pathSet;
        }
    }

    class ObjectSpec {
        private ManagedObjectReference obj;
        private Boolean skip;
        private SelectionSpec[] selectSet;

        public ManagedObjectReference getObj() {
            return obj;
        }

        public void setObj(ManagedObjectReference obj) {
            this.obj = obj;
        }

        public Boolean getSkip() {
            return skip;
        }

        public void setSkip(Boolean skip) {
            this.skip = skip;
        }

        public SelectionSpec[] getSelectSet() {
            return selectSet;
        }

        public void setSelectSet(SelectionSpec[] selectSet) {
            this.selectSet = selectSet;
        }
    }

    /** Names a traversal spec; on its own it refers to the traversal spec of that name. */
    class SelectionSpec {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** From an object of the given type, follows the reference(s) held in the property path. */
    class TraversalSpec extends SelectionSpec {
        private TypeNameImpl type;
        private String path;
        private Boolean skip;
        private SelectionSpec[] selectSet;

        public TypeNameImpl getType() {
            return type;
        }

        public void setType(TypeNameImpl type) {
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public Boolean getSkip() {
            return skip;
        }

        public void setSkip(Boolean skip) {
            this.skip = skip;
        }

        public SelectionSpec[] getSelectSet() {
            return selectSet;
        }

        public void setSelectSet(SelectionSpec[] selectSet) {
            this.selectSet = selectSet;
        }
    }

    /**
     * The vSphere object content also has a missingSet listing properties that could not be read;
     * this stub omits it.
     */
    class ObjectContent {
        private ManagedObjectReference obj;
        private DynamicProperty[] propSet;

        public ManagedObjectReference getObj() {
            return obj;
        }

        public void setObj(ManagedObjectReference obj) {
            this.obj = obj;
        }

        public DynamicProperty[] getPropSet() {
            return propSet;
        }

        public void setPropSet(DynamicProperty[] propSet) {
            this.propSet = propSet;
        }
    }

    /**
     * This stub holds no settings, unlike vSphere, where maxObjects caps how many objects come
     * back per page.
     */
    class RetrieveOptions {
    }

    class RetrieveResult {
        private String token;
        private ObjectContent[] objects;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public ObjectContent[] getObjects() {
            return objects;
        }

        public void setObjects(ObjectContent[] objects) {
            this.objects = objects;
        }
    }

    /**
     * This stub is empty, unlike vSphere, whose wait options carry maxWaitSeconds and
     * maxObjectUpdates to bound a wait.
     */
    class WaitOptions {
    }

    /**
     * The vSphere update set also has a truncated flag for partial results; this stub has none.
     */
    class UpdateSet {
        private String version;
        private FilterUpdate[] filterSet;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public FilterUpdate[] getFilterSet() {
            return filterSet;
        }

        public void setFilterSet(FilterUpdate[] filterSet) {
            this.filterSet = filterSet;
        }
    }

    /**
     * Unlike vSphere, this stub has neither a reference to the filter nor a missingSet.
     */
    class FilterUpdate {
        private ObjectUpdate[] objectSet;

        public ObjectUpdate[] getObjectSet() {
            return objectSet;
        }

        public void setObjectSet(ObjectUpdate[] objectSet) {
            this.objectSet = objectSet;
        }
    }

    class ObjectUpdate {
        public enum Kind { enter, modify, leave }

        private Kind kind;
        private Change[] changeSet;

        public Kind getKind() {
            return kind;
        }

        public void setKind(Kind kind) {
            this.kind = kind;
        }

        public Change[] getChangeSet() {
            return changeSet;
        }

        public void setChangeSet(Change[] changeSet) {
            this.changeSet = changeSet;
        }
    }

    class Change {
        /**
         * vSphere also defines indirectRemove, which this enum lacks.
         */
        public enum Op { add, remove, assign }

        private String name;
        private Op op;
        private Object val;

        public Change() {
        }

        public Change(String name, Op op, Object val) {
            this.name = name;
            this.op = op;
            this.val = val;
        }

        public String getName() {
            return name;
        }

        public Op getOp() {
            return op;
        }

        public Object getVal() {
            return val;
        }
    }
}
