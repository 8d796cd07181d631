/*
 * Holds what an empty-state view should show: an icon, title, description and button, plus show
 * flags telling the view which parts to display. The nested builder fills one instance from
 * resource ids, resolving strings and the drawable through the application context and setting the
 * matching show flag. build returns that same instance, so setter calls made after build still
 * change the returned state.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * 描述 MtEmptyView 需要展示的信息
 */
public class EmptyViewState {

  /**
   * Show flags start false, and each builder setter turns on its own flag, so the view shows only
   * the parts that were set.
   */
  boolean showIcon = false;
  boolean showTitle = false;
  boolean showDesc = false;
  boolean descLinkable = false;
  boolean showButton = false;
  boolean reservedFlag = false;
  boolean optionalFlag = false;
  boolean auxiliaryFlag = false;


  /**
   * 图标
   */
  Drawable icon;
  /**
   * Set together with icon, which holds the drawable resolved from this id when setIconRes runs.
   */
  @DrawableRes
  int iconRes;
  int paddingTop = 0;
  /**
   * 标题
   */
  CharSequence title;
  /**
   * 标题是否使用次要颜色 tSecondary
   */
  boolean secondaryTitleColor;
  /**
   * 描述
   */
  CharSequence desc;

  String secondaryText;
  @StringRes
  int secondaryTextRes;
  View.OnClickListener secondaryClickListener;

  /**
   * 按钮
   */
  String buttonText;
  View.OnClickListener buttonClickListener;
  int extraFlags;

  ButtonStyle buttonStyle;
  boolean buttonEnabled;


  public static class EmptyViewStateBuilder {
    private EmptyViewState state;
    private Context context;

    public EmptyViewStateBuilder(Context context) {
      state = new EmptyViewState();
      // getApplicationContext is called on the argument, so a null context throws here.
      this.context = context.getApplicationContext();
    }

    public EmptyViewStateBuilder setIconRes(@DrawableRes int iconRes) {
      state.iconRes = iconRes;
      state.icon = context.getResources().getDrawable(iconRes);
      state.showIcon = true;
      return this;
    }

    public EmptyViewStateBuilder setTitle(@StringRes int titleRes) {
      state.title = context.getString(titleRes);
      // An empty resolved title throws, but state.title already holds the empty value and
      // showTitle stays false.
      if (TextUtils.isEmpty(state.title)) {
        throw new IllegalArgumentException("title should not be empty string!");
      }
      state.showTitle = true;
      return this;
    }

    public EmptyViewStateBuilder setDesc(@StringRes int descRes) {
      // Unlike setTitle, an empty description is accepted and still marked as shown.
      state.desc = context.getString(descRes);
      state.showDesc = true;
      return this;
    }

    public EmptyViewStateBuilder setButton(ButtonStyle style, @StringRes int textRes,
                                           View.OnClickListener clickListener) {
      state.buttonStyle = style;
      state.buttonText = context.getString(textRes);
      state.buttonClickListener = clickListener;
      state.showButton = true;
      return this;
    }

    public EmptyViewState build() {
      // Returns the builder's own instance rather than a copy, so later builder calls change it
      // too.
      return state;
    }
  }
}
