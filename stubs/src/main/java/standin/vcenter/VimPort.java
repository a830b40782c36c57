// Stand-in for the vCenter web-services API: a port whose operations act on the in-memory inventory (no SOAP, no network).
package standin.vcenter;

import com.vmware.vim25.Description;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.Extension;
import com.vmware.vim25.ExtensionServerInfo;
import com.vmware.vim25.InvalidPropertyFaultMsg;
import com.vmware.vim25.KeyAnyValue;
import com.vmware.vim25.LicenseAssignmentManagerLicenseAssignment;
import com.vmware.vim25.LicenseManagerLicenseInfo;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.RetrieveOptions;
import com.vmware.vim25.RetrieveResult;
import com.vmware.vim25.RuntimeFaultFaultMsg;
import com.vmware.vim25.ServiceContent;
import com.vmware.vim25.VimPortType;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.ws.Binding;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.EndpointReference;
import javax.xml.ws.handler.MessageContext;

/**
 * One client port. Login opens a session named by a cookie and puts it in the response context's
 * headers as {@code Set-Cookie: vmware_soap_session=<cookie>; Path=/}. A request whose context
 * carries the header {@code Cookie: vmware_soap_session=<cookie>} acts in that session, else the
 * port acts in the one it logged in to. Sessions belong to the process, so any port may use a
 * cookie that another got, until logout ends it. Every operation but retrieveServiceContent and
 * login needs a live session; retrieveServiceContent refuses a cookie that names none. The
 * endpoint address is not contacted.
 */
public class VimPort implements VimPortType, BindingProvider {
    private static final String COOKIE = "vmware_soap_session";
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private final Map<String, Object> requestContext = new HashMap<>();
    private final Map<String, Object> responseContext = new HashMap<>();
    private String loginCookie;

    @Override
    public ServiceContent retrieveServiceContent(ManagedObjectReference serviceInstance) throws RuntimeFaultFaultMsg {
        if (headerCookie() != null) {
            session();
        }
        ServiceContent content = new ServiceContent();
        // Only these four managers are filled in; the rootFolder, viewManager, about and other
        // ServiceContent fields that a real server returns stay null here.
        content.setSessionManager(ref("SessionManager", "SessionManager"));
        content.setExtensionManager(ref("ExtensionManager", "ExtensionManager"));
        content.setLicenseManager(ref("LicenseManager", "LicenseManager"));
        content.setPropertyCollector(ref("PropertyCollector", "propertyCollector"));
        return content;
    }

    @Override
    public void login(ManagedObjectReference sessionManager, String userName, String password, String locale)
            throws RuntimeFaultFaultMsg {
        if (VcInventory.current().user(userName, password) == null) {
            // Wrong credentials give a RuntimeFaultFaultMsg here, where a real server raises
            // InvalidLoginFaultMsg; the locale argument is ignored.
            throw new RuntimeFaultFaultMsg("Cannot complete login due to an incorrect user name or password.");
        }
        loginCookie = UUID.randomUUID().toString();
        SESSIONS.put(loginCookie, userName);
        responseContext.put(MessageContext.HTTP_RESPONSE_HEADERS,
                Map.of("Set-Cookie", List.of(COOKIE + "=" + loginCookie + "; Path=/")));
    }

    @Override
    public void logout(ManagedObjectReference sessionManager) throws RuntimeFaultFaultMsg {
        SESSIONS.remove(session());
        loginCookie = null;
    }

    @Override
    public Extension findExtension(ManagedObjectReference extensionManager, String extensionKey) throws RuntimeFaultFaultMsg {
        session();
        Map<String, Object> stored = stored(extensionKey);
        return stored == null ? null : extension(stored);
    }

    @Override
    public void registerExtension(ManagedObjectReference extensionManager, Extension extension) throws RuntimeFaultFaultMsg {
        session();
        List<Map<String, Object>> extensions = VcInventory.current().extensions();
        synchronized (extensions) {
            if (stored(extension.getKey()) != null) {
                throw new RuntimeFaultFaultMsg("Extension " + extension.getKey() + " is already registered");
            }
            extensions.add(toMap(extension));
        }
    }

    @Override
    public void updateExtension(ManagedObjectReference extensionManager, Extension extension) throws RuntimeFaultFaultMsg {
        session();
        synchronized (VcInventory.current().extensions()) {
            Map<String, Object> stored = stored(extension.getKey());
            if (stored == null) {
                throw new RuntimeFaultFaultMsg("Extension " + extension.getKey() + " is not registered");
            }
            stored.clear();
            stored.putAll(toMap(extension));
        }
    }

    /** Reads the asked properties of the objects named (no traversal); the licence manager has licenseAssignmentManager. */
    @Override
    public RetrieveResult retrievePropertiesEx(ManagedObjectReference propertyCollector, List<PropertyFilterSpec> specSet,
            RetrieveOptions options) throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg {
        session();
        RetrieveResult result = new RetrieveResult();
        // The options are ignored: every matching object comes back in one result with no token,
        // where a real server honours maxObjects and may page the results.
        for (PropertyFilterSpec spec : specSet) {
            for (ObjectSpec object : spec.getObjectSet()) {
                if (Boolean.TRUE.equals(object.getSkip())) {
                    continue;
                }
                Map<String, Object> props = object.getObj().getType().equals("LicenseManager")
                        ? Map.of("licenseAssignmentManager", ref("LicenseAssignmentManager", "LicenseAssignmentManager"))
                        : Map.of();
                ObjectContent content = new ObjectContent();
                for (PropertySpec propSpec : spec.getPropSet()) {
                    if (!propSpec.getType().equals(object.getObj().getType())) {
                        continue;
                    }
                    Collection<String> paths = Boolean.TRUE.equals(propSpec.getAll()) ? props.keySet() : propSpec.getPathSet();
                    for (String path : paths) {
                        if (!props.containsKey(path)) {
                            throw new InvalidPropertyFaultMsg("Invalid property " + path);
                        }
                        DynamicProperty property = new DynamicProperty();
                        property.setName(path);
                        property.setVal(props.get(path));
                        content.getPropSet().add(property);
                    }
                }
                result.getObjects().add(content);
            }
        }
        return result;
    }

