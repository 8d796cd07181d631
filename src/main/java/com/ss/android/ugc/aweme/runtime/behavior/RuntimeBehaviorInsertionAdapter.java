/*
 * Room insertion adapter that writes each RuntimeBehaviorEntity as one row of
 * runtimeBehaviorEntity. Room prepares the SQL from createQuery and calls bind to fill its four
 * placeholders for each entity.
 */
package com.ss.android.ugc.aweme.runtime.behavior;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class RuntimeBehaviorInsertionAdapter extends EntityInsertionAdapter<RuntimeBehaviorEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected RuntimeBehaviorInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, while any other id, such as 5, is inserted as
        // given. OR ABORT makes a constraint violation fail the statement with an error.
        return "INSERT OR ABORT INTO `runtimeBehaviorEntity`(`id`,`type`,`time`,`msg`) VALUES (nullif(?, 0),?,?,?)";
    }

    public void bind(SupportSQLiteStatement statement, RuntimeBehaviorEntity value) {
        // Binding is skipped entirely when PatchProxy reports isSupported.
        if (PatchProxy.proxy(new Object[]{statement, value}, this, changeQuickRedirect, false, 34365).isSupported) {
            return;
        }
        // Indexes are 1-based and follow the column order id, type, time, msg. A null type or msg
        // is bound as SQL NULL through bindNull.
        statement.bindLong(1, value.getId());
        if (value.getType() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getType());
        }
        statement.bindLong(3, value.getTime());
        if (value.getMsg() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getMsg());
        }
    }
}
