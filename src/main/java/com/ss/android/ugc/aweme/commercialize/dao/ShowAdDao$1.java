/*
 * Room insertion adapter that writes a ShowAdRecord into the showAd table; awemeId is the only
 * column it sets.
 */
package com.ss.android.ugc.aweme.commercialize.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ShowAdDao$1
    extends
        EntityInsertionAdapter< ShowAdRecord >
{
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ShowAdDao$1()
    {
        super( null );
    }

    @Override
    public String createQuery()
    {
        // OR ABORT makes a conflicting insert fail the statement rather than replace the existing
        // row.
        return "INSERT OR ABORT INTO `showAd`(`awemeId`) VALUES (?)";
    }

    @Override
    public void bind(
        SupportSQLiteStatement stmt,
        ShowAdRecord value )
    {
        // When the PatchProxy check reports isSupported, the redirected code has handled the call,
        // and the binding below is skipped.
        if( PatchProxy.proxy( new Object[]{ stmt, value }, this, changeQuickRedirect, false, 26245 ).isSupported )
        {
            return;
        }
        // A null awemeId becomes SQL NULL in placeholder 1; otherwise the id string is bound
        // there.
        if( value.getAwemeId() == null )
        {
            stmt.bindNull( 1 );
        }
        else
        {
            stmt.bindString( 1, value.getAwemeId() );
        }
    }
}
