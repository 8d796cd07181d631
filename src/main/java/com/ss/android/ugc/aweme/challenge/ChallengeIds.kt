package com.ss.android.ugc.aweme.challenge

/**
 * Only the private lazy map is held here, and it is built on first access.
 */
object ChallengeIds {
    // challenge id for each challenge type
    private val challengeIdMap by lazy(ChallengeIdMapFactory)
}
