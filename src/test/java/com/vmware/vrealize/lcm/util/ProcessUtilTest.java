/*
 * Runs real local commands through ProcessUtil and ShellExecutor, so sh, echo and false must be on
 * the PATH.
 */
package com.vmware.vrealize.lcm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vmware.vrealize.lcm.util.exception.ProcessExecutionException;

import org.junit.jupiter.api.Test;

class ProcessUtilTest {

    @Test
    void runsLocalCommands() {
        // ProcessUtil keeps the output as is, trailing newline included. ShellExecutor trims it,
        // so '  hello  ' comes back as hello.
        assertEquals("hello world\n", ProcessUtil.execute("echo", "hello", "world"));
        assertEquals("hello", ShellExecutor.execute("sh", "-c", "echo '  hello  '"));
    }

    @Test
    void failingCommandThrowsWithItsCodeAndError() {
        ProcessExecutionException e = assertThrows(ProcessExecutionException.class,
                () -> ShellExecutor.execute("sh", "-c", "echo broken >&2; exit 3"));
        // A non-zero exit surfaces as ProcessExecutionException carrying the exit code, with the
        // trimmed standard error as its message.
        assertEquals(3, e.getCode());
        assertEquals("broken", e.getMessage());
        ProcessExecutionException silent = assertThrows(ProcessExecutionException.class,
                () -> ProcessUtil.execute("false"));
        // With nothing on stderr, ProcessUtil's message starts with the command and its exit code.
        // A command that cannot be started throws the same exception type.
        assertTrue(silent.getMessage().startsWith("Command false returned error code 1"));
        assertThrows(ProcessExecutionException.class, () -> ProcessUtil.execute("no-such-command-here"));
    }
}
