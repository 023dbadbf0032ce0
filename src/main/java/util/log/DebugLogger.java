/*
 * Writes a debug-level log line under the fixed "DebugLogger" tag.
 */
package util.log;

import android.util.Log;

public class DebugLogger {

    public static void log(String message) {
        Log.d("DebugLogger", message);
    }
}
