/*
 * Maps plugin category names to an order index and a display label: the three known names get
 * fixed values, and any other name orders by its first character and is shown unchanged.
 */
package com.bytedance.ies.stark.plugin;

import android.app.Application;

import com.bytedance.ies.stark.R;
import com.bytedance.ies.stark.util.SystemUtils;

/**
 * 处理分类的规则
 */
public final class CategoryManager {
  public static final CategoryManager INSTANCE = new CategoryManager();

  private CategoryManager() {
  }

  /**
   * Known categories return 0 (system), 1 (container) and 2 (business). Other names return their
   * first character's code, so "Debug" gives 68.
   */
  public static int getCategoryOrderIndex(String categoryName) {
    if (categoryName != null) {
      // The hash only picks a branch and equals confirms it, so a different name with a colliding
      // hash falls through to the generic rule.
      switch (categoryName.hashCode()) {
        case 616610190:
          if (categoryName.equals(CategoryName.BIZ_PLUGIN)) {
            return 2;
          }
          break;
        case -590377438:
          if (categoryName.equals(CategoryName.CONTAINER_PLUGIN)) {
            return 1;
          }
          break;
        case 2127311057:
          if (categoryName.equals(CategoryName.SYSTEM_PLUGIN)) {
            return 0;
          }
          break;
        default:
          break;
      }
    }

    // Null or empty names get Integer.MAX_VALUE, which is above any character code.
    if (categoryName == null || categoryName.length() == 0) {
      return Integer.MAX_VALUE;
    }

    return categoryName.charAt(0);
  }

  /**
   * System and business names get localized labels from application resources when a context
   * exists, with English fallbacks otherwise. The container name and unknown names, including
   * null, come back unchanged.
   */
  public static String getCategoryDisplayName(String categoryName) {
    if (categoryName != null) {
      switch (categoryName.hashCode()) {
        case 616610190:
          if (categoryName.equals(CategoryName.BIZ_PLUGIN)) {
            Application context = SystemUtils.ApplicationContext.get();
            if (context != null) {
              String result = context.getString(R.string.stark_base_hdt_custom_plugin);
              if (result != null) {
                return result;
              }
            }

            return "Customized Plugins";
          }
          break;
        case -590377438:
          if (categoryName.equals(CategoryName.CONTAINER_PLUGIN)) {

            return CategoryName.CONTAINER_PLUGIN;
          }
          break;
        case 2127311057:
          if (categoryName.equals(CategoryName.SYSTEM_PLUGIN)) {
            Application context = SystemUtils.ApplicationContext.get();
            if (context != null) {
              String result = context.getString(R.string.stark_base_hdt_official_plugin);
              if (result != null) {
                return result;
              }
            }

            return "HDT Provided";
          }
          break;
        default:
          break;
      }
    }

    return categoryName;
  }


}
