// Stand-in for the Lynx engine's image error codes (the engine is absent): 30102 for a decode
// failure, 30101 for a network failure, 30100 otherwise; the category is the code's hundreds.
package com.zenlafen.tasm.image;

import java.io.IOException;

public class ImageErrorCodeUtils {
    public static int checkImageException(Throwable throwable) {
        if (throwable instanceof IOException) return 30101;
        if (throwable instanceof IllegalArgumentException || throwable instanceof OutOfMemoryError) return 30102;
        return 30100;
    }

    public static int checkImageExceptionCategory(int code) {
        return code / 100 * 100;
    }
}
