/*
 * Carries the room's total user count from the "total_user" key, with no accessors.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoomStas implements Serializable {
   @SerializedName("total_user")
   int totalUser;

   public RoomStas() {
   }
}
