/*
 * Models a task record that Gson fills from JSON and that can be passed on as either a Parcelable
 * or a Serializable. The companion exposes a key, a CREATOR and register methods. register
 * forwards to registerMapping, which hands the key and the NationalTask class to the given
 * mapping. writeToParcel and NationalTaskCreator.createFromParcel share one layout and must stay
 * in step: mentionedUsers, taskId, anchor, tag, optionalMaterials, name, with each list preceded
 * by a presence flag. Every method except describeContents and newArray first consults
 * PatchProxy.proxy and returns early when isSupported is true.
 */
package com.ss.android.ugc.aweme.shortvideo

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.creativex.model.mapping.c
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.discover.model.TaskMentionedUser

import java.io.Serializable
import java.util.ArrayList

data class NationalTask(@SerializedName("mentioned_users")
                   var mentionedUsers: List<TaskMentionedUser>? = null,
                   @SerializedName("task_id")
                   var taskId: String? = null,
                   @SerializedName("anchor")
                   var anchor: TaskAnchorInfo? = null,
                   @SerializedName("tag")
                   var tag: Int = 0,
                   @SerializedName("optional_materials")
                   var optionalMaterials: List<Int>? = null,
                   @SerializedName("name")
                   var name: String? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Key paired with the NationalTask class in registerMapping.
         */
        const val EXTRA_KEY_NATIONAL_TASK = "extra_key_national_task"
        @JvmField
        val CREATOR: Parcelable.Creator<NationalTask> = NationalTaskCreator()

        @JvmStatic
        fun register(mapping: c) {
            // Passes null instead of an instance and true instead of the false used by the
            // instance methods, matching this JvmStatic entry point. registerMapping below does
            // the actual work.
            val patchProxy = PatchProxy.proxy(arrayOf<Any>(mapping), null, changeQuickRedirect, true, 36322);
            if (patchProxy.isSupported) {
                return;

            }

            registerMapping(mapping)
        }

        @JvmStatic
        fun registerMapping(mapping: c) {
            val patchProxy = PatchProxy.proxy(arrayOf<Any>(mapping), this, changeQuickRedirect, false, 36320);
            if (patchProxy.isSupported) {
                return;

            }

            mapping.a(EXTRA_KEY_NATIONAL_TASK, NationalTask::class.java)
        }
    }

    override fun describeContents(): Int {
        // 0 means no file descriptors are written into the parcel.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 36324);
        if (patchProxy.isSupported) {
            return patchProxy.result as Boolean

        }

        if (this === other) return true
        // The smart cast from this check lets the comparisons below read other's fields directly.
        if (other !is NationalTask) return false

        if (mentionedUsers != other.mentionedUsers) return false
        if (taskId != other.taskId) return false
        if (anchor != other.anchor) return false
        if (tag != other.tag) return false
        if (optionalMaterials != other.optionalMaterials) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 36323);
        if (patchProxy.isSupported) {
            return patchProxy.result as Int

        }

        var result = mentionedUsers?.hashCode() ?: 0
        result = 31 * result + (taskId?.hashCode() ?: 0)
        result = 31 * result + (anchor?.hashCode() ?: 0)
        // tag is a non-null Int, so it is mixed in directly without a null fallback.
        result = 31 * result + tag
        result = 31 * result + (optionalMaterials?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 36325);
        if (patchProxy.isSupported) {
            return patchProxy.result as String

        }

        return "NationalTask(mentionedUsers=$mentionedUsers, taskId=$taskId, anchor=$anchor, tag=$tag, optionalMaterials=$optionalMaterials, name=$name)"
    }

    class NationalTaskCreator : Parcelable.Creator<NationalTask> {


        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun createFromParcel(parcel: Parcel): NationalTask {
            val patchProxy = PatchProxy.proxy(arrayOf<Any>(parcel), this, changeQuickRedirect, false, 36321);
            if (patchProxy.isSupported) {
                return patchProxy.result as NationalTask

            }
            // A flag of 0 means mentionedUsers was null when written, and the list then stays at
            // its null default. A flag of 1 with a size of 0 restores an empty list instead.
            val hasMentionedUsers = parcel.readInt()
            return NationalTask().apply {
                if (hasMentionedUsers != 0) {
                    val size = parcel.readInt()
                    mentionedUsers = ArrayList<TaskMentionedUser>(size).apply {
                        for (i in 0 until size) {
                            // Reads each user with NationalTask's class loader so that the
                            // TaskMentionedUser class can be resolved while unparceling.
                            add(parcel.readParcelable<TaskMentionedUser>(NationalTask::class.java.classLoader))
                        }
                    }
                }
                taskId = parcel.readString()
                // anchor is written with writeSerializable, so it has to be read back as a
                // Serializable and cast, not read as a Parcelable.
                anchor = parcel.readSerializable() as TaskAnchorInfo?
                tag = parcel.readInt()

                // Uses the same flag-then-size layout as mentionedUsers. For example,
                // optionalMaterials [3, 7] was written as 1, 2, 3, 7, and a null list as a single
                // 0.
                if (parcel.readInt() != 0) {
                    val materialsSize = parcel.readInt()
                    optionalMaterials = ArrayList<Int>(materialsSize).apply {
                        for (i in 0 until materialsSize) {
                            add(parcel.readInt())
                        }
                    }
                }

                name = parcel.readString()

            }
        }

        override fun newArray(size: Int): Array<NationalTask?> {
            // Parcelable.Creator needs this to build typed arrays, and every slot starts as null.
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(parcel, flags), this, changeQuickRedirect, false, 36327);
        if (patchProxy.isSupported) {
            return;

        }


        // Each list is written as a presence flag, followed by its size and items when present
        mentionedUsers?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { user ->
                parcel.writeParcelable(user, flags)
            }
        } ?: parcel.writeInt(0)

        // taskId and name may be null, and writeString and readString carry a null through
        // unchanged.
        parcel.writeString(taskId)
        parcel.writeSerializable(anchor)
        parcel.writeInt(tag)

        optionalMaterials?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { tag ->
                parcel.writeInt(tag)
            }
        } ?: parcel.writeInt(0)

        parcel.writeString(name)

    }

}
