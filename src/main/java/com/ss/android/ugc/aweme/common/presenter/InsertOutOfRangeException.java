/*
 * Unchecked exception for an insert position beyond the list size. It keeps both numbers as public
 * fields and puts them in its message.
 */
package com.ss.android.ugc.aweme.common.presenter;

public class InsertOutOfRangeException extends RuntimeException {
    public final int insertPosition;
    public final int listSize;

    public InsertOutOfRangeException(int insertPosition, int listSize) {
        super("decide to insert position:" + insertPosition + ",but listSize limit:" + listSize + ".");
        this.insertPosition = insertPosition;
        this.listSize = listSize;
    }
}
