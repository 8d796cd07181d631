/*
 * Status bar helpers for a Window or Activity: making the bar transparent and drawn under, setting
 * its color, and switching its icons between dark and light. The icon methods set or clear the
 * standard light-status-bar bit through FlagUtils and then also run MIUI and Meizu reflection
 * hooks, which return false on other ROMs. Reflected fields and the MIUI method are kept in static
 * fields after they are first found, so later calls skip the lookup. Each public method first
 * checks the SDK level, and most of them return with no effect on a null window or activity.
 */
package com.bytedance.android.anniex.container.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.ies.bullet.base.utils.RomUtils;
import com.bytedance.ies.bullet.ui.common.utils.bits.BitFlags;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtils2 {
   /**
    * Reflection handles shared by every call and filled on first use; a null value means that
    * lookup has not yet succeeded.
    */
   private static Field meizuDarkIconFlagField;
   private static Field meizuFlagsField;
   private static Field miuiExtraFlagField;
   private static Method miuiSetExtraFlagsMethod;

   // SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN on Lollipop and above
   private static int getLayoutFlags() {
      // SDK 21 and up gives 1280. Since 1280 is stable plus fullscreen and fullscreen alone is
      // 1024, the 256 used on SDK 16 to 20 is the stable bit alone, and older SDKs get 0.
      boolean aboveLollipop = isAboveLollipop();
      int flags = 1280;
      if (!aboveLollipop) {
         if (Build.VERSION.SDK_INT >= 16) {
            flags = 256;
         } else {
            flags = 0;
         }
      }

      return flags;
   }

   public static boolean isAboveLollipop() {
      boolean aboveLollipop;
      if (Build.VERSION.SDK_INT >= 21) {
         aboveLollipop = true;
      } else {
         aboveLollipop = false;
      }

      return aboveLollipop;
   }

   /**
    * Does nothing below SDK 21 or with a null window. Otherwise it clears translucency and sets
    * the color to fully transparent (0). It then ORs the layout flags into the current visibility,
    * so bits set elsewhere are kept; on these SDKs getLayoutFlags always gives 1280.
    */
   public static void makeStatusBarTransparent(Window window) {
      if (window != null) {
         if (Build.VERSION.SDK_INT >= 21) {
            // draw system bar backgrounds, drop translucent status
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(0);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | getLayoutFlags());
         }

      }
   }

   /**
    * Returns true only on a Meizu ROM when both private fields resolve. The dark-icon bit is read
    * from a static field, then set or cleared in the window's current meizuFlags. Writing the
    * attributes back with setAttributes is what applies the change; any reflection failure returns
    * false.
    */
   private static boolean setMeizuDarkIcons(Window window, boolean dark) {
      if (window != null && RomUtils.isMeizu()) {
         try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (meizuDarkIconFlagField == null) {
               meizuDarkIconFlagField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
               meizuDarkIconFlagField.setAccessible(true);
            }

            if (meizuFlagsField == null) {
               meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
               meizuFlagsField.setAccessible(true);
            }

            int darkIconFlag = meizuDarkIconFlagField.getInt(null);
            int meizuFlags = meizuFlagsField.getInt(attributes);
            if (dark) {
               meizuFlags |= darkIconFlag;
            } else {
               meizuFlags &= ~darkIconFlag;
            }

            meizuFlagsField.setInt(attributes, meizuFlags);
            window.setAttributes(attributes);
            return true;
         } catch (Throwable ignored) {
         }
      }

      return false;
   }

   /**
    * Calls Window.setExtraFlags(value, mask) with the MIUI dark-mode flag as the mask, so only
    * that bit changes: dark passes the flag as the value to set it, and light passes 0 to clear
    * it. Returns false off MIUI or on any failure, including a missing class.
    */
   private static boolean setMiuiDarkIcons(Window window, boolean dark) {
      boolean applied = false;
      if (window != null) {
         try {
            if (RomUtils.isMiui()) {
               Class windowClass = window.getClass();
               Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
               // Both handles are fetched again if either one is missing, since a failure between
               // the two lookups can leave only the field set.
               if (miuiExtraFlagField == null || miuiSetExtraFlagsMethod == null) {
                  miuiExtraFlagField = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                  miuiExtraFlagField.setAccessible(true);
                  miuiSetExtraFlagsMethod = windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                  miuiSetExtraFlagsMethod.setAccessible(true);
               }

               int darkModeFlag = miuiExtraFlagField.getInt(layoutParamsClass);
               Method setExtraFlags = miuiSetExtraFlagsMethod;
               Object target = window;
               Object[] args = new Object[2];
               Integer value;
               if (dark) {
                  value = darkModeFlag;
               } else {
                  value = 0;
               }

               args[0] = value;
               args[1] = darkModeFlag;
               setExtraFlags.invoke(target, args);
               applied = true;
            }
         } catch (Throwable ignored) {
            return false;
         }
      }

      return applied;
   }

   public static void setStatusBarColor(Window window, int color) {
      if (window != null) {
         if (Build.VERSION.SDK_INT >= 21) {
            // An unchanged color returns early, so no window update is made.
            if (window.getStatusBarColor() == color) {
               return;
            }

            window.setStatusBarColor(color);
         }

      }
   }

   public static void clearLightStatusBar(Activity activity) {
      if (activity != null) {
         clearLightStatusBarWindow(activity.getWindow());
      }

   }

   public static void clearLightStatusBarWindow(Window window) {
      // Light status bar icons need SDK 23. The standard bit is cleared first, then both vendor
      // hooks run with dark false, whether or not either one succeeds.
      if (Build.VERSION.SDK_INT >= 23) {
         if (window != null) {
            if (window.getDecorView() != null) {
               // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
               FlagUtils.clearFlags(window, 8192);
               setMiuiDarkIcons(window, false);
               setMeizuDarkIcons(window, false);
            }
         }
      }
   }

   public static void enableFullscreenLayout(Activity activity) {
      if (activity == null) {
         return;
      }

      Window window = activity.getWindow();
      if (window != null) {
         // The layout-fullscreen bit 1024 is cleared only when isFullscreenLayout reports it set;
         // all other visibility bits are kept.
         if (isFullscreenLayout(activity)) {
            View decorView = window.getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(BitFlags.clearFlag(visibility, 1024));
         }

      }
   }

   /**
    * Same as enableFullscreenLayout, but it works on a window that is passed in directly.
    */
   public static void enableFullscreenLayoutWindow(Window window) {
      if (window == null) {
         return;
      } else {
         if (window != null) {
            if (isFullscreenLayoutWindow(window)) {
               View decorView = window.getDecorView();
               int visibility = decorView.getSystemUiVisibility();
               decorView.setSystemUiVisibility(BitFlags.clearFlag(visibility, 1024));
            }
         }
      }
   }

   public static boolean isFullscreenLayoutWindow(Window window) {
      // True only on SDK 16 and up when the decor view has bit 1024 set; a null window gives
      // false.
      if (window != null && Build.VERSION.SDK_INT >= 16) {
         int hasFlag;
         if (BitFlags.hasFlag(window.getDecorView().getSystemUiVisibility(), 1024) == true) {
            hasFlag = 1;
         } else {
            hasFlag = 0;
         }

         if (hasFlag != 0) {
            return true;
         }
      }

      return false;
   }

   public static boolean isFullscreenLayout(Activity activity) {
      if (activity != null && Build.VERSION.SDK_INT >= 16) {
         Window window = activity.getWindow();
         int hasFlag;
         if (BitFlags.hasFlag(window.getDecorView().getSystemUiVisibility(), 1024) == true) {
            hasFlag = 1;
         } else {
            hasFlag = 0;
         }

         if (hasFlag != 0) {
            return true;
         }
      }

      return false;
   }

   /**
    * Always passes true, so the light-status-bar bit and the 1024 layout bit are both added.
    */
   public static void setLightStatusBar(Activity activity) {
      setStatusBarDarkIcons(activity.getWindow(), Boolean.valueOf(true));
   }

   public static void setLightStatusBarWindow(Window window) {
      setStatusBarDarkIcons(window, Boolean.valueOf(true));
   }

   /**
    * On SDK 23 and up this adds 8192 alone when fullscreenLayout is false, or 9216 (8192 plus
    * 1024) when it is true. It then runs both vendor hooks with dark true.
    */
   public static void setStatusBarDarkIcons(Window window, Boolean fullscreenLayout) {
      if (Build.VERSION.SDK_INT >= 23) {
         if (window != null) {
            if (window.getDecorView() != null) {
               // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, optionally with SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
               if (fullscreenLayout) {
                  FlagUtils.addFlags(window, 9216);
               } else {
                  FlagUtils.addFlags(window, 8192);
               }

               setMiuiDarkIcons(window, true);
               setMeizuDarkIcons(window, true);
            }
         }
      }
   }
}
