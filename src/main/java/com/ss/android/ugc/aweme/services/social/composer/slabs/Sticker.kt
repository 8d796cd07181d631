package com.ss.android.ugc.aweme.services.social.composer.slabs

/**
 * Base of the composer's stickers; each kind adds its own fields.
 */
abstract class Sticker
