/*
 * Appends one message to the log file as a Runnable, so the write can run on another thread. It
 * calls LoggerUtil.LogFileHelper.prepare() before asking getFile() for the target, and drops every
 * failure silently.
 */
package cn.lansatec.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogFileWriter implements Runnable {
    public final String message;

    public LogFileWriter(final String result) {
        this.message = result;
    }

    @Override
    public void run() {
        BufferedWriter bw = null;
        try {
            LoggerUtil.LogFileHelper.prepare();
            final File fileResult = LoggerUtil.LogFileHelper.getFile();
            // true opens the file in append mode, so repeated runs add to it. No separator is
            // written, so any line break has to be part of the message.
            final FileWriter fw = new FileWriter(fileResult, true);
            bw = new BufferedWriter(fw);
            bw.write(message);
            bw.flush();
        } catch (Exception e) {

        } finally {
            try {
                if (bw != null)
                    bw.close();
            } catch (IOException e) {
                // 忽略
            }
        }
    }
}
