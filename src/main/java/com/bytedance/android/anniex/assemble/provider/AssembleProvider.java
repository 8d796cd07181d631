/*
 * Contract that supplies the core and container dependency objects and looks up an
 * AnnieXServiceProvider by name. Code that assembles a container can obtain all three from this
 * one place.
 */
package com.bytedance.android.anniex.assemble.provider;

import com.bytedance.android.anniex.base.depend.ContainerDependency;
import com.bytedance.android.anniex.base.depend.CoreDependency;
import com.bytedance.android.anniex.base.service.AnnieXServiceProvider;

import kotlin.Metadata;

@Metadata
public interface AssembleProvider {

    public abstract CoreDependency getCoreDepend();

    public abstract ContainerDependency getContainerDepend();

    public abstract AnnieXServiceProvider getServiceProvider(String name);}
