// Stand-in for the vCenter client API: PropertyCollector operations, answering the asked property paths from the inventory.
package standin.vcenter;

import com.vmware.vim.binding.vmodl.DynamicProperty;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.query.InvalidCollectorVersion;
import com.vmware.vim.binding.vmodl.query.InvalidProperty;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.Change;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.FilterSpec;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.FilterUpdate;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.ObjectContent;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.ObjectSpec;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.ObjectUpdate;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.PropertySpec;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.RetrieveOptions;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.RetrieveResult;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.SelectionSpec;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.TraversalSpec;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.UpdateSet;
import com.vmware.vim.binding.vmodl.query.PropertyCollector.WaitOptions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class PropertyCollectorOps {
    /** Objects per page of retrievePropertiesEx. */
    static final int PAGE_SIZE = 10;
    private static final long WAIT_MS = 1000;

    public static ObjectContent[] retrieveContents(MoHandler self, FilterSpec[] specSet) {
        return collect(self.inventory(), specSet).toArray(new ObjectContent[0]);
    }

    /** The first page of the objects found; a token names the rest. Null when nothing is found. */
    public static RetrieveResult retrievePropertiesEx(MoHandler self, FilterSpec[] specSet, RetrieveOptions options) {
        List<ObjectContent> found = collect(self.inventory(), specSet);
        // The options are ignored and pages always hold up to PAGE_SIZE objects, unlike vSphere,
        // where RetrieveOptions.maxObjects sets the page size.
        return found.isEmpty() ? null : page(self.connection(), found);
    }

    @SuppressWarnings("unchecked")
    public static RetrieveResult continueRetrievePropertiesEx(MoHandler self, String token) {
        List<ObjectContent> rest = (List<ObjectContent>) self.connection().session().remove("token:" + token);
        if (rest == null) {
            throw new InvalidProperty("Unknown continuation token " + token);
        }
        return page(self.connection(), rest);
    }

    private static RetrieveResult page(Connection connection, List<ObjectContent> found) {
        RetrieveResult result = new RetrieveResult();
        int size = Math.min(PAGE_SIZE, found.size());
        result.setObjects(found.subList(0, size).toArray(new ObjectContent[0]));
        if (size < found.size()) {
            String token = UUID.randomUUID().toString();
            connection.session().put("token:" + token, new ArrayList<>(found.subList(size, found.size())));
            result.setToken(token);
        }
        return result;
    }

    /**
     * partialUpdates is ignored, and each change gives the asked path's whole new value, unlike
     * vSphere, where setting it reports changes to nested properties on their own.
     */
    public static ManagedObjectReference createFilter(MoHandler self, FilterSpec spec, boolean partialUpdates) {
        collect(self.inventory(), new FilterSpec[] { spec });
        Entity filter = self.inventory().add("PropertyFilter", "session-filter-", null, null);
        filter.set("spec", spec).set("collector", self.ref()).set("connection", self.connection())
                .set("reported", new HashMap<ManagedObjectReference, Map<String, Object>>());
        return filter.ref();
    }

    /**
     * The changes to the objects of this connection's filters since the version given ("" for all
     * of them, as objects entering). Waits up to a second for a change, then gives null.
     */
    public static UpdateSet waitForUpdatesEx(MoHandler self, String version, WaitOptions options) throws InterruptedException {
        Map<String, Object> session = self.connection().session();
        String last = (String) session.getOrDefault("updateVersion", "");
        if (version != null && !version.isEmpty() && !version.equals(last)) {
            throw new InvalidCollectorVersion("Unknown version " + version);
        }
        // The options are ignored and each call waits at most one second before giving null,
        // unlike vSphere, where maxWaitSeconds sets the wait, with no value waiting until a change
        // and 0 not waiting at all.
        long deadline = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            List<FilterUpdate> updates = new ArrayList<>();
            for (Entity filter : self.inventory().entities()) {
                if (filter.type().equals("PropertyFilter") && self.ref().equals(filter.get("collector"))
                        && filter.get("connection") == self.connection()) {
                    FilterUpdate update = changes(self.inventory(), filter);
                    if (update != null) {
                        updates.add(update);
                    }
                }
            }
            if (!updates.isEmpty()) {
                String next = String.valueOf(last.isEmpty() ? 1 : Integer.parseInt(last) + 1);
                session.put("updateVersion", next);
                UpdateSet set = new UpdateSet();
                set.setVersion(next);
                set.setFilterSet(updates.toArray(new FilterUpdate[0]));
                return set;
            }
            if (System.currentTimeMillis() >= deadline) {
                return null;
            }
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    private static FilterUpdate changes(VcInventory inventory, Entity filter) {
        Map<ManagedObjectReference, Map<String, Object>> reported = (Map<ManagedObjectReference, Map<String, Object>>) filter.get("reported");
        List<ObjectUpdate> objectUpdates = new ArrayList<>();
        Set<ManagedObjectReference> seen = new HashSet<>();
        for (ObjectContent content : collect(inventory, new FilterSpec[] { (FilterSpec) filter.get("spec") })) {
            Map<String, Object> now = new LinkedHashMap<>();
            for (DynamicProperty property : content.getPropSet()) {
                now.put(property.getName(), property.getVal());
            }
            Map<String, Object> before = reported.get(content.getObj());
            List<Change> changes = new ArrayList<>();
            for (Map.Entry<String, Object> entry : now.entrySet()) {
                if (before == null || !Objects.equals(before.get(entry.getKey()), entry.getValue())) {
                    changes.add(new Change(entry.getKey(), Change.Op.assign, entry.getValue()));
                }
            }
            for (String name : before == null ? Set.<String>of() : before.keySet()) {
                if (!now.containsKey(name)) {
                    changes.add(new Change(name, Change.Op.remove, null));
                }
            }
            seen.add(content.getObj());
            reported.put(content.getObj(), now);
            if (before == null || !changes.isEmpty()) {
                objectUpdates.add(update(before == null ? ObjectUpdate.Kind.enter : ObjectUpdate.Kind.modify, changes));
            }
        }
        for (ManagedObjectReference gone : new ArrayList<>(reported.keySet())) {
            if (!seen.contains(gone)) {
                reported.remove(gone);
                objectUpdates.add(update(ObjectUpdate.Kind.leave, new ArrayList<>()));
            }
        }
        if (objectUpdates.isEmpty()) {
            return null;
        }
        FilterUpdate update = new FilterUpdate();
        update.setObjectSet(objectUpdates.toArray(new ObjectUpdate[0]));
        return update;
    }

    /**
     * No obj is set, so an update does not say which object entered, changed or left, unlike
     * vSphere's ObjectUpdate, which names it.
     */
    private static ObjectUpdate update(ObjectUpdate.Kind kind, List<Change> changes) {
        ObjectUpdate update = new ObjectUpdate();
        update.setKind(kind);
        update.setChangeSet(changes.toArray(new Change[0]));
        return update;
    }

    /** For each object that the specs select and whose type a property spec names, the asked paths that have a value. */
    static List<ObjectContent> collect(VcInventory inventory, FilterSpec[] specSet) {
        Map<ManagedObjectReference, Map<String, Object>> found = new LinkedHashMap<>();
        for (FilterSpec spec : specSet) {
            Set<ManagedObjectReference> selected = new LinkedHashSet<>();
            for (ObjectSpec objectSpec : spec.getObjectSet()) {
                select(inventory, objectSpec, selected);
            }
            for (ManagedObjectReference ref : selected) {
                Entity entity = inventory.get(ref);
                for (PropertySpec propertySpec : spec.getPropSet()) {
                    if (entity == null || !VcTypes.isA(entity.type(), propertySpec.getType().getName())) {
                        continue;
                    }
                    Map<String, Object> values = found.computeIfAbsent(ref, r -> new LinkedHashMap<>());
                    // The all flag is ignored and only pathSet is read, unlike vSphere, where all
                    // set to true reads every property of the object.
                    for (String path : propertySpec.getPathSet() == null ? new String[0] : propertySpec.getPathSet()) {
                        Object value = resolve(entity, path);
                        if (value != null) {
                            values.put(path, value);
                        }
                    }
                }
            }
        }
        List<ObjectContent> contents = new ArrayList<>();
        for (Map.Entry<ManagedObjectReference, Map<String, Object>> entry : found.entrySet()) {
            ObjectContent content = new ObjectContent();
            content.setObj(entry.getKey());
            List<DynamicProperty> properties = new ArrayList<>();
            entry.getValue().forEach((name, value) -> properties.add(new DynamicProperty(name, value)));
            content.setPropSet(properties.toArray(new DynamicProperty[0]));
            contents.add(content);
        }
        return contents;
    }

    /** The object itself unless skipped, then what its traversal specs reach, recursively. */
    private static void select(VcInventory inventory, ObjectSpec spec, Set<ManagedObjectReference> selected) {
        Entity start = inventory.get(spec.getObj());
        if (start == null) {
            throw new InvalidProperty("No object " + spec.getObj());
        }
        if (!Boolean.TRUE.equals(spec.getSkip())) {
            selected.add(start.ref());
        }
        Map<String, TraversalSpec> named = new HashMap<>();
        nameTraversals(spec.getSelectSet(), named);
        traverse(inventory, start, spec.getSelectSet(), named, selected, new HashSet<>());
    }

    private static void nameTraversals(SelectionSpec[] specs, Map<String, TraversalSpec> named) {
        for (SelectionSpec spec : specs == null ? new SelectionSpec[0] : specs) {
            if (spec instanceof TraversalSpec && spec.getName() != null && named.put(spec.getName(), (TraversalSpec) spec) == null) {
                nameTraversals(((TraversalSpec) spec).getSelectSet(), named);
            }
        }
    }

    private static void traverse(VcInventory inventory, Entity from, SelectionSpec[] specs, Map<String, TraversalSpec> named,
            Set<ManagedObjectReference> selected, Set<String> done) {
        for (SelectionSpec selection : specs == null ? new SelectionSpec[0] : specs) {
            TraversalSpec spec = selection instanceof TraversalSpec ? (TraversalSpec) selection : named.get(selection.getName());
            if (spec == null || !VcTypes.isA(from.type(), spec.getType().getName())) {
                continue;
            }
            Object target = from.get(spec.getPath());
            ManagedObjectReference[] refs = target instanceof ManagedObjectReference ? new ManagedObjectReference[] { (ManagedObjectReference) target }
                    : target instanceof ManagedObjectReference[] ? (ManagedObjectReference[]) target : new ManagedObjectReference[0];
            for (ManagedObjectReference ref : refs) {
                Entity next = inventory.get(ref);
                if (next == null || !done.add(spec.getName() + "|" + ref)) {
                    continue;
                }
                if (!Boolean.TRUE.equals(spec.getSkip())) {
                    selected.add(ref);
                }
                traverse(inventory, next, spec.getSelectSet(), named, selected, done);
            }
        }
    }

    /** The value at a dotted path ("summary.runtime.powerState"): a property, then the getters of its data objects. */
    static Object resolve(Entity entity, String path) {
        String[] steps = path.split("\\.");
        Class<?> type = VcTypes.classOf(entity.type());
        if (type != null && getter(type, steps[0]) == null) {
            throw new InvalidProperty(entity.type() + " has no property " + path);
        }
        Object value = entity.get(steps[0]);
        for (int i = 1; i < steps.length && value != null; i++) {
            Method getter = getter(value.getClass(), steps[i]);
            if (getter == null) {
                throw new InvalidProperty(entity.type() + " has no property " + path);
            }
            try {
                value = getter.invoke(value);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }
        return value;
    }

    private static Method getter(Class<?> type, String property) {
        String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (String prefix : new String[] { "get", "is" }) {
            try {
                return type.getMethod(prefix + suffix);
            } catch (NoSuchMethodException e) {
                // try the next form
            }
        }
        return null;
    }
}
