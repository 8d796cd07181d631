package com.ss.android.ugc.bogut.library.factory;

import com.ss.android.ugc.bogut.library.lifecycle.BaseLifecycleComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the live presenters by id, so a recreated view finds its presenter again by the id it
 * saved. A presenter leaves the storage when it is destroyed.
 */
public enum PresenterStorage {
    INSTANCE;

    private final Map<String, BaseLifecycleComponent> idToPresenter = new HashMap<>();
    private final Map<BaseLifecycleComponent, String> presenterToId = new HashMap<>();
    private long nextId;

    public synchronized void add(final BaseLifecycleComponent presenter) {
        if (presenter == null || presenterToId.containsKey(presenter)) {
            return;
        }
        final String id = presenter.getClass().getName() + "/" + (nextId++) + "/" + System.nanoTime();
        idToPresenter.put(id, presenter);
        presenterToId.put(presenter, id);
        presenter.addOnDestroyListener(new BaseLifecycleComponent.OnDestroyListener() {
            @Override
            public void onDestroy() {
                synchronized (PresenterStorage.this) {
                    idToPresenter.remove(id);
                    presenterToId.remove(presenter);
                }
                presenter.removeOnDestroyListener(this);
            }
        });
    }

    public synchronized BaseLifecycleComponent getPresenter(String id) {
        return id == null ? null : idToPresenter.get(id);
    }

    public synchronized String getId(BaseLifecycleComponent presenter) {
        return presenterToId.get(presenter);
    }
}
