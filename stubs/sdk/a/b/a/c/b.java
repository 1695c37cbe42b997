package a.b.a.c;

import android.util.Log;

/** Stand-in for the ad SDK's log helper (its obfuscated name kept): a(tag, msg) logs one line. */
public class b {
    public static void a(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
