// Stand-in for the vCenter client API: OvfManager operations (reads the OVF descriptor that it is given).
package standin.vcenter;

import com.vmware.vim.binding.vim.ImportSpec;
import com.vmware.vim.binding.vim.KeyValue;
import com.vmware.vim.binding.vim.OvfManager.CreateImportSpecParams;
import com.vmware.vim.binding.vim.OvfManager.CreateImportSpecResult;
import com.vmware.vim.binding.vim.OvfManager.FileItem;
import com.vmware.vim.binding.vim.OvfManager.NetworkMapping;
import com.vmware.vim.binding.vmodl.ManagedObjectReference;
import com.vmware.vim.binding.vmodl.MethodFault;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class OvfManagerOps {
    /**
     * The import spec of the descriptor: one file item per disk (its file and size), the mapped
     * networks, the properties (defaults, then the values given for declared keys) and the
     * deployment option. An unknown option, network or datastore, or an unreadable descriptor,
     * is an error in the result.
     */
    public static CreateImportSpecResult createImportSpec(MoHandler self, String ovfDescriptor, ManagedObjectReference resourcePool,
            ManagedObjectReference datastore, CreateImportSpecParams params) {
        CreateImportSpecResult result = new CreateImportSpecResult();
        List<MethodFault> errors = new ArrayList<>();
        Document ovf;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            ovf = factory.newDocumentBuilder().parse(new InputSource(new StringReader(ovfDescriptor)));
        } catch (Exception e) {
            result.setError(new MethodFault[] { new MethodFault("Invalid OVF descriptor: " + e.getMessage()) });
            return result;
        }
        Map<String, Element> files = new HashMap<>();
        for (Element file : elements(ovf, "File")) {
            files.put(attr(file, "id"), file);
        }
        List<FileItem> items = new ArrayList<>();
        for (Element disk : elements(ovf, "Disk")) {
            Element file = files.get(attr(disk, "fileRef"));
            if (file == null) {
                errors.add(new MethodFault("Disk " + attr(disk, "diskId") + " refers to no file"));
                continue;
            }
            FileItem item = new FileItem();
            item.setDeviceId(attr(disk, "diskId"));
            item.setPath(attr(file, "href"));
            item.setSize(attr(file, "size") == null ? 0L : Long.parseLong(attr(file, "size")));
            item.setCreate(true);
            items.add(item);
        }
        List<String> options = new ArrayList<>();
        for (Element option : elements(ovf, "Configuration")) {
            options.add(attr(option, "id"));
        }
        String option = params.getDeploymentOption();
        // The option is only checked against the Configuration ids and is not used anywhere else,
        // whereas vSphere picks the hardware items of the chosen configuration.
        if (option != null && !option.isEmpty() && !options.contains(option)) {
            errors.add(new MethodFault("Unknown deployment option " + option + "; the descriptor offers " + options));
        }
        List<String> networks = new ArrayList<>();
        for (Element network : elements(ovf, "Network")) {
            networks.add(attr(network, "name"));
        }
        List<ManagedObjectReference> mapped = new ArrayList<>();
        for (NetworkMapping mapping : params.getNetworkMapping() == null ? new NetworkMapping[0] : params.getNetworkMapping()) {
            Entity network = self.inventory().get(mapping.getNetwork());
            if (!networks.contains(mapping.getName())) {
                errors.add(new MethodFault("The descriptor has no network " + mapping.getName()));
            } else if (network == null || !VcTypes.isA(network.type(), "Network")) {
                errors.add(new MethodFault("No network " + mapping.getNetwork() + " for " + mapping.getName()));
            } else {
                mapped.add(mapping.getNetwork());
            }
        }
        Entity store = self.inventory().get(datastore);
        if (store == null || !store.type().equals("Datastore")) {
            errors.add(new MethodFault("No datastore " + datastore));
        }
        Map<String, String> properties = new LinkedHashMap<>();
        for (Element property : elements(ovf, "Property")) {
            Element product = (Element) property.getParentNode();
            String key = (attr(product, "class") == null ? "" : attr(product, "class") + ".") + attr(property, "key")
                    + (attr(product, "instance") == null ? "" : "." + attr(product, "instance"));
            properties.put(key, attr(property, "value") == null ? "" : attr(property, "value"));
        }
        for (KeyValue value : params.getPropertyMapping() == null ? new KeyValue[0] : params.getPropertyMapping()) {
            if (properties.containsKey(value.getKey())) {
                properties.put(value.getKey(), value.getValue());
            }
        }
        if (!errors.isEmpty()) {
            result.setError(errors.toArray(new MethodFault[0]));
            return result;
        }
        // No VirtualHardwareSection is read, so this spec holds no CPU, memory or device settings,
        // unlike vSphere, which returns a VirtualMachineImportSpec whose configSpec describes the
        // VM's hardware.
        ImportSpec spec = new ImportSpec();
        spec.setName(params.getEntityName());
        spec.setDatastore(datastore);
        spec.setNetwork(mapped.toArray(new ManagedObjectReference[0]));
        spec.setProperty(properties);
        List<String> disks = new ArrayList<>();
        items.forEach(item -> disks.add(item.getDeviceId()));
        spec.setDiskDeviceId(disks.toArray(new String[0]));
        result.setImportSpec(spec);
        result.setFileItem(items.toArray(new FileItem[0]));
        return result;
    }

    /** The elements of that local name, in any namespace. */
    private static List<Element> elements(Document document, String localName) {
        NodeList nodes = document.getElementsByTagNameNS("*", localName);
        List<Element> found = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            found.add((Element) nodes.item(i));
        }
        return found;
    }

    /** The attribute of that local name ("ovf:id" is "id"), or null. */
    private static String attr(Element element, String localName) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getLocalName() != null ? attribute.getLocalName() : attribute.getNodeName();
            if (name.equals(localName)) {
                return attribute.getNodeValue();
            }
        }
        return null;
    }
}
