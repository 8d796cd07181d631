/*
 * Contract for types exposing one string through getStringValue; DEFAULT refers to a shared
 * singleton that has no fields.
 */
package com.bytedance.ies.argus.bean;

@kotlin.Metadata
public interface StringValueHolder {

    Singleton DEFAULT = Singleton.INSTANCE;

    String getStringValue();

    @kotlin.Metadata
    final class Singleton {

        static final Singleton INSTANCE = new Singleton();

        /**
         * A private constructor keeps INSTANCE as the only object of this class.
         */
        private Singleton() {
            super();
        }
    }
}
