package cn.lansatec.util;

import java.io.File;

/**
 * Where ResultFileWriter records the liveness results: live_result.txt in the log directory.
 */
public class ResultRecod {

    public static class RecordFileHelper {
        public static void prepare() {
            LoggerUtil.LogFileHelper.prepare();
        }

        public static File getFile() {
            // Shares the log directory; with none set, the result file gets a bare relative name.
            return new File(LoggerUtil.LogFileHelper.dir, "live_result.txt");
        }
    }
}
