/*
 * Declares what an emoji source must provide: a tab icon, a drawable per key, LynxBaseEmoji lists
 * by key list and size or by page, a text check, a total count and an MD5 string.
 */
package com.bytedance.ies.xelement.text.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

public interface ILynxEmojiAdapter {

  public Drawable getTabIcon(Context c);

  public Drawable getRealDrawable(Context context, String key);

  public List<LynxBaseEmoji> loadBaseEmojiAndEnsureSize(List<String> emojiKeyList, int size);

  public boolean isValidEmojiText(String text);

  public int getAllEmojiCount();

  public List<LynxBaseEmoji> loadBaseEmoji(int page, int pageSize);

  public String getEmojiResourceMd5();
}
