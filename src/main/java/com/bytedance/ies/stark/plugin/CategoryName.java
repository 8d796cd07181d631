/*
 * Holds the three category names that CategoryManager matches to choose order indexes and display
 * labels.
 */
package com.bytedance.ies.stark.plugin;

public final class CategoryName {
  public static final CategoryName INSTANCE = new CategoryName();

  public static final String SYSTEM_PLUGIN = "HDT 内置";
  public static final String BIZ_PLUGIN = "业务专区";
  public static final String CONTAINER_PLUGIN = "AnnieX专区";


  private CategoryName() {

  }
}
