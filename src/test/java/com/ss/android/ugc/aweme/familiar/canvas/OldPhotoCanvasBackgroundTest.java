/*
 * Checks that OldPhotoCanvasBackground.transferToNewStruct copies the type and both gradient
 * colours into a PhotoCanvasBackground when no file path was ever set.
 */
package com.ss.android.ugc.aweme.familiar.canvas;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OldPhotoCanvasBackgroundTest {

    /** A stored colour background has no file path; converting it keeps type and colours. */
    @Test
    public void colourBackgroundWithoutPathConverts() {
        OldPhotoCanvasBackground old = new OldPhotoCanvasBackground(PhotoCanvasBackground.BG_GRADIENT_COLOR);
        old.setStartColor(0xFF0000);
        old.setEndColor(0x00FF00);

        // The old struct has only its type and colours set, so this conversion runs with the path
        // left at its default.
        PhotoCanvasBackground converted = old.transferToNewStruct();
        assertEquals(PhotoCanvasBackground.BG_GRADIENT_COLOR, converted.getType());
        assertEquals(0xFF0000, converted.getStartColor());
        assertEquals(0x00FF00, converted.getEndColor());
    }
}
