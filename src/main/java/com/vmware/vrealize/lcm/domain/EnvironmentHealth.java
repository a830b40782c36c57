/*
 * Result object for an environment's health: its id, a dashboard URI, a list of per-product health
 * entries and an optional error. The error code and message have no setters and are derived on
 * read. Once a HealthCheckError is set, each getter copies the enum's message or ordinal into its
 * string field and returns it. Without one, they return whatever was cached before, or null.
 * Product entries are appended with addProductHealth or replaced as a whole list.
 */
package com.vmware.vrealize.lcm.domain;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentHealth {
    private String environmentId;
    private String sddcOverviewDashboardUri;
    /**
     * Package-private, unlike the other fields, and starts empty so addProductHealth works without
     * a prior setter call.
     */
    List<ProductHealth> productHealthList = new ArrayList<>();
    private String healthCheckErrorCode;
    private String healthCheckErrorMsg;
    /**
     * Source for the two derived getters; it has a setter but no getter, so it is read from
     * outside only as a code string and a message.
     */
    private HealthCheckError healthCheckError;

    public String getEnvironmentId() {
        return environmentId;
    }

    public void setEnvironmentId(String environmentId) {
        this.environmentId = environmentId;
    }

    public String getSddcOverviewDashboardUri() {
        return sddcOverviewDashboardUri;
    }

    public void setSddcOverviewDashboardUri(String sddcOverviewDashboardUri) {
        this.sddcOverviewDashboardUri = sddcOverviewDashboardUri;
    }

    public List<ProductHealth> getProductHealthList() {
        return productHealthList;
    }

    public void setProductHealthList(List<ProductHealth> productHealthList) {
        this.productHealthList = productHealthList;
    }

    public void addProductHealth(ProductHealth productHealth) {
        this.productHealthList.add(productHealth);
    }

    public void setHealthCheckError(HealthCheckError healthCheckError) {
        this.healthCheckError = healthCheckError;
    }

    /**
     * Recopies the message on every call while an error is set, so a later setHealthCheckError
     * shows up at once; setting the error back to null does not clear the cached message, which is
     * then still returned.
     */
    public String getHealthCheckErrorMsg() {
        if (this.healthCheckError != null) {
            this.healthCheckErrorMsg = this.healthCheckError.getErrorMsg();
        }
        return this.healthCheckErrorMsg;
    }

    /**
     * The code is the constant's ordinal as a string, e.g. _2 gives "2" and _4 gives "4";
     * inserting or reordering constants in HealthCheckError changes every code produced.
     */
    public String getHealthCheckErrorCode() {
        if (this.healthCheckError != null) {
            this.healthCheckErrorCode = String.valueOf(this.healthCheckError.ordinal());
        }
        return this.healthCheckErrorCode;
    }

    /**
     * One product's health line; the no-argument constructor leaves all four fields null for later
     * setter calls, and the four-argument constructor fills them in parameter order.
     */
    public static class ProductHealth {
        private String lcmProductName;
        private String productHealthColor;
        private String productHealthColorValue;
        private String productSummaryUri;

        public ProductHealth() {

        }

        public ProductHealth(String lcmProductName, String productHealthColor, String productHealthColorValue,
                String productSummaryUri) {
            this.lcmProductName = lcmProductName;
            this.productHealthColor = productHealthColor;
            this.productHealthColorValue = productHealthColorValue;
            this.productSummaryUri = productSummaryUri;
        }

        public String getLcmProductName() {
            return lcmProductName;
        }

        public void setLcmProductName(String lcmProductName) {
            this.lcmProductName = lcmProductName;
        }

        public String getProductHealthColor() {
            return productHealthColor;
        }

        public void setProductHealthColor(String productHealthColor) {
            this.productHealthColor = productHealthColor;
        }

        public String getProductHealthColorValue() {
            return productHealthColorValue;
        }

        public void setProductHealthColorValue(String productHealthColorValue) {
            this.productHealthColorValue = productHealthColorValue;
        }

        public String getProductSummaryUri() {
            return productSummaryUri;
        }

        public void setProductSummaryUri(String productSummaryUri) {
            this.productSummaryUri = productSummaryUri;
        }

    }

    /**
     * A constant's position is its external code through getHealthCheckErrorCode, and its text is
     * the message; the digits in the names _0 to _4 match those positions.
     */
    public enum HealthCheckError {
        _0("SUCCESS"), _1(
                "Install SDDC Management Health Solution in vRealize Operations to monitor health"),
        _2("Unable to connect to vRealize Operations"), _3(
                "Unexpected error occurred"), _4("Health Partially available");

        private String errorMsg;

        HealthCheckError(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    };
}
