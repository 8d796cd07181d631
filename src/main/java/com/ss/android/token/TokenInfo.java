/*
 * Holds a token and its store time, and converts between it and a string map or the first row of a
 * cursor.
 */
package com.ss.android.token;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * The session token and when it was stored.
 */
public class TokenInfo {
    public String token;
    public long updateTime;

    public TokenInfo(String token, long updateTime) {
        this.token = token;
        this.updateTime = updateTime;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The time is written as decimal text, so 1700 becomes "1700".
        map.put("update_time", String.valueOf(updateTime));
        return map;
    }

    /**
     * Once the cursor is non-null it is closed on every path, including the early returns. No rows
     * or no token column gives null, and a missing update_time column gives time 0.
     */
    public static TokenInfo fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            int tokenIndex = cursor.getColumnIndex("token");
            int timeIndex = cursor.getColumnIndex("update_time");
            if (tokenIndex < 0) {
                return null;
            }
            return new TokenInfo(cursor.getString(tokenIndex), timeIndex < 0 ? 0 : cursor.getLong(timeIndex));
        } finally {
            cursor.close();
        }
    }
}
