/*
 * Interface with no methods of its own, only a Companion singleton whose private constructor
 * allows just the one static instance.
 */
package com.bytedance.ies.bullet.service.base.init;

public interface TaskInitializers {
    public static final TaskInitializersCompanion Companion = TaskInitializersCompanion.instance;

    public static final class TaskInitializersCompanion {
        static final TaskInitializersCompanion instance = new TaskInitializersCompanion();

        private TaskInitializersCompanion() {
        }
    }
}
