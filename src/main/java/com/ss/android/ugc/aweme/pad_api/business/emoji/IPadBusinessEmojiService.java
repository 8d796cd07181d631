/*
 * Declares one pad emoji query that returns an int tab number from the current item and a
 * Boolean-to-Integer calculator.
 */
package com.ss.android.ugc.aweme.pad_api.business.emoji;

import kotlin.Metadata;
import kotlin.jvm.functions.Function1;

@Metadata
public interface IPadBusinessEmojiService {
    int getEmojiCurTabNum(int currentItem, Function1<? super Boolean, Integer> tabNumCalculator);
}
