/*
 * Checks SingletonPanelStateViewModelFactory with two separate ViewModelStores.
 * FeedPanelStateViewModel resolves to one shared instance, while any other model class is created
 * per store as usual.
 */
package com.ss.android.ugc.aweme.share.viewmodel;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.Test;

public class SingletonPanelStateViewModelFactoryTest {

    public static class OtherModel extends ViewModel {
    }

    /** Two stores share the factory's one panel-state model; any other model is made per store. */
    @Test
    public void panelStateSharedAcrossStores() {
        SingletonPanelStateViewModelFactory factory = new SingletonPanelStateViewModelFactory();
        ViewModelProvider first = new ViewModelProvider(new ViewModelStore(), factory);
        ViewModelProvider second = new ViewModelProvider(new ViewModelStore(), factory);
        // Each provider asks its own empty store, so getting the same object proves the factory
        // hands out one shared panel-state model.
        assertSame(first.get(FeedPanelStateViewModel.class), second.get(FeedPanelStateViewModel.class));
        // OtherModel comes out as two separate objects, one per store.
        assertNotSame(first.get(OtherModel.class), second.get(OtherModel.class));
    }
}
