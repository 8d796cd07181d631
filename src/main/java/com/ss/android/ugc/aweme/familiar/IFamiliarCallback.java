/*
 * Declares an empty callback interface extending Android's IInterface.
 */
package com.ss.android.ugc.aweme.familiar;

import android.os.IInterface;

public interface IFamiliarCallback extends IInterface {
}
