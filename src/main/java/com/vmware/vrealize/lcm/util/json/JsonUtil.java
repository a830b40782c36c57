/*
 * Converts between JSON text and Java objects with Jackson, building a fresh ObjectMapper on each
 * call, and reads a single top-level key with Gson. The deserializers print the stack trace and
 * return null on any failure. The five plain serializers return "{}" when writing fails, while
 * getPrettyJson and convertObjectToInputStream throw a RuntimeException instead. Masking first
 * serializes, then blanks the values of sensitive keys with a regex built on first use from a
 * fixed key list plus the first line of a classpath resource.
 */
package com.vmware.vrealize.lcm.util.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class JsonUtil {

    private static final String PARAMETER_FILE = "MaskParameterList.txt";
    private static final Log logger = LogFactory.getLog(JsonUtil.class);
    /**
     * Both are filled on the first masking call with non-null input and then reused, so later
     * edits to the resource file have no effect until the class is reloaded.
     */
    private static String patternString = null;
    private static Pattern pattern = null;

    public static <T> List<T> jsonStringToListObject(final String jsonString, final Class<T> classType) {
        ObjectMapper mapper = new ObjectMapper();
        List<T> jsonObject = null;
        try {
            // The collection type makes each element bind to classType; a plain List.class would
            // yield maps.
            jsonObject = mapper.readValue(jsonString, mapper.getTypeFactory().constructCollectionType(List.class, classType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static <T,U> Map<T,U> jsonStringToMapObject(final String jsonString, final Class<T> keyClassType, final Class<U> valueClassType) {
        ObjectMapper mapper = new ObjectMapper();
        Map<T,U> jsonObject = null;
        try {
            // Keys are converted from JSON field names to keyClassType, and values bind to
            // valueClassType.
            jsonObject = mapper.readValue(jsonString, mapper.getTypeFactory().constructMapType(Map.class, keyClassType,valueClassType));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static <T> T jsonStringToObject(final String jsonString, final Class<T> classType) {
        ObjectMapper mapper = new ObjectMapper();
        T jsonObject = null;
        try {
            jsonObject = mapper.readValue(jsonString, classType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static <T> T jsonStringToObjectCaseInsensitive(final String jsonString, final Class<T> classType) {
        ObjectMapper mapper = new ObjectMapper();
        // An empty string given where an object is expected becomes null instead of failing.
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
        // Field names match regardless of case, so "Name" and "NAME" both bind to a property name.
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        T jsonObject = null;
        try {
            jsonObject = mapper.readValue(jsonString, classType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static <T> String jsonObjectToStringWithUpperCamelCasing(final T jsonObject) {
        ObjectMapper mapper = new ObjectMapper();
        // Returned unchanged if writing fails.
        String jsonString = "{}";
        try {
            mapper.setPropertyNamingStrategy(new UpperCamelCaseStrategy());
            jsonString = mapper.writeValueAsString(jsonObject);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static <T> String jsonObjectToStringWithUpperUnderscores(final T jsonObject) {
        ObjectMapper mapper = new ObjectMapper();
        String jsonString = "{}";
        try {
            mapper.setPropertyNamingStrategy(new UpperCaseWithUnderscoresStrategy());
            jsonString = mapper.writeValueAsString(jsonObject);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static <T> String jsonObjectToStringWithLowerCasing(final T jsonObject) {
        ObjectMapper mapper = new ObjectMapper();
        String jsonString = "{}";
        try {
            // For example, property userName is written as "username".
            mapper.setPropertyNamingStrategy(new LowerCaseStrategy());
            jsonString = mapper.writeValueAsString(jsonObject);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static <T> String jsonObjectToString(final T jsonObject) {
        ObjectMapper mapper = new ObjectMapper();
        String jsonString = "{}";
        try {
            jsonString = mapper.writeValueAsString(jsonObject);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    public static <T> String jsonObjectToStringWithMasking(final T jsonObject) {

        // Masking works on the serialized text, so a failed serialization masks "{}".
        return jsonStringWithMasking(jsonObjectToString(jsonObject));
    }

    public static String jsonStringWithMasking(final String jsonString) {

        // Null input is returned as is, without building the pattern.
        if (jsonString != null) {
            if (patternString == null) {
                patternString = getPattern();
            }
            if (pattern == null) {
                pattern = Pattern.compile(patternString);
            }

            logger.info("pattern created for masking the json string for logging  " + patternString);
            Matcher matcher = pattern.matcher(jsonString);

            // The match consumes the value's opening quote and everything up to the closing quote,
            // so the replacement puts the quote back; {"password":"s3cret"} becomes
            // {"password":"XXXXXXXXX"}, and a key like "dbPassword" matches too, since only its
            // ending is checked.
            String replaced = matcher.replaceAll("\"XXXXXXXXX");
            logger.info("constructed string " + replaced);
            return replaced;
        } else {
            return jsonString;
        }

    }

    public static <T> String getPrettyJson(final T jsonObject) {

        if (jsonObject == null) {
            return null;
        }
        ObjectMapper mapper = new ObjectMapper();
        try {

            StringWriter sw = new StringWriter();
            // The output is indented across several lines rather than compact.
            mapper.writerWithDefaultPrettyPrinter().writeValue(sw, jsonObject);
            return sw.toString();

        } catch (Exception e) {
            // Unlike the plain serializers, this throws and puts the object's toString in the
            // message.
            throw new RuntimeException("error getting json from object " + jsonObject, e);
        }

    }

    public static InputStream convertObjectToInputStream(Object jsonObject) {
        ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
        String json = null;

        try {
            json = ow.writeValueAsString(jsonObject);
        } catch (Exception e) {
            throw new RuntimeException("error getting json from object " + jsonObject, e);
        }

        // getBytes uses the platform default charset.
        return new ByteArrayInputStream(json.getBytes());
    }

    public static JsonElement readValueFromJsonString(final String key, final String jsonInput) {
        JsonParser parser = new JsonParser();
        // The cast throws ClassCastException when the top level is not an object, for example an
        // array, and get returns null for a missing key.
        JsonObject object = (JsonObject) parser.parse(jsonInput);
        return object.get(key);
    }

    /*
     * Read file MaskParameterList.txt and get the list of parameters to mask
     *
     */

    private static String[] getParametersToMask() {

        String line = null;
        // The resource is looked up at the classpath root through the thread's context class
        // loader.
        final ClassLoader loader = Thread.currentThread().getContextClassLoader();
        BufferedReader reader = null;

        try {

            // A missing resource makes getResourceAsStream return null, which fails here and ends
            // in the catch below.
            reader = new BufferedReader(new InputStreamReader(loader.getResourceAsStream(PARAMETER_FILE)));

            // Only the first line is read; keys are comma-separated, so "token,secret" yields two
            // keys, and spaces after commas stay part of a key.
            line = reader.readLine();

            // An empty file or empty first line means only the built-in keys are masked.
            if (line == null || line.isEmpty()) {
                return null;
            } else {

                line = line.trim();
                return line.split(",");
            }

        } catch (Exception e) {
            logger.error("Could not read File for Parameters to mask ", e);
            return null;
        } finally {
            try {

                // The reader is still null when opening failed, so the resulting exception is
                // swallowed with any other close error.
                reader.close();
            } catch (Exception e) {
                // ignore
            }
        }

    }

    private static String getPattern() {

        StringBuilder sb = new StringBuilder();

        // password and license are always masked, whatever the file holds.
        sb.append("\"(?<=(?i)(password|license");
        String[] parameters = getParametersToMask();
        if (parameters != null) {
            for (String parameter : parameters) {
                sb.append("|");
                sb.append(parameter);
            }
        }
        // The key must be followed directly by a quote, colon and quote with no spaces, which
        // matches Jackson's default compact output.
        sb.append(")\":\")(.*?)(?=\")");
        return sb.toString();

    }
}