    /** One assignment per licence and entity it is assigned to (all, or those of the entity named). */
    @Override
    public List<LicenseAssignmentManagerLicenseAssignment> queryAssignedLicenses(ManagedObjectReference licenseAssignmentManager,
            String entityId) throws RuntimeFaultFaultMsg {
        session();
        List<LicenseAssignmentManagerLicenseAssignment> assignments = new ArrayList<>();
        for (Map<String, Object> license : VcInventory.current().licenses()) {
            for (Object entity : (List<?>) license.getOrDefault("assignedTo", List.of())) {
                if (entityId == null || entityId.equals(entity)) {
                    // Only the assigned licence is set; a real assignment also carries the
                    // entityId, scope and entity display name, which stay unset here.
                    LicenseAssignmentManagerLicenseAssignment assignment = new LicenseAssignmentManagerLicenseAssignment();
                    assignment.setAssignedLicense(licenseInfo(license));
                    assignments.add(assignment);
                }
            }
        }
        return assignments;
    }

    /** Edition, name, and the hours left until the licence's expiration date when it has one. */
    private static LicenseManagerLicenseInfo licenseInfo(Map<String, Object> license) {
        LicenseManagerLicenseInfo info = new LicenseManagerLicenseInfo();
        info.setEditionKey((String) license.get("editionKey"));
        info.setName((String) license.get("name"));
        if (license.get("expirationDate") != null) {
            KeyAnyValue hours = new KeyAnyValue();
            hours.setKey("expirationHours");
            hours.setValue(Duration.between(Instant.now(), Instant.parse((String) license.get("expirationDate"))).toHours());
            info.getProperties().add(hours);
        }
        return info;
    }

    private static Map<String, Object> stored(String key) {
        for (Map<String, Object> extension : VcInventory.current().extensions()) {
            if (extension.get("key").equals(key)) {
                return extension;
            }
        }
        return null;
    }

    /** An extension as the inventory file keeps it; the first server gives the URL and type. */
    private static Map<String, Object> toMap(Extension extension) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("key", extension.getKey());
        map.put("version", extension.getVersion());
        map.put("company", extension.getCompany());
        map.put("label", extension.getDescription().getLabel());
        map.put("summary", extension.getDescription().getSummary());
        map.put("shownInSolutionManager", Boolean.TRUE.equals(extension.getShownInSolutionManager()));
        // Servers after the first are dropped, as are fields such as client info and resource
        // lists, so findExtension returns less than was registered, unlike a real server, which
        // keeps them.
        if (!extension.getServer().isEmpty()) {
            map.put("type", extension.getServer().get(0).getType());
            map.put("serverUrl", extension.getServer().get(0).getUrl());
        }
        return map;
    }

    private static Extension extension(Map<String, Object> stored) {
        Description description = new Description();
        description.setLabel((String) stored.get("label"));
        description.setSummary((String) stored.get("summary"));
        Extension extension = new Extension();
        extension.setKey((String) stored.get("key"));
        extension.setVersion((String) stored.get("version"));
        extension.setCompany((String) stored.get("company"));
        extension.setDescription(description);
        extension.setShownInSolutionManager(Boolean.TRUE.equals(stored.get("shownInSolutionManager")));
        if (stored.get("serverUrl") != null) {
            ExtensionServerInfo server = new ExtensionServerInfo();
            server.setUrl((String) stored.get("serverUrl"));
            server.setType((String) stored.get("type"));
            server.setCompany(extension.getCompany());
            server.setDescription(description);
            extension.getServer().add(server);
        }
        return extension;
    }

    private static ManagedObjectReference ref(String type, String value) {
        ManagedObjectReference ref = new ManagedObjectReference();
        ref.setType(type);
        ref.setValue(value);
        return ref;
    }

    /** The cookie of the session the request acts in: the Cookie header's, else the port's own login. */
    private String session() throws RuntimeFaultFaultMsg {
        String cookie = headerCookie() != null ? headerCookie() : loginCookie;
        if (cookie == null || !SESSIONS.containsKey(cookie)) {
            throw new RuntimeFaultFaultMsg("The session is not authenticated.");
        }
        return cookie;
    }

    @SuppressWarnings("unchecked")
    private String headerCookie() {
        Map<String, List<String>> headers = (Map<String, List<String>>) requestContext.get(MessageContext.HTTP_REQUEST_HEADERS);
        for (String cookie : headers == null ? List.<String>of() : headers.getOrDefault("Cookie", List.of())) {
            if (cookie.startsWith(COOKIE + "=")) {
                return cookie.substring(COOKIE.length() + 1);
            }
        }
        return null;
    }

    @Override
    public Map<String, Object> getRequestContext() {
        return requestContext;
    }

    @Override
    public Map<String, Object> getResponseContext() {
        return responseContext;
    }

    /**
     * getBinding and both getEndpointReference forms throw here, where a JAX-WS proxy returns its
     * binding and its endpoint reference.
     */
    @Override
    public Binding getBinding() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    @Override
    public EndpointReference getEndpointReference() {
        throw new UnsupportedOperationException("not in the stand-in");
    }

    @Override
    public <T extends EndpointReference> T getEndpointReference(Class<T> type) {
        throw new UnsupportedOperationException("not in the stand-in");
    }
}
