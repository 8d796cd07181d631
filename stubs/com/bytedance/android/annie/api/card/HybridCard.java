// Stands in for the live SDK's (Annie) hybrid card type; the live browser service that makes its
// cards is absent, so none is ever made here.
package com.bytedance.android.annie.api.card;

public interface HybridCard {
    void release();
}
