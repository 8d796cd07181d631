/*
 * Sealed base type for the state passed with each onStageUpdate stage.
 */
package com.ss.android.ugc.aweme.shortvideo.publish

sealed class State {
}
