/*
 * Tests JsonUtil's conversions between JSON text and maps, lists and objects, its three renaming
 * serializers, its masking of sensitive properties, and SddcHealthHelper's search of an adapter
 * list. Plugin has fixed field values, so each serialized string can be compared in full, with
 * properties in field declaration order.
 */
package com.vmware.vrealize.lcm.util.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.vmware.vrealize.lcm.drivers.vrops.helper.SddcHealthHelper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JsonUtilTest {

    /**
     * Public fields with fixed values; the order pluginName, adminPassword, authToken is the order
     * expected in every JSON string below.
     */
    public static class Plugin {
        public String pluginName = "scoreboard";
        public String adminPassword = "secret1";
        public String authToken = "t0k3n";
    }

    @Test
    void convertsBetweenJsonAndObjects() {
        Map<String, Integer> map = JsonUtil.jsonStringToMapObject("{\"a\":1,\"b\":2}", String.class, Integer.class);
        assertEquals(Map.of("a", 1, "b", 2), map);
        List<Plugin> list = JsonUtil.jsonStringToListObject("[{\"pluginName\":\"x\"}]", Plugin.class);
        assertEquals("x", list.get(0).pluginName);
        // The property name in capitals still binds to pluginName.
        Plugin plugin = JsonUtil.jsonStringToObjectCaseInsensitive("{\"PLUGINNAME\":\"y\"}", Plugin.class);
        assertEquals("y", plugin.pluginName);
        // Text that cannot be parsed gives null, not an exception.
        assertNull(JsonUtil.jsonStringToObject("not json", Plugin.class));
        assertEquals("7", JsonUtil.readValueFromJsonString("id", "{\"id\":\"7\"}").getAsString());
    }

    @Test
    void namingStrategiesRenameProperties() {
        Plugin plugin = new Plugin();
        // Each name is split at its capitals, so pluginName becomes PluginName, PLUGIN_NAME and
        // pluginname in the three strategies below.
        assertEquals("{\"PluginName\":\"scoreboard\",\"AdminPassword\":\"secret1\",\"AuthToken\":\"t0k3n\"}",
                JsonUtil.jsonObjectToStringWithUpperCamelCasing(plugin));
        assertEquals("{\"PLUGIN_NAME\":\"scoreboard\",\"ADMIN_PASSWORD\":\"secret1\",\"AUTH_TOKEN\":\"t0k3n\"}",
                JsonUtil.jsonObjectToStringWithUpperUnderscores(plugin));
        assertEquals("{\"pluginname\":\"scoreboard\",\"adminpassword\":\"secret1\",\"authtoken\":\"t0k3n\"}",
                JsonUtil.jsonObjectToStringWithLowerCasing(plugin));
    }

    /**
     * Every masked value becomes the same nine X's whatever its length: "secret1" has 7 characters
     * and "t0k3n" has 5, while pluginName is left as it is.
     */
    @Test
    void masksPasswordsAndListedParameters() {
        // authToken ends with "token", a name listed in MaskParameterList.txt
        assertEquals("{\"pluginName\":\"scoreboard\",\"adminPassword\":\"XXXXXXXXX\",\"authToken\":\"XXXXXXXXX\"}",
                JsonUtil.jsonObjectToStringWithMasking(new Plugin()));
        // Null input gives null.
        assertNull(JsonUtil.jsonStringWithMasking(null));
    }

    @Test
    void sddcHealthAdapterIdIsFoundInTheAdapterList() {
        // The list holds an entry of another adapter kind, an entry with no resourceKey and the
        // match last; a3 is returned, so an entry without resourceKey is skipped rather than
        // causing a failure.
        String adapters = "{\"adapterInstancesInfoDto\":[{\"id\":\"a1\",\"resourceKey\":{\"adapterKindKey\":\"VMWARE\"}},"
                + "{\"id\":\"a2\"},{\"id\":\"a3\",\"resourceKey\":{\"adapterKindKey\":\"SDDCHealthAdapter\"}}]}";
        assertEquals("a3", SddcHealthHelper.getAdapterId(adapters));
        // An empty list and null input both give null.
        assertNull(SddcHealthHelper.getAdapterId("{\"adapterInstancesInfoDto\":[]}"));
        assertNull(SddcHealthHelper.getAdapterId(null));
    }
}
