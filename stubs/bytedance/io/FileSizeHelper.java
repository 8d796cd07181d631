// Stand-in for the storage SDK's FileSizeHelper (absent here): sizes of files and content uris.
package bytedance.io;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import java.io.File;

public final class FileSizeHelper {
    private FileSizeHelper() {
    }

    public static File getFile(String path) {
        return new File(path);
    }

    /** Size in bytes of the file a file:// or content:// uri names, or -1 when it cannot be told. */
    public static long getFileSize(Context context, Uri uri) {
        if (uri == null) {
            return -1;
        }
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            return file.exists() ? file.length() : -1;
        }
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd == null ? -1 : fd.getLength();
        } catch (Exception e) {
            return -1;
        }
    }
}
