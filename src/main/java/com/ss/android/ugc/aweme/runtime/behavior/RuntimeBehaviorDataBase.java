/*
 * Abstract Room database base class that declares no members of its own.
 */
package com.ss.android.ugc.aweme.runtime.behavior;

import androidx.room.RoomDatabase;

public abstract class RuntimeBehaviorDataBase extends RoomDatabase {

}
