/*
 * Abstract accessors for a fragment transaction's container id and tag.
 */
package com.bytedance.ies.android.rifle.container;

/**
 * Fragment容器事务的bundle
 */
public abstract class AbsFragmentTransaction {

    public abstract int getContainerId();

    public abstract String getFragmentTag();
}
