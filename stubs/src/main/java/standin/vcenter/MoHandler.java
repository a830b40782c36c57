// Stand-in for the vCenter client API: what a stub does when called (a getter reads a property, an operation runs in <Type>Ops).
package standin.vcenter;

import com.vmware.vim.binding.vmodl.ManagedObject;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.fault.ManagedObjectNotFound;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the calls on a stub. An operation {@code m(args)} declared by binding interface {@code T}
 * runs {@code public static m(MoHandler self, args)} of class {@code standin.vcenter.<T's wire name>Ops}
 * when that exists; otherwise {@code getX()} / {@code isX()} returns the object's property {@code x}.
 */
public class MoHandler implements InvocationHandler {
    private static final Map<Method, Optional<Method>> OPS = new ConcurrentHashMap<>();
    private final Connection connection;
    private final ManagedObjectReference ref;

    MoHandler(Connection connection, ManagedObjectReference ref) {
        this.connection = connection;
        this.ref = ref;
    }

    public Connection connection() {
        return connection;
    }

    public VcInventory inventory() {
        return connection.inventory();
    }

    public ManagedObjectReference ref() {
        return ref;
    }

    /** The object that the stub refers to; ManagedObjectNotFound when it is gone. */
    public Entity entity() {
        Entity entity = inventory().get(ref);
        if (entity == null) {
            throw new ManagedObjectNotFound("The object " + ref + " has already been deleted or has not been completely created");
        }
        return entity;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object[] params = args == null ? new Object[0] : args;
        String name = method.getName();
        if (method.getDeclaringClass() == Object.class) {
            switch (name) {
            case "equals":
                return params[0] instanceof ManagedObject && ref.equals(((ManagedObject) params[0])._getRef());
            case "hashCode":
                return ref.hashCode();
            default:
                return ref.toString();
            }
        }
        if (name.equals("_getRef")) {
            return ref;
        }
        Optional<Method> op = OPS.computeIfAbsent(method, MoHandler::findOp);
        if (op.isPresent()) {
            Object[] opArgs = new Object[params.length + 1];
            opArgs[0] = this;
            System.arraycopy(params, 0, opArgs, 1, params.length);
            try {
                return op.get().invoke(null, opArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        String property = propertyOf(name);
        if (params.length == 0 && property != null) {
            Object value = entity().get(property);
            if (value == null && method.getReturnType().isPrimitive()) {
                return method.getReturnType() == boolean.class ? Boolean.FALSE : 0;
            }
            return value;
        }
        // A call that vCenter would run on the server fails here when it has neither an Ops method
        // nor a getter name.
        throw new UnsupportedOperationException("vCenter stand-in: " + ref.getType() + "." + name + " is not implemented");
    }

    /** The property that a getter name reads ("getHostFolder" gives "hostFolder"), or null. */
    static String propertyOf(String getter) {
        int start = getter.startsWith("get") ? 3 : getter.startsWith("is") ? 2 : -1;
        if (start < 0 || getter.length() == start) {
            return null;
        }
        return Character.toLowerCase(getter.charAt(start)) + getter.substring(start + 1);
    }

    private static Optional<Method> findOp(Method method) {
        String opsClass = MoHandler.class.getPackageName() + "." + VcTypes.nameOf(method.getDeclaringClass()) + "Ops";
        try {
            for (Method candidate : Class.forName(opsClass).getMethods()) {
                if (candidate.getName().equals(method.getName()) && Modifier.isStatic(candidate.getModifiers())
                        && candidate.getParameterCount() == method.getParameterCount() + 1) {
                    return Optional.of(candidate);
                }
            }
        } catch (ClassNotFoundException e) {
            // no operations for this type: only its properties
        }
        return Optional.empty();
    }
}
