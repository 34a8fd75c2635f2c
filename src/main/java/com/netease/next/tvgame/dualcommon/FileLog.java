package com.netease.next.tvgame.dualcommon;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends log lines to a file in the app's files dir; does nothing until setContext is called.
 */
public class FileLog {
    private static final String TAG = "TvGameHall-" + FileLog.class.getSimpleName();
    private static final String LOG_FILE_NAME = "tvgame_bridge.log";

    private static File sLogFile;

    public static synchronized void setContext(Context context) {
        // Each call replaces the target; the last context given wins.
        sLogFile = new File(context.getFilesDir(), LOG_FILE_NAME);
    }

    public static synchronized void writeLog(String tag, String msg) {
        // Lines written before setContext are dropped.
        if (sLogFile == null) {
            return;
        }

        // Opens in append mode for one line and closes again; synchronized keeps lines from
        // interleaving within the process.
        try (FileWriter writer = new FileWriter(sLogFile, true)) {
            // Line shape: "123 Tag: msg", with epoch milliseconds first.
            writer.write(System.currentTimeMillis() + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "writeLog", e);
        }
    }
}
