// Stand-in for the Google Analytics for Firebase internal logger: messages go to android.util.Log.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzfp {
    private static final String TAG = "Analytics";

    public zzfp() {
    }

    public Monitor zzau() {
        return new Monitor();
    }

    public static class Monitor {
        public Logger zzb() {
            return new Logger(Log.INFO);
        }

        public Logger zze() {
            return new Logger(Log.ERROR);
        }

        public Logger zzk() {
            return new Logger(Log.WARN);
        }
    }

    public static class Logger {
        private final int priority;

        Logger(int priority) {
            this.priority = priority;
        }

        public void zza(String message) {
            Log.println(priority, TAG, message);
        }
    }
}
