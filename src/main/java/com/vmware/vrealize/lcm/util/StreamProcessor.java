/*
 * Copies bytes from an input stream to an output stream on a thread of its own, which the
 * constructor starts. complete() joins that thread so a caller can wait until the input ends.
 * Neither stream is closed here.
 */
package com.vmware.vrealize.lcm.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamProcessor implements Runnable {

    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final Thread thread;

    public StreamProcessor(InputStream inputStream, OutputStream outputStream) {
        this.thread = new Thread(this, getClass().getName());
        this.inputStream = inputStream;
        this.outputStream = outputStream;
        // The thread starts only after both fields are assigned, so run sees the streams.
        this.thread.start();
    }

    public void run() {
        try {
            byte[] buffer = new byte[1024];
            int i;
            // Stops when read returns -1 at end of stream, and also on 0. Write or read errors are
            // printed and end the copy.
            while ((i = this.inputStream.read(buffer)) > 0) {
                this.outputStream.write(buffer, 0, i);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void complete() {
        try {
            // An interrupt is ignored, so complete can return before the copy has finished.
            this.thread.join();
        } catch (InterruptedException e) {
            // ignore this
        }
    }
}
