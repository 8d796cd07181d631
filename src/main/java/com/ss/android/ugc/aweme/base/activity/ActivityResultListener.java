/*
 * Receives a forwarded activity result: request code, result code and data Intent.
 */
package com.ss.android.ugc.aweme.base.activity;

import android.content.Intent;

public interface ActivityResultListener {
    boolean onActivityResult2(int requestCode, int resultCode, Intent data);
}
