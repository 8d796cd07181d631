// Stands in for the absent vendor performance-boost SDK (vboost): a device-side video thumbnail decoder.
package android.ss.com.vboost.capabilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public interface ThumbDecoder {
    Bitmap decode(int index, long timestamp, int width, int height, BitmapFactory.Options options);
}
