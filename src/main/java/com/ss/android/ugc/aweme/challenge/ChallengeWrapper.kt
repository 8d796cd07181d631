/*
 * Bundles a challenge type, a status and an AVChallenge so the three can travel together through
 * Android Parcels, Java serialization or Gson, whose JSON keys for them are b, c and d.
 * writeToParcel stores both enums by name and then the challenge, and the nested creator reads
 * them back in that same order, so the two methods must change together. writeToParcel,
 * readFromParcel, equals, hashCode and toString each call PatchProxy first, with the
 * changeQuickRedirect field of their own class, and return its result when isSupported is set.
 */
package com.ss.android.ugc.aweme.challenge

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.shortvideo.AVChallenge
import java.io.Serializable

data class ChallengeWrapper(
    @SerializedName("b")
    val type: IChallengeCenter.Type,
    @SerializedName("c")
    val status: IChallengeCenter.Status,
    @SerializedName("d")
    val challenge: AVChallenge
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        // Nothing special such as a file descriptor is written, so the content flags are 0.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (PatchProxy.proxy(
                arrayOf(parcel, flags),
                this,
                changeQuickRedirect,
                false,
                25898
            ).isSupported
        ) {
            return
        }
        // Enum names, not ordinals, are written, so reordering constants is harmless but renaming
        // one breaks reading data written under the old name.
        parcel.writeString(type.name)
        parcel.writeString(status.name)
        parcel.writeParcelable(challenge, flags)
    }

    companion object {
        /**
         * Android looks up a static field named CREATOR to rebuild instances, which is why
         * JvmField exposes it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeWrapper> = ChallengeWrapperCreator()
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    class ChallengeWrapperCreator : Parcelable.Creator<ChallengeWrapper> {
        override fun createFromParcel(parcel: Parcel): ChallengeWrapper {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<ChallengeWrapper?> {
            return newChallengeArray(size)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        public fun readFromParcel(parcel: Parcel): ChallengeWrapper {
            val proxy = PatchProxy.proxy(
                arrayOf(parcel),
                this,
                changeQuickRedirect,
                false,
                25894
            )
            return if (proxy.isSupported) {
                proxy.result as ChallengeWrapper
            } else {
                // Reads follow the write order; a name matching no constant makes valueOf throw
                // IllegalArgumentException, and the challenge is read with this class's class
                // loader.
                ChallengeWrapper(
                    IChallengeCenter.Type.valueOf(parcel.readString()),
                    IChallengeCenter.Status.valueOf(parcel.readString()),
                    parcel.readParcelable(
                        ChallengeWrapper::class.java.classLoader
                    )
                )
            }
        }

        public fun newChallengeArray(size: Int): Array<ChallengeWrapper?> {
            // All slots start null for the caller to fill.
            return arrayOfNulls<ChallengeWrapper>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            25896
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other is ChallengeWrapper) {
            return type == other.type && status == other.status && challenge == other.challenge
        }
        return false
    }

    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            25895
        )
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Uses the same three fields as equals, so equal wrappers hash alike; with field hashes 1,
        // 2 and 3 the result is 31*(31*1+2)+3 = 1026.
        var result = type.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + challenge.hashCode()
        return result
    }

    override fun toString(): String {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            25897
        )
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "ChallengeWrapper(type=$type, status=$status, challenge=$challenge)"
    }
}
