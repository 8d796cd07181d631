/*
 * A Room insertion adapter that writes a LocalHashTag's name and time into the localHashTag table.
 * Because of OR FAIL, a constraint conflict fails that statement.
 */
package com.ss.android.ugc.aweme.challenge.data;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class LocalHashTagInsertAdapter extends EntityInsertionAdapter<LocalHashTag> {

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public String createQuery() {
        return "INSERT OR FAIL INTO `localHashTag`(`name`,`time`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, LocalHashTag value) {
		if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 25909).isSupported) {
			return;
		}

        // Placeholders are 1-based, so 1 is the name. A null name binds SQL NULL, since bindString
        // takes a non-null string.
        if (value.getName() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getName());
        }

        // Checked first because bindLong takes a primitive, and unboxing a null time would throw.
        if (value.getTime() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getTime());
        }
    }

    protected LocalHashTagInsertAdapter() {
        super(null);
    }
}
