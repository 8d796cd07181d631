/*
 * Image category with an id, name and optional size array; DEFAULT has id -1, name default, null
 * sizes.
 */
package com.bytedance.lighten.core;

public class Category {
    public static Category DEFAULT = new Category(-1, "default", null);
    private int id;
    private String name;
    private int[] sizes;

    public Category(int id, String name, int[] sizes) {
        this.id = id;
        this.name = name;
        this.sizes = sizes;
    }

    public int getId() {
        return this.id;
    }

    public int[] getSizes() {
        return this.sizes;
    }
}
