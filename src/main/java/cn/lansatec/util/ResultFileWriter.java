/*
 * Appends one result string to the record file as a Runnable, so the write can run off the calling
 * thread. It calls ResultRecod.RecordFileHelper.prepare() before taking the target from getFile(),
 * and any failure is swallowed.
 */
package cn.lansatec.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 结果写入文件Runnable
 *
 */

public class ResultFileWriter implements Runnable {
    public final String message;

    public ResultFileWriter(final String result) {
        this.message = result;
    }

    @Override
    public void run() {
        BufferedWriter bw = null;
        try {
            ResultRecod.RecordFileHelper.prepare();
            final File fileResult = ResultRecod.RecordFileHelper.getFile();
            // Append mode keeps earlier results. The message is written exactly as given, with no
            // newline added between records.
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
