/*
 * Final class with no members; the numbered adapter classes next to it hold the insert and delete
 * statements for showAd.
 */
package com.ss.android.ugc.aweme.commercialize.dao;

public final class ShowAdDao
{
}
