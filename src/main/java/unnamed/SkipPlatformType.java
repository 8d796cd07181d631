/*
 * Platform choices, each carrying a fixed integer code read through getValue.
 */
package unnamed;

import kotlin.Metadata;

@Metadata
public enum SkipPlatformType {
    NONE(0), IOS(1), ANDROID(2), ALL(3);

    private final int value;

    SkipPlatformType(int value) {
        this.value = value;
    }

    /**
     * Returns the code given at construction, so ANDROID yields 2.
     */
    public final int getValue() {
        return value;
    }
}
