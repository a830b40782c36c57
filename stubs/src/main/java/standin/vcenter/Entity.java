// Stand-in for the vCenter client API: one managed object of the inventory, its properties by name.
package standin.vcenter;

import com.vmware.vim.binding.vmodl.ManagedObjectReference;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * A managed object: its wire type, its id and its properties. A binding interface's getter
 * {@code getX()} reads property {@code x}; the values are the binding's own types (references,
 * reference arrays, data objects), so changing a data object changes what every reader sees.
 */
public class Entity {
    private final String type;
    private final String moid;
    private final Map<String, Object> props = new LinkedHashMap<>();

    public Entity(String type, String moid) {
        this.type = type;
        this.moid = moid;
    }

    public String type() {
        return type;
    }

    public String moid() {
        return moid;
    }

    public ManagedObjectReference ref() {
        return new ManagedObjectReference(type, moid);
    }

    public String name() {
        return (String) props.get("name");
    }

    public Object get(String name) {
        return props.get(name);
    }

    public Entity set(String name, Object value) {
        props.put(name, value);
        return this;
    }

    /** The property's value, first set to what {@code initial} gives when it is missing. */
    public synchronized Object getOrSet(String name, Supplier<?> initial) {
        return props.computeIfAbsent(name, missing -> initial.get());
    }

    /** Appends a reference to a reference-array property, creating it when missing. */
    public Entity append(String name, ManagedObjectReference ref) {
        ManagedObjectReference[] old = (ManagedObjectReference[]) props.get(name);
        ManagedObjectReference[] refs = old == null ? new ManagedObjectReference[1] : Arrays.copyOf(old, old.length + 1);
        refs[refs.length - 1] = ref;
        props.put(name, refs);
        return this;
    }

    public ManagedObjectReference[] refs(String name) {
        ManagedObjectReference[] refs = (ManagedObjectReference[]) props.get(name);
        return refs == null ? new ManagedObjectReference[0] : refs;
    }
}
