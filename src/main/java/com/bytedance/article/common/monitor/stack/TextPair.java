/*
 * Holds two public, mutable strings, stored exactly as passed to the constructor.
 */
package com.bytedance.article.common.monitor.stack;

public class TextPair {

    public String first;
    public String second;

    public TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
