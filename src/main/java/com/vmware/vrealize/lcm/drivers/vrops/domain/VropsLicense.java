/*
 * Keeps a list of license maps and reports whether any map's "licenseKey" entry equals a given
 * key. The one-map constructor starts the list with that map. The no-argument constructor leaves
 * it empty until the setter replaces it.
 */
package com.vmware.vrealize.lcm.drivers.vrops.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * VropsLicense object holds the solution licenses of an vrops node
 *
 */
public class VropsLicense {
    private List<Map<String, Object>> solutionLicenses = new ArrayList<>();

    public List<Map<String, Object>> getSolutionLicenses() {
        return solutionLicenses;
    }

    public void setSolutionLicenses(List<Map<String, Object>> solutionLicenses) {
        this.solutionLicenses = solutionLicenses;
    }

    /**
     * Scans every map without stopping early. A map without "licenseKey" gives null, which never
     * matches. A null argument throws NullPointerException once the list has any entry, and a
     * non-string key value throws ClassCastException.
     */
    public boolean isLicensePresent(String solutionLicKey) {
        boolean result = false;
        for (Map<String, Object> license : solutionLicenses) {
            String lic = (String) license.get("licenseKey");

            if (solutionLicKey.equals(lic)) {
                result = true;
            }
        }
        return result;
    }

    public VropsLicense(Map<String, Object> solutionLicense) {
        this.solutionLicenses.add(solutionLicense);
    }

    public VropsLicense() {
    }
}
