/*
 * Layout checks on a rendered screen, and touches that go through real hit-testing. faults idles
 * the main looper and shrinks the display rectangle by any shown system bars. It then walks the
 * view tree, comparing each control's window rectangle with the screen and with its nearest
 * clipping ancestor, and saves a picture. tap sends a down and an up at a view's centre through
 * its root and reports whether the view itself saw them.
 */
package com.bytedance.lifeservice.crm;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks at a screen as a phone of 360 by 740 dp shows it (the test's qualifiers): prints each shown
 * view's class, id, place and size and text, saves a picture to target/screens/NAME.png and lists
 * the controls and texts that show 0 px wide or high, lie off the screen or under its bars, or are cut
 * off by their parent (but inside a list or a scroll view, which scroll to them). A tap is a touch at the view's middle sent to its window, as
 * a finger gives it, so a view covered by another or off the screen is not reached by it.
 */
public final class ScreenCheck {
    private ScreenCheck() {
    }

    /** The faults of the screen under root, after printing it and saving its picture. */
    public static List<String> faults(View root, String name) throws Exception {
        // Pending layout and posted work run first, so sizes and places are final.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> faults = new ArrayList<>();
        Rect screen = new Rect(0, 0, root.getResources().getDisplayMetrics().widthPixels,
                root.getResources().getDisplayMetrics().heightPixels);
        System.out.println("screen " + name + " " + screen.width() + "x" + screen.height());
        // What shows under the status bar or the navigation bar is not on the screen.
        View bar = root.findViewById(android.R.id.statusBarBackground);
        // Only shown bars count; when the status bar is gone the top stays at 0.
        if (bar != null && bar.isShown()) screen.top = bar.getBottom();
        bar = root.findViewById(android.R.id.navigationBarBackground);
        // A navigation bar whose top is 0 is not taken as the bottom edge, which would leave no
        // screen at all.
        if (bar != null && bar.isShown() && bar.getTop() > 0) screen.bottom = bar.getTop();
        // The usable screen is both the screen bound and the first parent bound; nothing scrolls
        // at the root.
        walk(root, screen, screen, false, "  ", faults);
        Files.createDirectories(Paths.get("target/screens"));
        picture(root, "target/screens/" + name + ".png");
        for (String fault : faults) System.out.println("  FAULT " + fault);
        return faults;
    }

    /** Touches the middle of view through its window; false when the touch does not reach it. */
    public static boolean tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // In window coordinates, an 80x40 view at (100, 200) is touched at (140, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        boolean[] reached = new boolean[1];
        // The spy returns false, so the view still handles the touch as it otherwise would.
        View.OnTouchListener spy = (v, event) -> {
            reached[0] = true;
            return false;
        };
        view.setOnTouchListener(spy);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // Zero-size views, and centres beyond the root's width or height, get no touch at all and
        // count as unreached.
        boolean inside = view.getWidth() > 0 && view.getHeight() > 0 && x < root.getWidth() && y < root.getHeight();
        if (inside) {
            // Sent to the root, so the window's own hit-testing picks the receiver; a covering
            // view that takes the touch keeps the spy from firing.
            root.dispatchTouchEvent(down);
            root.dispatchTouchEvent(up);
        }
        view.setOnTouchListener(null);
        down.recycle();
        up.recycle();
        // Clicks and other work the touch posted run before the result is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return inside && reached[0];
    }

    /** Saves a picture of the view as drawn, a PNG at the given path. */
    public static void picture(View view, String path) throws Exception {
        // createBitmap rejects a zero width or height, so a view with no size still gives a 1x1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** "#" and the view's id name (its number when it has no name), or "" for a view with no id. */
    public static String idName(View view) {
        if (view.getId() == View.NO_ID) return "";
        try {
            return "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (Exception ignored) {
            return "#" + view.getId();
        }
    }

    private static void walk(View view, Rect screen, Rect parent, boolean scrolls, String indent, List<String> faults) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        System.out.println(indent + view.getClass().getSimpleName() + id + " " + place.toShortString() + " "
                + view.getWidth() + "x" + view.getHeight() + (text == null ? "" : " \"" + text + "\""));
        // A control is anything clickable, a text view with text, or an image view with a
        // drawable.
        boolean control = view.isClickable() || (text != null && text.length() > 0)
                || (view instanceof ImageView && ((ImageView) view).getDrawable() != null);
        if (control && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 && !view.isClickable())) {
            String what = view.getClass().getSimpleName() + id + (text == null || text.length() == 0 ? "" : " \"" + text + "\"");
            // A view gets at most one fault, checked in this order: zero size, then off the usable
            // screen, then outside its clipping bound.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(what + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!scrolls && !screen.contains(place)) {
                faults.add(what + " at " + place.toShortString() + " is off the screen");
            } else if (!scrolls && !parent.contains(place)) {
                faults.add(what + " at " + place.toShortString() + " is cut off by its parent at " + parent.toShortString());
            }
        }
        if (view instanceof ViewGroup) {
            // Once set, scrolls stays true for the whole subtree below a scrolling container.
            boolean inner = scrolls || view instanceof ScrollView || view instanceof AbsListView
                    || view instanceof androidx.recyclerview.widget.RecyclerView
                    || view instanceof androidx.core.widget.NestedScrollView
                    || view instanceof android.widget.HorizontalScrollView
                    || view instanceof androidx.viewpager.widget.ViewPager;
            ViewGroup group = (ViewGroup) view;
            // A group that clips its children becomes their bound. One that does not passes on the
            // bound it got, so a child hanging over a non-clipping group is measured against the
            // nearest clipping ancestor.
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), screen,
                    group.getClipChildren() ? place : parent, inner, indent + "  ", faults);
        }
    }
}
