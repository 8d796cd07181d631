/*
 * Only wraps a descriptor in a final field and adds no state of its own.
 */
package com.bytedance.lego.init.model;

/** A task waiting in InitTaskRegistry's primary or secondary queue. */
public class QueuedTask {
    public final TaskDescriptor descriptor;

    public QueuedTask(TaskDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
