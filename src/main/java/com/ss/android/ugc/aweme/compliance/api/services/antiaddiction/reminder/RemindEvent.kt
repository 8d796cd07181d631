/*
 * Describes one reminder event, which Gson fills from JSON through the serialized names and which
 * Android passes between components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order. The extra message map travels as an entry count
 * followed by alternating keys and values. toString builds a readable log line from the notice
 * type, the source, the identifier and any positive lifetime or rest duration. Equality and
 * hashing cover all nine fields.
 */
package com.ss.android.ugc.aweme.compliance.api.services.antiaddiction.reminder

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class RemindEvent(
    @SerializedName("event_time") private val eventTime: Long = 0,
    @SerializedName("identifier") private val identifier: String = "",
    @SerializedName("remind") private val remind: Int = 0,
    @SerializedName("rule") private val rule: Int = 0,
    @SerializedName("time_to_alive") private val timeToAlive: Long = 0,
    @SerializedName("relax_duration") private val relaxDuration: Long = 0,
    @SerializedName("extra_tag") private val extraTag: String = "",
    @SerializedName("remained_time") private val remainedTime: Int = -1,
    @SerializedName("extra_message") private val extraMessage: Map<String, String> = emptyMap()
) : Parcelable {
    /**
     * The lifetime and the rest duration are appended only when they are positive, so their zero
     * defaults leave them out. The lifetime is passed to Date, which reads it as milliseconds
     * since the epoch.
     */
    override fun toString(): String {
        return buildString {
            append("${NoticeType.converter.getNoticeTypeName(remind)}, tag: $extraTag")
            append(", ${RemindSource.converter.getRemindSourceName(rule)}")
            append(", ${identifier}")
            if (timeToAlive > 0) {
                append(", 有效期: ${format(Date(timeToAlive))}")
            }
            if (relaxDuration > 0) {
                append(", 休息时长: $relaxDuration 秒")
            }
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is RemindEvent) {
            return eventTime == other.eventTime &&
                    identifier == other.identifier &&
                    remind == other.remind &&
                    rule == other.rule &&
                    timeToAlive == other.timeToAlive &&
                    relaxDuration == other.relaxDuration &&
                    extraTag == other.extraTag &&
                    remainedTime == other.remainedTime &&
                    extraMessage == other.extraMessage
        }
        return false
    }

    override fun hashCode(): Int {
        // Mixes the fields in the same order that equals compares them, multiplying by 31 at each
        // step, so equal events get equal hashes.
        var result = eventTime.hashCode()
        result = 31 * result + identifier.hashCode()
        result = 31 * result + remind.hashCode()
        result = 31 * result + rule.hashCode()
        result = 31 * result + timeToAlive.hashCode()
        result = 31 * result + relaxDuration.hashCode()
        result = 31 * result + extraTag.hashCode()
        result = 31 * result + remainedTime.hashCode()
        result = 31 * result + extraMessage.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(eventTime)
        parcel.writeString(identifier)
        parcel.writeInt(remind)
        parcel.writeInt(rule)
        parcel.writeLong(timeToAlive)
        parcel.writeLong(relaxDuration)
        parcel.writeString(extraTag)
        parcel.writeInt(remainedTime)
        // The entry count goes first so the reader knows how many key-value string pairs follow.
        // For example, a two-entry map writes 2, then key1, value1, key2, value2.
        parcel.writeInt(extraMessage.size)
        extraMessage.forEach {
            entry -> parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<RemindEvent> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RemindEvent {
            // A Parcel carries no field names, so the reads must follow the exact write order of
            // writeToParcel. Reading one field out of step shifts every later value.
            val map = mutableMapOf<String?, String?>()
            val eventTime = parcel.readLong()
            val identifier = parcel.readString()
            val remind = parcel.readInt()
            val rule = parcel.readInt()
            val timeToAlive = parcel.readLong()
            val relaxDuration = parcel.readLong()
            val extraTag = parcel.readString()
            val remainedTime = parcel.readInt()
            val extraMessageLength = parcel.readInt()

            // Each pass reads the key and then its value. If a key repeats, the map keeps the last
            // value read.
            repeat(extraMessageLength) {
                map[parcel.readString()] = parcel.readString()
            }

            // Map entries are taken over as read, without checking them for null
            return RemindEvent(eventTime,
                    identifier!!,
                    remind,
                    rule,
                    timeToAlive,
                    relaxDuration,
                    extraTag!!,
                    remainedTime,
                    map as Map<String, String>)
        }

        /**
         * Returns an array of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<RemindEvent?> {
            return arrayOfNulls(size)
        }
    }
}
