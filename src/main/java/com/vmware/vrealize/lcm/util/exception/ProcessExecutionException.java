package com.vmware.vrealize.lcm.util.exception;

import org.apache.commons.lang3.StringUtils;

/**
 * Represents a process execution exception.
 */
public class ProcessExecutionException extends RuntimeException {
   /**
    * Exit code of the failed process, kept apart from the message so callers can branch on it
    * without parsing text.
    */
   private final int code;
   private final String command;

   /**
    * Constructor.
    *
    * @param errorMessage exception's message
    * @param code process exit code
    * @param command command
    */
   public ProcessExecutionException(String errorMessage, int code, String command) {
      // The message is built before the fields are set because super() must be the first call in a
      // constructor.
      super(formatErrorMessage(code, command, errorMessage));
      this.code = code;
      this.command = command;
   }

   /**
    * Prepare message in case to be able to show something useful to the end-user.
    *
    * @param code process exit code
    * @param command command
    * @param errorMessage exception's message
    */
   private static String formatErrorMessage(int code, String command, String errorMessage) {
      // Whitespace-only messages are treated like null, so a blank error output still yields the
      // fallback text.
      errorMessage = StringUtils.trimToNull(errorMessage);

      if (errorMessage == null) {
         // Example: command "ls", code 2 gives "Command ls returned error code 2".
         errorMessage = String.format("Command %s returned error code %s", command, code);
      }

      return errorMessage;
   }

   public int getCode() {
      return this.code;
   }

   public String getCommand() {
      return this.command;
   }
}
