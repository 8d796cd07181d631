/*
 * Identifies a bundled package by its name. It has two predefined constants, and the anonymous
 * implementation of each returns a fixed package name string.
 */
package com.bytedance.ies.android.rifle.loader;

public interface BuiltPackageBundleType {
    String getPackageName();

    BuiltPackageBundleType AD = new BuiltPackageBundleType() {
        @Override
        
        public String getPackageName() {
            return "package_rifle_ad";
        }
        
    };

    BuiltPackageBundleType SHOPPING = new BuiltPackageBundleType() {
        @Override
        
        public String getPackageName() {
            return "package_rifle_shopping";
        }
        
    };
}
