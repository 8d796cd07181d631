// Stands in for the SDK's settings store shared between the app's processes; here one process runs,
// so it is a SharedPreferences file. b(context) reads, a(context) edits (b() on the editor saves).
package com.ss.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MultiProcessSharedProvider {
    private static final String NAME = "multi_process_config";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Reader b(Context context) {
        return new Reader(prefs(context));
    }

    public static Editor a(Context context) {
        return new Editor(prefs(context).edit());
    }

    public static class Reader {
        private final SharedPreferences prefs;

        Reader(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String a(String key, String def) {
            return prefs.getString(key, def);
        }

        public int a(String key, int def) {
            return prefs.getInt(key, def);
        }
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor a(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Editor a(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public Editor a(String key, float value) {
            editor.putFloat(key, value);
            return this;
        }

        public Editor a(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public Editor a(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public void b() {
            editor.apply();
        }
    }
}
