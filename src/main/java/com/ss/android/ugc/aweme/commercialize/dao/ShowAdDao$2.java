/*
 * Room deletion adapter that removes showAd rows whose awemeId matches the given record.
 */
package com.ss.android.ugc.aweme.commercialize.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ShowAdDao$2
    extends
        EntityDeletionOrUpdateAdapter< ShowAdRecord >
{
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ShowAdDao$2()
    {
        super( null );
    }

    @Override
    public String createQuery()
    {
        // Matches rows by awemeId equality; if a NULL is bound below, it matches no row, because =
        // never matches NULL in SQL.
        return "DELETE FROM `showAd` WHERE `awemeId` = ?";
    }

    @Override
    public void bind(
        SupportSQLiteStatement stmt,
        ShowAdRecord value )
    {
        // When the PatchProxy check reports isSupported, the redirected result stands in for this
        // method and nothing is bound.
        if( PatchProxy.proxy( new Object[]{ stmt, value }, this, changeQuickRedirect, false, 26246 ).isSupported )
        {
            return;
        }
        // Placeholder 1 gets SQL NULL for a null id, and the id string otherwise.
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
