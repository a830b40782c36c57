package com.vmware.vrealize.lcm.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

public class FileUtil {

    /**
     * Writes the content to the file at path, replacing what it held and creating its folders.
     */
    public static void writeInFile(String path, String content) throws IOException {
        FileUtils.writeStringToFile(new File(path), content, StandardCharsets.UTF_8);
    }
}
