package com.vmware.vrealize.lcm.drivers.vsphere65.vlsi.utils;

import com.vmware.vrealize.lcm.util.CertificateUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extracts an OVA, which is a tar archive of the OVF descriptor and its disks.
 */
public class OVAExtractHelper {
    private static final Log logger = LogFactory.getLog(OVAExtractHelper.class);

    /**
     * Extracts the OVA at source (a local path or an http(s) URL) into extractDir.
     */
    public static void unTar(String source, File extractDir) throws IOException {
        Path target = extractDir.toPath();
        try (TarArchiveInputStream tar = new TarArchiveInputStream(new BufferedInputStream(open(source)))) {
            TarArchiveEntry entry;
            while ((entry = tar.getNextEntry()) != null) {
                Path file = target.resolve(entry.getName());
                logger.info("Extracting " + entry.getName());
                if (entry.isDirectory()) {
                    Files.createDirectories(file);
                } else {
                    Files.createDirectories(file.getParent());
                    Files.copy(tar, file, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static InputStream open(String source) throws IOException {
        if (!source.startsWith("http")) {
            return new FileInputStream(source);
        }
        return CertificateUtil.openConnection(source).getInputStream();
    }
}
