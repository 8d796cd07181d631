/*
 * A Room update adapter that rewrites a localHashTag row's name and time, with the row matched by
 * name. OR FAIL aborts the statement on a constraint conflict.
 */
package com.ss.android.ugc.aweme.challenge.data;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class LocalHashTagUpdateAdapter extends EntityDeletionOrUpdateAdapter<LocalHashTag> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String createQuery() {
        return "UPDATE OR FAIL `localHashTag` SET `name` = ?,`time` = ? WHERE `name` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, LocalHashTag value) {
		if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 25910).isSupported) {
			return;
		}

        if (value.getName() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getName());
        }

        // Null is checked first because bindLong unboxes to a primitive long, which would throw on
        // null.
        if (value.getTime() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getTime());
        }

        // Third placeholder is the WHERE key and reuses the current name, so only time effectively
        // changes. A null name yields WHERE name = NULL, which in SQL matches no row.
        if (value.getName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getName());
        }
    }

    protected LocalHashTagUpdateAdapter() {
        super(null);
    }
}
