package com.vmware.vrealize.lcm.util;

import com.vmware.vrealize.lcm.util.exception.ProcessExecutionException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a local command and collects what it prints.
 */
public class ProcessUtil {

    /**
     * Returns the command's standard output; a non-zero exit throws ProcessExecutionException with
     * its standard error as the message.
     */
    public static String execute(String command, String... args) {
        List<String> commandLine = new ArrayList<>();
        commandLine.add(command);
        if (args != null) {
            commandLine.addAll(Arrays.asList(args));
        }
        String commandText = String.join(" ", commandLine);
        try {
            Process process = new ProcessBuilder(commandLine).start();
            process.getOutputStream().close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            StreamProcessor outProcessor = new StreamProcessor(process.getInputStream(), out);
            StreamProcessor errProcessor = new StreamProcessor(process.getErrorStream(), err);
            int code = process.waitFor();
            outProcessor.complete();
            errProcessor.complete();
            if (code != 0) {
                throw new ProcessExecutionException(err.toString(), code, commandText);
            }
            return out.toString();
        } catch (IOException e) {
            throw new ProcessExecutionException(e.getMessage(), -1, commandText);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ProcessExecutionException(e.getMessage(), -1, commandText);
        }
    }
}
