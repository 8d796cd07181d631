/*
 * Renders an empty-state screen from an EmptyViewState. After inflation the child views are looked
 * up by id, and setStatus stores the state and pushes icon, description, button, title text and
 * text colours into them, so onFinishInflate must run before setStatus. The colour mode is read
 * from ThemeConfig at construction, and onColorModeChange re-applies the text colours only when
 * the mode differs. setTopUsedHeight adjusts the button frame's bottom padding and acts only once
 * a state with a button is set.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ies.dmt.R;
import com.bytedance.ies.dmt.ui.common.ColorModeListener;
import com.bytedance.ies.dmt.ui.common.ThemeConfig;

/**
 * MtEmptyView 是一个表明视图空状态的控件。
 */
public class MtEmptyView extends LinearLayout implements ColorModeListener {
  private LinearLayout parentLayout;
  private FrameLayout iconLayout;
  private ImageView iconView;
  private DmtTextView titleView;
  private DmtTextView descView;
  private FrameLayout buttonLayout;
  private DmtTextView buttonView;
  private RelativeLayout emptyLayout;
  private EmptyViewState state;

  /**
   * Base bottom padding in dp for the button frame; setTopUsedHeight adds the occupied height to
   * it.
   */
  public static final Float BOTTOM_PADDING_DP = 24F;

  /**
   * Read once per view; 0 selects the light colours in updateTextColors, and any other value
   * selects the dark ones.
   */
  private int colorMode = ThemeConfig.getInstance().getMode();

  public MtEmptyView(Context context) {
    super(context);
  }

  public MtEmptyView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MtEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // These ids must exist in the inflated layout, since the constructors create no children.
    parentLayout = findViewById(R.id.layout_parent);
    iconLayout = findViewById(R.id.layout_iv);
    iconView = findViewById(R.id.iv_empty);
    titleView = findViewById(R.id.tv_title);
    descView = findViewById(R.id.tv_desc);
    buttonLayout = findViewById(R.id.fl_empty_button);
    buttonView = findViewById(R.id.empty_button);
    emptyLayout = findViewById(R.id.rl_empty_layout);
    // Runs after the lookups because it sets parentLayout's direction.
    adjustLayoutDirection();
  }

  /**
   * 根据 @param state 设置MtEmptyView样式
   */
  public void setStatus(EmptyViewState state) {
    // A null state is ignored and the previous display stays as it was.
    if (state == null) {
      return;
    }
    this.state = state;

    updateIcon();
    updateTitle();
    updateDesc();
    updateButton();
    // Colours are applied last, after updateTitle may have reset the title's appearance with a
    // text style, so the mode colour wins.
    updateTextColors();
  }

  /**
   * Checked only once at inflation; a later change of layout direction is not applied again.
   */
  private void adjustLayoutDirection() {
    //RTL 时根布局改为 LTR，内容容器保持 RTL
    if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL &&
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      //还原LeftToRight布局方向
      this.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
      //还原上面容器布局方向
      parentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
  }

  private void updateIcon() {
    if (state.showIcon) {
      iconLayout.setVisibility(View.VISIBLE);
      iconView.setImageDrawable(state.icon);
    } else {
      iconLayout.setVisibility(View.GONE);
    }
  }

  private void updateTitle() {
    // With showTitle false the title keeps its previous text, and its visibility is never changed
    // here.
    if (state.showTitle) {
      titleView.setText(state.title);
    }

    if (state.secondaryTitleColor) {
      // A text appearance can replace the text colour, which updateTextColors sets again right
      // after.
      TextViewCompat.setTextAppearance(titleView, R.style.default_desc_text);
    }
  }

  private void updateDesc() {
    if (state.showDesc) {
      descView.setVisibility(View.VISIBLE);
      descView.setText(state.desc);
      // The movement method is only ever added, never cleared, so a later non-linkable state keeps
      // link handling on this view.
      if (state.descLinkable) {
        descView.setMovementMethod(LinkMovementMethod.getInstance());
      }
    } else {
      descView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onColorModeChange(int mode) {
    // Repeats of the same mode are skipped, so colours are recomputed only on a change.
    if (colorMode != mode){
      colorMode = mode;
      updateTextColors();
    }
  }

  private void updateButton() {
    // A state without a button hides the button frame and drops the previous listener.
    if (state.showButton) {
      buttonView.setText(state.buttonText);
      buttonLayout.setVisibility(View.VISIBLE);
      buttonView.setVisibility(View.VISIBLE);
      buttonView.setOnClickListener(state.buttonClickListener);
    } else {
      buttonLayout.setVisibility(View.GONE);
      buttonView.setVisibility(View.GONE);
      buttonView.setOnClickListener(null);
    }
  }

  /**
   * 根据顶部被占用的高度调整按钮的底部padding
   *
   * @param height 顶部被占用的高度
   */
  public void setTopUsedHeight(int height) {
    // Does nothing before setStatus or when the state has no button, since the frame is hidden
    // then.
    if (state == null || !state.showButton) {
      return;
    }
    // Left, top and right padding become 0; e.g. at density 3 and height 100 px the bottom padding
    // is 72 + 100 = 172 px.
    buttonLayout.setPadding(0, 0, 0, (int) UIUtils.dip2Px(getContext(),
      BOTTOM_PADDING_DP) + height);
  }

  private void updateTextColors() {
    // Without inflation parentLayout is null; onColorModeChange can also call this before any
    // setStatus, hence the state check too.
    if (parentLayout == null) {
      return;
    }

    if (state == null) {
      return;
    }

    Resources resources = getResources();
    if (titleView != null) {
      if (state.secondaryTitleColor) {
        //secondary
        titleView.setTextColor(resources.getColor(
          colorMode == 0
            ? R.color.uikit_tSecondary_light : R.color.uikit_tSecondary_dark));
      } else {
        //primary
        titleView.setTextColor(resources.getColor(
          colorMode == 0
            ? R.color.uikit_tPrimary_light : R.color.uikit_tPrimary_dark));
      }
    }

    if (descView != null) {
      // The description always uses the secondary colour, whatever secondaryTitleColor says.
      descView.setTextColor(resources.getColor(colorMode == 0
        ? R.color.uikit_tSecondary_light : R.color.uikit_tSecondary_dark));
    }
  }
}
