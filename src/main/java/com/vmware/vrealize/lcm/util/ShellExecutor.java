/*
 * Runs a command through ProcessUtil and returns its output trimmed. It can also log the full
 * command line and the result.
 */
package com.vmware.vrealize.lcm.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShellExecutor {

    private static final Log logger = LogFactory.getLog(ShellExecutor.class);

    /**
     * Same as execute with logging turned on.
     */
    public static String execute(String command, String... args) {
        return execute(true, command, args);
    }

    public static String execute(boolean logging, String command, String... args) {
        if (logging) {
            // Arguments are joined with single spaces only for the log line. ProcessUtil still
            // receives them separately.
            StringBuilder sb = new StringBuilder(command);
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    sb.append(" ");
                    sb.append(args[i]);
                }
            }
            logger.info("Executing shell command: " +  sb.toString());
        }
        String result = ProcessUtil.execute(command, args);
        // A null result from ProcessUtil is returned unchanged.
        if (result != null) {
            result = result.trim();
        }

        if (logging) {
            logger.info("Result: [" + result + "].");
        }
        return result;
    }
}
