/*
 * Routes each property update for the markdown node to its matching setter by attribute name. The
 * name picks a case, and the value is read from the diff map with the type that setter expects.
 * Names with no case go to the base shadow-node setter. When the map lacks a value, booleans
 * default to false, floats to 0 and ints to 0.
 */
package com.bytedance.xelement.markdown;

import com.zenlafen.tasm.behavior.StylesDiffMap;
import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.shadow.ShadowNode$$PropsSetter;

public class MarkdownShadowNode$$PropsSetter extends ShadowNode$$PropsSetter {
    @Override
    public void setProperty(ShadowNode shadowNode, String name, StylesDiffMap mapBuffer) {
        // The cast is unchecked, so this must only be called with markdown shadow nodes; any other
        // node type throws ClassCastException.
        final MarkdownShadowNode uiComponent = (MarkdownShadowNode) shadowNode;
        switch (name) {
            case "allow-break-around-punctuation":
                uiComponent.setAllowBreakAroundPunctuation(mapBuffer.getBoolean(name, false));
                break;
            case "animation-frame-rate":
                uiComponent.setAnimationFrameRate(mapBuffer.getFloat(name, 0.0F));
                break;
            case "animation-type":
                uiComponent.setAnimationType(mapBuffer.getString(name));
                break;
            case "animation-velocity":
                uiComponent.setAnimationVelocity(mapBuffer.getFloat(name, 0.0F));
                break;
            // Setting content also flags a fresh parse and a content-changed event for the next
            // measure, as setContent shows.
            case "content":
                uiComponent.setContent(mapBuffer.getString(name));
                break;
            case "content-complete":
                uiComponent.setContentComplete(mapBuffer.getBoolean(name, false));
                break;
            case "content-id":
                uiComponent.setContentID(mapBuffer.getString(name));
                break;
            case "content-range":
                uiComponent.setMarkdownContentRange(mapBuffer.getArray(name));
                break;
            case "exposure-tags":
                uiComponent.setExposureTags(mapBuffer.getArray(name));
                break;
            case "image-downsampling":
                uiComponent.setImageDownSampling(mapBuffer.getBoolean(name, false));
                break;
            case "image-sync-load":
                uiComponent.setImageSyncLoad(mapBuffer.getBoolean(name, false));
                break;
            // Reads an int with default 0, which becomes both the initial and the current
            // typewriter step.
            case "initial-animation-step":
                uiComponent.setInitialAnimationStep(mapBuffer.getInt(name, 0));
                break;
            case "markdown-max-height":
                uiComponent.setMarkdownMaxHeight(mapBuffer.getFloat(name, 0.0F));
                break;
            case "markdown-style":
                uiComponent.setStyleSheet(mapBuffer.getMap(name));
                break;
            case "text-maxline":
                uiComponent.setTextMaxLine(mapBuffer.getInt(name, 0));
                break;
            case "typewriter-dynamic-height":
                uiComponent.setTypewriterAutoHeight(mapBuffer.getBoolean(name, false));
                break;
            case "typewriter-height-transition-duration":
                uiComponent.setTypewriterHeightTransitionDuration(mapBuffer.getFloat(name, 0.0F));
                break;
            // Any unmatched name is handed to the base setter unchanged, so inherited properties
            // keep working.
            default:
                super.setProperty(shadowNode, name, mapBuffer);
        }
    }
}
