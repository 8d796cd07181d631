/*
 * Declares an empty ViewModel subclass that adds no state or behaviour to the androidx base class.
 */
package com.ss.android.ugc.aweme.shortvideo.festival;

import androidx.lifecycle.ViewModel;

import kotlin.Metadata;

@Metadata
public final class DonationStickerTagViewModel extends ViewModel {}
