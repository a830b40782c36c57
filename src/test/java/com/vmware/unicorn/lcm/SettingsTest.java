/*
 * Checks the settings helpers. LcmSystemPropertiesHelper must read its bundled properties, and
 * UnicornLcmApplication must read a properties file from its config location. The test also covers
 * the ApplicationContext singleton and AskQuestionUtil reading answers from a real terminal in a
 * child process.
 */
package com.vmware.unicorn.lcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class SettingsTest {

    @Test
    void lcmPropertiesAreReadFromTheBundledFile() {
        LcmSystemPropertiesHelper helper = LcmSystemPropertiesHelper.getInstance();
        assertEquals("1", helper.getLcmProperty(LcmProperties.LCM_TEMPLATE_DEPLOY_WAIT_TIME_MINS));
        assertEquals("10", helper.getLcmProperty(LcmProperties.LCM_TEMPLATE_DEPLOY_RETRY_COUNT));
        // A key the bundled file leaves out reads as null.
        assertNull(helper.getLcmProperty(LcmProperties.LCM_VERSION));
    }

    @Test
    void configurationPropertiesAndContext() throws Exception {
        File conf = new File(UnicornLcmApplication.getConfigLocation(), UnicornLcmApplication.PROP_FILE);
        // Writes the properties file where the application looks for it, and deletes it in finally
        // so no later test sees it.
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
        // The certificate home is the policy home plus the separator and "certificate", for
        // example /opt/policy/certificate on Unix.
        assertEquals("/opt/policy" + File.separator + "certificate", context.getCertificateHome());
    }

    /** Asks two questions on the console, the second hidden, and prints the answers. */
    public static class Ask {
        public static void main(String[] args) throws Exception {
            String name = AskQuestionUtil.askQuestion("Node name? ", false);
            String password = AskQuestionUtil.askQuestion("Password? ", true);
            System.out.println("[" + name + "][" + password + "]");
        }
    }

    @Test
    void askQuestionReadsTheConsole() throws Exception {
        // script gives the program a terminal, as a user at a console has
        String java = System.getProperty("java.home") + "/bin/java -cp " + System.getProperty("java.class.path") + " '"
                + Ask.class.getName() + "'";
        // script -qec runs the command under a pseudo-terminal and writes its log to /dev/null.
        // The class name is single-quoted because the nested name contains $, which the shell
        // would otherwise expand.
        Process process = new ProcessBuilder("script", "-qec", java, "/dev/null").redirectErrorStream(true).start();
        // Both answers are written before the program asks. The expected [node-1][ p w ] shows the
        // visible answer trimmed and the hidden one kept exactly as typed.
        process.getOutputStream().write("  node-1  \n p w \n".getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().flush();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(output.contains("[node-1][ p w ]"), output);
    }
}
