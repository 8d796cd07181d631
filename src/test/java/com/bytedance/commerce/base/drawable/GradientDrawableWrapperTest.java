/*
 * Checks that a shape set on the receiver inside DrawableDslKt.shapeDrawable's block is the same
 * object that its getter returns.
 */
package com.bytedance.commerce.base.drawable;

import static org.junit.Assert.assertSame;

import com.bytedance.commerce.base.drawable.model.Shape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GradientDrawableWrapperTest {
    @Test
    public void shapeSetInTheDslReadsBack() {
        // A one-element array carries the value out of the lambda, because a captured local
        // variable cannot be reassigned.
        Shape[] seen = new Shape[1];
        DrawableDslKt.shapeDrawable(d -> {
            d.setShape(Shape.Oval.INSTANCE);
            seen[0] = d.getShape();
            return Unit.INSTANCE;
        });
        assertSame(Shape.Oval.INSTANCE, seen[0]);
    }
}
