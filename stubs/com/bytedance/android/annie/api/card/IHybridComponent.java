// Stands in for the live SDK's (Annie) hybrid component: a card that loads its schema.
package com.bytedance.android.annie.api.card;

public interface IHybridComponent {
    void load();
}
