// Stand-in for the vCenter client API: the in-memory inventory that every stub acts on, read from a JSON file.
package standin.vcenter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vmware.vim.binding.vim.ClusterComputeResource;
import com.vmware.vim.binding.vim.ComputeResource;
import com.vmware.vim.binding.vim.Datastore;
import com.vmware.vim.binding.vim.ManagedEntity;
import com.vmware.vim.binding.vim.ResourcePool;
import com.vmware.vim.binding.vim.ServiceInstanceContent;
import com.vmware.vim.binding.vim.VirtualMachine;
import com.vmware.vim.binding.vim.cluster.ConfigInfo;
import com.vmware.vim.binding.vim.cluster.DasConfigInfo;
import com.vmware.vim.binding.vim.dvs.DistributedVirtualPortgroup;
import com.vmware.vim.binding.vim.dvs.PortConnection;
import com.vmware.vim.binding.vim.cluster.DrsConfigInfo;
import com.vmware.vim.binding.vim.host.Summary;
import com.vmware.vim.binding.vim.vm.GuestInfo;
import com.vmware.vim.binding.vim.vm.RuntimeInfo;
import com.vmware.vim.binding.vim.vm.VirtualHardware;
import com.vmware.vim.binding.vim.vm.device.VirtualDevice;
import com.vmware.vim.binding.vim.vm.device.VirtualEthernetCard;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One vCenter's inventory: the managed objects (datacenters, folders, clusters, hosts, datastores,
 * networks, resource pools, VMs, and the service's managers, views, filters, tasks, leases) keyed
 * by reference, plus the users, extensions, licences and the DHCP pool. It is read once per file
 * named by the system property {@code vcenter.inventory} and changed in memory for the life of the
 * process. Objects are added with {@link #add} and VMs with {@link #createVm}.
 */
public class VcInventory {
    public static final String FILE_PROPERTY = "vcenter.inventory";
    public static final String DEFAULT_FILE = "stubs/vcenter-inventory.json";
    private static final long GIB = 1024L * 1024 * 1024;
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final Map<String, VcInventory> LOADED = new HashMap<>();

    private final Map<ManagedObjectReference, Entity> entities = new LinkedHashMap<>();
    private final List<Map<String, Object>> users;
    private final List<Map<String, Object>> extensions;
    private final List<Map<String, Object>> licenses;
    private final List<String> dhcpPool;
    private int nextDhcp;
    private int nextId = 1;

    /** The inventory of the file that {@code vcenter.inventory} names now. */
    public static synchronized VcInventory current() {
        String file = System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
        return LOADED.computeIfAbsent(new File(file).getAbsolutePath(), VcInventory::load);
    }

    private static VcInventory load(String file) {
        try {
            return new VcInventory(MAPPER.readTree(new File(file)));
        } catch (IOException e) {
            throw new UncheckedIOException("vCenter inventory " + file + " cannot be read", e);
        }
    }

    private VcInventory(JsonNode root) {
        users = list(root, "users", new TypeReference<List<Map<String, Object>>>() { });
        extensions = list(root, "extensions", new TypeReference<List<Map<String, Object>>>() { });
        licenses = list(root, "licenses", new TypeReference<List<Map<String, Object>>>() { });
        dhcpPool = list(root, "dhcpPool", new TypeReference<List<String>>() { });
        Entity rootFolder = add("Folder", "group-d", "Datacenters", null);
        ServiceInstanceContent content = new ServiceInstanceContent();
        content.setRootFolder(rootFolder.ref());
        content.setSessionManager(manager("SessionManager", "SessionManager"));
        content.setPropertyCollector(manager("PropertyCollector", "propertyCollector"));
        content.setViewManager(manager("ViewManager", "ViewManager"));
        content.setOvfManager(manager("OvfManager", "OvfManager"));
        content.setGuestOperationsManager(manager("GuestOperationsManager", "guestOperationsManager"));
        content.setAuthorizationManager(manager("AuthorizationManager", "AuthorizationManager"));
        entities.get(content.getGuestOperationsManager()).set("processManager", manager("ProcessManager", "guestOperationsProcessManager"))
                .set("fileManager", manager("FileManager", "guestOperationsFileManager"));
        entities.get(manager("ServiceInstance", "ServiceInstance")).set("content", content);
        for (JsonNode dc : root.path("datacenters")) {
            addDatacenter(dc, rootFolder);
        }
    }

    private static <T> List<T> list(JsonNode root, String field, TypeReference<List<T>> type) {
        return root.has(field) ? MAPPER.convertValue(root.get(field), type) : new ArrayList<>();
    }

    private ManagedObjectReference manager(String type, String moid) {
        Entity manager = new Entity(type, moid);
        entities.put(manager.ref(), manager);
        return manager.ref();
    }

    /**
     * Adds an object with a new id (prefix and a number, e.g. "vm-12"); a name and a parent are
     * set when given, and an object placed in a folder becomes one of the folder's children.
     */
    public synchronized Entity add(String type, String moidPrefix, String name, Entity parent) {
        Entity entity = new Entity(type, moidPrefix + nextId++);
        if (name != null) {
            entity.set("name", name);
        }
        if (parent != null) {
            entity.set("parent", parent.ref());
            if (parent.type().equals("Folder")) {
                parent.append("childEntity", entity.ref());
            }
        }
        entities.put(entity.ref(), entity);
        return entity;
    }

    public synchronized Entity get(ManagedObjectReference ref) {
        return ref == null ? null : entities.get(ref);
    }

    public synchronized void remove(ManagedObjectReference ref) {
        entities.remove(ref);
    }

    public synchronized List<Entity> entities() {
        return new ArrayList<>(entities.values());
    }

    /** The first object of this type (or a subtype) with this name, or null. */
    public Entity find(String type, String name) {
        for (Entity entity : entities()) {
            if (VcTypes.isA(entity.type(), type) && name.equals(entity.name())) {
                return entity;
            }
        }
        return null;
    }

    /** The objects whose parent is {@code container} or, when recursive, whose parent chain reaches it. */
    public List<Entity> descendants(Entity container, boolean recursive) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities()) {
            Entity parent = get((ManagedObjectReference) entity.get("parent"));
            while (parent != null && parent != container && recursive) {
                parent = get((ManagedObjectReference) parent.get("parent"));
            }
            if (parent == container && container != null) {
                found.add(entity);
            }
        }
        return found;
    }

    /** The user with this name and password, or null. */
    public Map<String, Object> user(String name, String password) {
        for (Map<String, Object> user : users) {
            if (user.get("name").equals(name) && user.get("password").equals(password)) {
                return user;
            }
        }
        return null;
    }

    public List<Map<String, Object>> users() {
        return users;
    }

    public List<Map<String, Object>> extensions() {
        return extensions;
    }

    public List<Map<String, Object>> licenses() {
        return licenses;
    }

    /** The DHCP pool's next address, round robin. */
    public synchronized String nextDhcpAddress() {
        return dhcpPool.get(nextDhcp++ % dhcpPool.size());
    }

    private void addDatacenter(JsonNode json, Entity rootFolder) {
        Entity dc = add("Datacenter", "datacenter-", json.path("name").asText(), rootFolder);
        Entity vmFolder = add("Folder", "group-v", "vm", dc);
        Entity hostFolder = add("Folder", "group-h", "host", dc);
        Entity datastoreFolder = add("Folder", "group-s", "datastore", dc);
        Entity networkFolder = add("Folder", "group-n", "network", dc);
        dc.set("vmFolder", vmFolder.ref()).set("hostFolder", hostFolder.ref());
        Map<String, Entity> byName = new HashMap<>();
        for (JsonNode ds : json.path("datastores")) {
            Entity datastore = add("Datastore", "datastore-", ds.path("name").asText(), datastoreFolder);
            Datastore.Summary summary = new Datastore.Summary();
            // Only freeSpace is filled, unlike vSphere, whose datastore summary also carries
            // capacity, name, url, type and accessible.
            summary.setFreeSpace((long) (ds.path("freeGiB").asDouble() * GIB));
            datastore.set("summary", summary);
            byName.put(datastore.name(), datastore);
        }
        for (JsonNode net : json.path("networks")) {
            Entity network;
            if (net.has("switch")) {
                String switchName = net.path("switch").asText();
                Entity dvs = byName.get(switchName);
                if (dvs == null) {
                    dvs = add("DistributedVirtualSwitch", "dvs-", switchName, networkFolder)
                            .set("uuid", UUID.nameUUIDFromBytes(switchName.getBytes(StandardCharsets.UTF_8)).toString());
                    byName.put(switchName, dvs);
                }
                network = add("DistributedVirtualPortgroup", "dvportgroup-", net.path("name").asText(), networkFolder);
                DistributedVirtualPortgroup.ConfigInfo config = new DistributedVirtualPortgroup.ConfigInfo();
                config.setDistributedVirtualSwitch(dvs.ref());
                network.set("config", config);
            } else {
                network = add("Network", "network-", net.path("name").asText(), networkFolder);
            }
            byName.put(network.name(), network);
        }
        for (JsonNode cl : json.path("clusters")) {
            Entity cluster = add("ClusterComputeResource", "domain-c", cl.path("name").asText(), hostFolder);
            // The DRS and HA configs and the summary are left empty, unlike vSphere, which reports
            // their settings and the cluster's host, CPU and memory totals.
            ConfigInfo config = new ConfigInfo();
            config.setDrsConfig(new DrsConfigInfo());
            config.setDasConfig(new DasConfigInfo());
            cluster.set("configuration", config);
            cluster.set("summary", new ClusterComputeResource.Summary());
            for (JsonNode h : cl.path("hosts")) {
                Entity host = addHost(h, cluster, byName);
                cluster.append("host", host.ref());
                for (ManagedObjectReference ref : host.refs("datastore")) {
                    appendOnce(cluster, "datastore", ref);
                }
                for (ManagedObjectReference ref : host.refs("network")) {
                    appendOnce(cluster, "network", ref);
                }
            }
            addPools(cluster, cl.path("resourcePools"));
        }
        for (JsonNode h : json.path("hosts")) {
            Entity compute = add("ComputeResource", "domain-s", h.path("name").asText(), hostFolder);
            compute.set("summary", new ComputeResource.Summary());
            Entity host = addHost(h, compute, byName);
            compute.set("host", new ManagedObjectReference[] { host.ref() })
                    .set("datastore", host.get("datastore")).set("network", host.get("network"));
            addPools(compute, h.path("resourcePools"));
        }
        for (JsonNode vm : json.path("vms")) {
            addVm(vm, vmFolder, byName);
        }
    }

    private static void appendOnce(Entity entity, String name, ManagedObjectReference ref) {
        for (ManagedObjectReference old : entity.refs(name)) {
            if (old.equals(ref)) {
                return;
            }
        }
        entity.append(name, ref);
    }

    private Entity addHost(JsonNode json, Entity compute, Map<String, Entity> byName) {
        Entity host = add("HostSystem", "host-", json.path("name").asText(), compute);
        // The summary is empty, unlike vSphere, which fills a host's hardware, runtime, config and
        // quickStats.
        host.set("summary", new Summary());
        for (JsonNode ds : json.path("datastores")) {
            host.append("datastore", named(byName, ds.asText()).ref());
        }
        for (JsonNode net : json.path("networks")) {
            host.append("network", named(byName, net.asText()).ref());
        }
        byName.put(host.name(), host);
        return host;
    }

    private static Entity named(Map<String, Entity> byName, String name) {
        Entity entity = byName.get(name);
        if (entity == null) {
            throw new IllegalArgumentException("vCenter inventory: nothing named " + name);
        }
        return entity;
    }

    private void addPools(Entity compute, JsonNode children) {
        Entity root = pool("ResourcePool", "Resources", compute);
        compute.set("resourcePool", root.ref());
        addChildPools(root, children);
    }

    private void addChildPools(Entity parent, JsonNode children) {
        for (JsonNode child : children) {
            boolean vApp = child.path("vApp").asBoolean();
            Entity pool = pool(vApp ? "VirtualApp" : "ResourcePool", child.path("name").asText(), parent);
            parent.append("resourcePool", pool.ref());
            addChildPools(pool, child.path("resourcePools"));
        }
    }

    private Entity pool(String type, String name, Entity parent) {
        Entity pool = add(type, type.equals("VirtualApp") ? "resgroup-v" : "resgroup-", name, parent);
        ResourcePool.Summary summary = new ResourcePool.Summary();
        // The runtime is empty, unlike vSphere, where it reports the pool's CPU and memory usage.
        summary.setRuntime(new ResourcePool.RuntimeInfo());
        return pool.set("summary", summary);
    }

    private void addVm(JsonNode json, Entity vmFolder, Map<String, Entity> byName) {
        Entity host = named(byName, json.path("host").asText());
        Entity compute = get((ManagedObjectReference) host.get("parent"));
        Entity pool = get((ManagedObjectReference) compute.get("resourcePool"));
        if (json.has("resourcePool")) {
            pool = null;
            for (Entity candidate : descendants(compute, true)) {
                if (VcTypes.isA(candidate.type(), "ResourcePool") && json.path("resourcePool").asText().equals(candidate.name())) {
                    pool = candidate;
                }
            }
            if (pool == null) {
                throw new IllegalArgumentException("vCenter inventory: no resource pool " + json.path("resourcePool").asText());
            }
        }
        Entity vm = createVm(json.path("name").asText(), vmFolder, pool, host, named(byName, json.path("datastore").asText()),
                named(byName, json.path("network").asText()), json.path("template").asBoolean());
        com.vmware.vim.binding.vim.vm.ConfigInfo config = (com.vmware.vim.binding.vim.vm.ConfigInfo) vm.get("config");
        config.setGuestId(json.path("guestId").asText(null));
        config.setGuestFullName(json.path("guestFullName").asText(null));
        JsonNode guestJson = json.path("guest");
        GuestInfo guest = (GuestInfo) vm.get("guest");
        guest.setHostName(guestJson.path("hostName").asText(null));
        guest.setIpAddress(guestJson.path("ipAddress").asText(null));
        if (guestJson.has("user")) {
            vm.set("guestAccount", MAPPER.convertValue(guestJson, new TypeReference<Map<String, Object>>() { }));
        }
        if ("poweredOn".equals(json.path("powerState").asText())) {
            ((RuntimeInfo) vm.get("runtime")).setPowerState(VirtualMachine.PowerState.poweredOn);
            VirtualMachineOps.guestRunning(guest, guest.getIpAddress());
        }
    }

    /**
     * Creates a powered-off VM (or template) in a folder, on a host, in a resource pool (none for
     * a template, else the VM joins the pool's "vm"), with one datastore and one network; Tools don't run.
     */
    public Entity createVm(String name, Entity folder, Entity pool, Entity host, Entity datastore, Entity network,
            boolean template) {
        Entity vm = add("VirtualMachine", "vm-", name, folder);
        // The config holds just the template flag and one network card, unlike vSphere, which also
        // gives a VM its name, uuid, CPU and memory settings and its disks and controllers.
        com.vmware.vim.binding.vim.vm.ConfigInfo config = new com.vmware.vim.binding.vim.vm.ConfigInfo();
        config.setTemplate(template);
        VirtualEthernetCard nic = new VirtualEthernetCard();
        nic.setKey(4000);
        nic.setBacking(backing(network));
        config.setHardware(new VirtualHardware());
        config.getHardware().setDevice(new VirtualDevice[] { nic });
        RuntimeInfo runtime = new RuntimeInfo();
        runtime.setPowerState(VirtualMachine.PowerState.poweredOff);
        runtime.setHost(host.ref());
        GuestInfo guest = new GuestInfo();
        VirtualMachineOps.guestStopped(guest);
        // The summary carries only runtime and guest, with none of the config, storage or
        // quickStats that vSphere fills.
        com.vmware.vim.binding.vim.vm.Summary summary = new com.vmware.vim.binding.vim.vm.Summary();
        summary.setRuntime(runtime);
        summary.setGuest(guest);
        vm.set("config", config).set("runtime", runtime).set("guest", guest).set("summary", summary)
                .set("resourcePool", template ? null : pool.ref())
                .set("datastore", new ManagedObjectReference[] { datastore.ref() })
                .set("network", new ManagedObjectReference[] { network.ref() })
                .set("overallStatus", ManagedEntity.Status.green);
        if (!template) {
            pool.append("vm", vm.ref());
        }
        return vm;
    }

    /** A NIC's backing on the network: a standard one by name, a distributed port group by key. */
    public VirtualDevice.BackingInfo backing(Entity network) {
        if (network.type().equals("DistributedVirtualPortgroup")) {
            // Only portgroupKey is set, unlike vSphere, whose PortConnection also names the switch
            // by switchUuid.
            PortConnection port = new PortConnection();
            port.setPortgroupKey(network.moid());
            VirtualEthernetCard.DistributedVirtualPortBackingInfo backing = new VirtualEthernetCard.DistributedVirtualPortBackingInfo();
            backing.setPort(port);
            return backing;
        }
        VirtualEthernetCard.NetworkBackingInfo backing = new VirtualEthernetCard.NetworkBackingInfo();
        backing.setDeviceName(network.name());
        backing.setNetwork(network.ref());
        return backing;
    }
}
