package com.vmware.unicorn.lcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class SettingsTest {

    @Test
    void lcmPropertiesAreReadFromTheBundledFile() {
        LcmSystemPropertiesHelper helper = LcmSystemPropertiesHelper.getInstance();
        assertEquals("1", helper.getLcmProperty(LcmProperties.LCM_TEMPLATE_DEPLOY_WAIT_TIME_MINS));
        assertEquals("10", helper.getLcmProperty(LcmProperties.LCM_TEMPLATE_DEPLOY_RETRY_COUNT));
        assertNull(helper.getLcmProperty(LcmProperties.LCM_VERSION));
    }

    @Test
    void configurationPropertiesAndContext() throws Exception {
        File conf = new File(UnicornLcmApplication.getConfigLocation(), UnicornLcmApplication.PROP_FILE);
        FileUtils.writeStringToFile(conf, "vrops.ip=127.0.0.1\n", StandardCharsets.UTF_8);
        try {
            Properties props = UnicornLcmApplication.getPropertyObj();
            assertEquals("127.0.0.1", props.getProperty("vrops.ip"));
        } finally {
            conf.delete();
        }
        ApplicationContext context = ApplicationContext.getInstance();
        context.addProperty(ContextVariable.LCM_POLICY_HOME, "/opt/policy");
        assertSame(context, ApplicationContext.getInstance());
        assertEquals("/opt/policy" + File.separator + "certificate", context.getCertificateHome());
    }
}
