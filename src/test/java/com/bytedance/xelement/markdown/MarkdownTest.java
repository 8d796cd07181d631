/*
 * Builds the markdown element's shadow node and UI from its behavior, sets props through the
 * generated props setter, measures, then draws on a Canvas subclass that records each drawText
 * call. The node's extra bundle carries the parsed document to the UI, so measure must run before
 * updateExtraData and draw. The other tests cover the typewriter animation's first step and a
 * document whose layout and draw data were destroyed.
 */
package com.bytedance.xelement.markdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.zenlafen.react.bridge.JavaOnlyArray;
import com.zenlafen.react.bridge.JavaOnlyMap;
import com.zenlafen.tasm.EventEmitter;
import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.StylesDiffMap;
import com.zenlafen.tasm.behavior.shadow.MeasureContext;
import com.zenlafen.tasm.behavior.shadow.MeasureMode;
import com.zenlafen.tasm.behavior.shadow.MeasureParam;
import com.zenlafen.tasm.event.EventsListener;
import com.zenlafen.tasm.event.LynxDetailEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The x-markdown element: its content prop parsed into styled text, laid out by its node and drawn by its UI. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkdownTest {
    @Test
    public void contentIsParsedIntoStyledTextAndDrawn() {
        Application app = RuntimeEnvironment.getApplication();
        LynxContext context = new LynxContext(app);
        // The behavior makes both halves: the node parses and lays out, and the UI draws and takes
        // touches.
        Behavior behavior = Markdown.markdownBehavior();
        MarkdownShadowNode node = (MarkdownShadowNode) behavior.createShadowNode();
        node.setContext(context);
        MarkdownUI ui = (MarkdownUI) behavior.createUIWithParams(context, null);

        JavaOnlyMap normal = new JavaOnlyMap();
        normal.put("fontSize", 20);
        JavaOnlyMap style = new JavaOnlyMap();
        style.put("normalText", normal);
        JavaOnlyMap props = new JavaOnlyMap();
        props.put("markdown-style", style);
        props.put("content", "# Title\n\nSome **bold** and [a link](https://example.test/x)\n- item");
        MarkdownShadowNode$$PropsSetter setter = new MarkdownShadowNode$$PropsSetter();
        for (String name : props.keySet()) {
            // Each property gets a fresh StylesDiffMap over the whole props map; the setter reads
            // the value for the name it is given.
            setter.setProperty(node, name, new StylesDiffMap(props));
        }
        MeasureParam param = new MeasureParam();
        param.mWidth = 400;
        param.mWidthMode = MeasureMode.AT_MOST;
        assertTrue(node.measure(param, new MeasureContext()).getHeightResult() > 0);

        RenderContext bundle = (RenderContext) node.getExtraBundle();
        MarkdownDocument document = bundle.document;
        // Markup is dropped, one newline separates the blocks and the list item gets a bullet. So
        // the offsets run: Title 0-5, newline 5, "Some " 6-11, bold 11-15, " and " 15-20, "a link"
        // 20-26, newline 26, bullet item 27-33. The ranges below check these.
        assertEquals("Title\nSome bold and a link\n\u2022 item", document.getContentByCharRange(0, document.getPageCharCount()));
        assertRange(node.getSyntaxRangeResult("heading"), 0, 5);
        assertRange(node.getSyntaxRangeResult("strong"), 11, 15);
        assertRange(node.getSyntaxRangeResult("link"), 20, 26);
        assertRange(node.getSyntaxRangeResult("list_item"), 27, 33);
        TextSegment link = document.getLinks().get(0);
        assertEquals("https://example.test/x", link.url);
        assertEquals("a link", link.label);

        // each text drawn, with its size, boldness, underline and colour
        Map<String, String> drawn = new HashMap<>();
        // Only drawText is overridden; for each text the last paint's size, boldness, underline
        // and colour (as hex ARGB) are kept.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.put(text, paint.getTextSize() + " " + paint.getTypeface().isBold() + " "
                        + paint.isUnderlineText() + " " + Integer.toHexString(paint.getColor()));
            }
        };
        ui.updateExtraData(bundle);
        ui.getView().layout(0, 0, 400, 400);
        ui.getView().draw(canvas);
        // The heading is drawn at 40 against the normalText size of 20 given in markdown-style.
        // Body text stays at 20, strong text turns bold, and the link is underlined in its own
        // colour.
        assertEquals("40.0 true false ff000000", drawn.get("Title"));
        assertEquals("20.0 false false ff000000", drawn.get("Some "));
        assertEquals("20.0 true false ff000000", drawn.get("bold"));
        assertEquals("20.0 false true ff1b7df0", drawn.get("a link"));
        assertEquals("20.0 false false ff000000", drawn.get("\u2022 item"));

        // a tap on the link sends the page the link event the page binds
        List<LynxDetailEvent> events = new ArrayList<>();
        context.getEventEmitter().addEventReporter(new EventEmitter.EventReporter() {
            @Override
            public void onCustomEvent(LynxDetailEvent event) {
                events.add(event);
            }

            @Override
            public void onGlobalEvent(String name, JavaOnlyArray params) {
            }
        });
        node.setEvents(Map.of("link", new EventsListener("link", "bindEvent")));
        // The tap aims at the centre of the bounds the link got from layout; a down and an up at
        // the same point 10 ms apart make one tap.
        float x = link.bounds.centerX(), y = link.bounds.centerY();
        ui.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        ui.getView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, events.size());
        assertEquals("link", events.get(0).getName());
        assertEquals("https://example.test/x", events.get(0).getDetails().get("url"));
    }

    @Test
    public void typewriterDrawsTheTextUpToItsStep() {
        LynxContext context = new LynxContext(RuntimeEnvironment.getApplication());
        MarkdownShadowNode node = new MarkdownShadowNode();
        node.setContext(context);
        node.setAnimationType("typewriter");
        node.setAnimationVelocity(10);
        // With velocity 10 and content **ab** cd, the bold markers are not drawn, so the first
        // step covers only the character a, as the drawn list confirms.
        node.setContent("**ab** cd");
        MeasureParam param = new MeasureParam();
        param.mWidth = 400;
        param.mWidthMode = MeasureMode.AT_MOST;
        node.measure(param, new MeasureContext());
        // the first frame shows one step: one character
        assertEquals(1, node.getAnimationState().step);
        List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        MarkdownUI ui = new MarkdownUI(context);
        // A UI built without the behavior still draws from the node's bundle, and only up to the
        // animation step.
        ui.updateExtraData(node.getExtraBundle());
        ui.getView().layout(0, 0, 400, 100);
        ui.getView().draw(canvas);
        assertEquals(List.of("a"), drawn);
    }

    @Test
    public void cursorOfADestroyedDocumentHasTheVisibleHeightEntry() {
        // Built with null arguments; after layout and draw data are destroyed, the query must
        // still return a full array with 0 at entry 3.
        MarkdownDocument document = new MarkdownDocument(null, null);
        document.destroyLayoutData();
        document.destroyDrawData();
        // the typewriter reads entry 3, the height up to the cursor, as on a live document
        assertEquals(0f, document.findCursorPosition(0, false)[3], 0f);
    }

    /**
     * Expects exactly one range for the syntax, with these start and end offsets; the end is
     * exclusive, as Title at 0-5 shows.
     */
    private static void assertRange(List<MarkdownDocument.SyntaxRange> ranges, int start, int end) {
        assertEquals(1, ranges.size());
        assertEquals(start, ranges.get(0).start);
        assertEquals(end, ranges.get(0).end);
    }
}
