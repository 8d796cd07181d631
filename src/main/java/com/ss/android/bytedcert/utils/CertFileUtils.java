/*
 * Static helpers for app-private file work: copying assets and content URIs into the app's files
 * or cache directories, writing image bytes, reading files as text or bytes, hashing, emptying
 * directories, locating model files, carrying EXIF tags between images and validating MP4
 * recordings. Every method first hands its arguments to PatchProxy.proxy along with its own number
 * and the static quickRedirect. Whenever that result reports isSupported, the method returns the
 * proxied result instead of running its own body. The methods share no state beyond quickRedirect.
 * copyAssetToFile builds its target through getFilesDirPath, isValidMp4 reduces checkVideoFile to
 * its boolean, checkVideoFile falls back on hasMp4Header when no MIME type is reported, and
 * readFileBytesFromPath wraps readFileBytes.
 */
package com.ss.android.bytedcert.utils;

import android.content.Context;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.CertLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;

public class CertFileUtils {
    /**
     * Hook consulted by every PatchProxy.proxy call in this class; the anonymous filter in
     * findFirstModelFile declares its own separate field of the same name.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Delete a file at given path
     *
     * @param path the target file path
     */
    public static void deleteFile(String path) {
        // When the proxy handles the call, the local delete is skipped entirely.
        if (PatchProxy.proxy(new Object[]{path}, null, quickRedirect, true, 12037).isSupported) {
            return;
        }
        File file = new File(path);
        // A missing path is silently ignored, and the boolean from delete is not passed back, so
        // the caller cannot tell whether removal happened.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Read file content as string
     *
     * @param file target file
     * @return file content string, or empty string if the file is missing or a directory
     */
    public static String readFileText(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { file }, null, quickRedirect, true, 12036);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder content = new StringBuilder("");
        // A missing file or a directory yields an empty string rather than an error, so callers
        // cannot tell an absent file from an empty one.
        if (!file.exists() || file.isDirectory()) {
            return content.toString();
        }
        InputStream instream = null;
        try {
            instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
            BufferedReader buffreader = new BufferedReader(inputreader);

            String line = "";
            // readLine strips each line terminator and a newline is appended after every line, so
            // terminators are normalized to \n and non-empty output always ends with one: a file
            // holding "a\r\nb" comes back as "a\nb\n".
            while ((line = buffreader.readLine()) != null) {
                content.append(line).append("\n");
            }
        } catch (IOException e) {
            // A read failure is only logged; whatever lines were appended before it are still
            // returned.
            CertLogger.warn("TestFile", e.getMessage());
        } finally {
            try {
                if (instream != null) {
                    instream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return content.toString();
    }

    /**
     * Copy a file from assets directory to app's files directory
     *
     * @param context   Android context
     * @param fileName  the asset file name
     * @return true if the file already exists or was copied, false otherwise
     */
    public static boolean copyAssetToFile(Context context, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, quickRedirect, true, 12032);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The target is the files directory plus fileName; if the files directory is unavailable,
        // toFile is null and the method falls through to return true without copying.
        String toFile = getFilesDirPath(context, fileName);
        if (toFile != null) {
            File fileCopyTo = new File(toFile);
            // An existing target is never overwritten or compared with the asset, so an older copy
            // stays in place and the method still reports true.
            if (!fileCopyTo.exists()) {
                try {
                    if (fileCopyTo.exists())
                        fileCopyTo.delete();
                    // fileName may contain subfolders, so the parent directories are created
                    // first; createNewFile would throw an IOException without them.
                    File path = new File(fileCopyTo.getParentFile().getAbsolutePath());
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    fileCopyTo.createNewFile();
                    // Assets are opened through the application context; AssetManager.open throws
                    // an IOException for a missing asset, which lands in the catch below.
                    InputStream is = context.getApplicationContext().getAssets().open(fileName);
                    if (is == null) {
                        return false;
                    }
                    OutputStream os = new FileOutputStream(fileCopyTo);
                    // Copies in 4 KB chunks: a 10,000-byte asset takes reads of 4096, 4096 and
                    // 1808 bytes before read returns -1.
                    byte[] buffer = new byte[1024 * 4];
                    int length;
                    while ((length = is.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                    }
                    is.close();
                    os.close();
                    return true;
                } catch (IOException e) {
                    // On failure the empty or partly written target is removed, so the next call
                    // finds no file and attempts the copy again.
                    fileCopyTo.delete();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Get the absolute path in app's files directory
     *
     * @param context   Android context
     * @param fileName  the file name
     * @return absolute file path, or null if the files directory is unavailable
     */
    public static String getFilesDirPath(Context context, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, quickRedirect, true, 12044);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // getFilesDir points at internal app-private storage; a null result propagates as a null
        // path.
        File externalFilesDir = context.getApplicationContext().getFilesDir();
        // fileName is joined with the platform separator as given, so a name such as models/a.bin
        // yields a nested path under the files directory.
        return externalFilesDir == null ? null : externalFilesDir.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Save image bytes to file
     *
     * @param context        Android context
     * @param imageByteArray the image byte array
     * @param image_name     the image file name
     * @return the saved file absolute path, or empty string if fails
     */
    public static String saveImageBytes(Context context, byte[] imageByteArray, String image_name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, imageByteArray, image_name}, null, quickRedirect, true, 12042);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        FileOutputStream fos = null;
        File file = null;
        try {
            // Images always go into the img_cert folder under the internal files directory,
            // created on first use.
            String dir_img = context.getFilesDir() + "/img_cert/";
            File dir = new File(dir_img);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // FileOutputStream truncates an existing file, so reusing an image_name replaces the
            // earlier image.
            file = new File(dir, image_name);
            fos = new FileOutputStream(file);
            fos.write(imageByteArray);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception, such as a null byte array or an unwritable directory;
        // an empty string, not null, signals the failure.
        return "";
    }

    /**
     * Copy EXIF attributes from source to destination file
     *
     * @param srcExif   source ExifInterface
     * @param destPath  destination file path
     */
    public static void copyExifAttributes(ExifInterface srcExif, String destPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcExif, destPath}, null, quickRedirect, true, 12039);
        if (proxyResult.isSupported) {
            return;
        }
        // An empty destination path returns before the destination file is opened.
        if (TextUtils.isEmpty(destPath)) {
            return;
        }
        try {
            ExifInterface dstExif = new ExifInterface(destPath);

            // Reflection lists ExifInterface's public fields; the TAG ones are static constants
            // whose values are attribute keys, so get ignores its argument and returns the key
            // string.
            Field[] fields = ExifInterface.class.getFields();
            for (int i = 0; i < fields.length; i++) {
                String name = fields[i].getName();
                // GPS tags are excluded, so location data in the source never reaches the
                // destination; tags the source lacks are left untouched on the destination rather
                // than cleared.
                if (!TextUtils.isEmpty(name) && name.startsWith("TAG") && !name.startsWith("TAG_GPS")) {
                    String propertyName = fields[i].get(ExifInterface.class).toString();
                    String value = srcExif.getAttribute(propertyName);
                    if (value != null) {
                        dstExif.setAttribute(propertyName, value);
                    }
                }
            }

            // All changes are written by one saveAttributes call after the loop; an exception
            // anywhere earlier means nothing is written.
            dstExif.saveAttributes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check if file is a valid MP4 video
     *
     * @param videoPath the video file path
     * @return true if file is a valid MP4 video, false otherwise
     */
    public static boolean isValidMp4(String videoPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoPath}, null, quickRedirect, true, 12038);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Only the validity flag is kept; the reason or duration in the second element is
        // discarded.
        return checkVideoFile(videoPath).first;
    }

    /**
     * Check if file is a valid video file
     *
     * @param videoPath the video file path
     * @return Pair<Boolean, String> - first: true if valid, false otherwise; second: error message or duration
     */
    public static Pair<Boolean, String> checkVideoFile(String videoPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoPath}, null, quickRedirect, true, 12041);
        if (proxyResult.isSupported) {
            return (Pair<Boolean, String>) proxyResult.result;
        }
        // Checks run from cheapest to costliest: path, existence, file type, size and extension
        // are tested on the File before MediaMetadataRetriever opens it, and the first failing
        // check supplies the message.
        if (TextUtils.isEmpty(videoPath)) {
            return new Pair<>(false, "empty video path");
        }

        File file = new File(videoPath);
        if (!file.exists()) {
            return new Pair<>(false, "file not exists");
        }

        if (!file.isFile()) {
            return new Pair<>(false, "path is not a file");
        }

        long fileSize = file.length();
        if (fileSize <= 0) {
            return new Pair<>(false, "file is empty (size: " + fileSize + " bytes)");
        }

        // The extension test ignores case, so clip.MP4 passes, while clip.mov fails here even if
        // its content is MP4.
        if (!videoPath.toLowerCase().endsWith(".mp4")) {
            return new Pair<>(false, "not an MP4 file (extension mismatch)");
        }

        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);

            String mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            // When the retriever reports no MIME type, the file's first box header decides; a
            // reported type must be exactly video/mp4.
            if (TextUtils.isEmpty(mimeType)) {
                if (!hasMp4Header(file)) {
                    return new Pair<>(false, "MIME type is null and file header is not MP4");
                }
            } else if (!"video/mp4".equals(mimeType)) {
                return new Pair<>(false, "invalid MP4 MIME type: " + (mimeType == null ? "null" : mimeType));
            }

            String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            // Both dimensions must be present and positive; for example, a width of "0" with a
            // height of "720" returns "invalid video resolution: 0x720".
            if (!TextUtils.isEmpty(videoWidth) && !TextUtils.isEmpty(videoHeight)) {
                try {
                    int width = Integer.parseInt(videoWidth);
                    int height = Integer.parseInt(videoHeight);
                    if (width <= 0 || height <= 0) {
                        return new Pair<>(false, "invalid video resolution: " + width + "x" + height);
                    }
                } catch (NumberFormatException e) {
                    return new Pair<>(false, "invalid resolution format: " + videoWidth + "x" + videoHeight);
                }

            } else {
                return new Pair<>(false, "failed to get video resolution");
            }

            // Duration is in milliseconds and becomes the second element on success, so a 3.5
            // second clip returns (true, "3500").
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(durationStr)) {
                try {
                    long duration = Long.parseLong(durationStr);
                    if (duration <= 0) {
                        return new Pair<>(false, "invalid video duration: " + duration + "ms");
                    }
                } catch (NumberFormatException e) {
                    return new Pair<>(false, "invalid duration format: " + durationStr);
                }
            } else {
                return new Pair<>(false, "failed to get video duration");
            }

            return new Pair<>(true, durationStr);

        } catch (Exception e) {
            // Exceptions from setDataSource or extraction, such as an unreadable file, become a
            // false result that carries the exception message.
            e.printStackTrace();
            return new Pair<>(false, "exception:" + e.getMessage());
        } finally {
            // The retriever is released on every path out of the try, including the early returns
            // from the checks above.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Check MP4 file header signature
     */
    private static boolean hasMp4Header(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, quickRedirect, true, 12035);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // An MP4 file starts with a box whose 4-byte size is followed by a 4-byte type, so
            // bytes 4 to 7 hold the first box type; reads shorter than 12 bytes are rejected.
            byte[] header = new byte[12];
            int read = fis.read(header);
            if (read < 12) {
                return false;
            }

            // Accepts either ftyp or moov as the type of the first box.
            return (header[4] == 'f' && header[5] == 't' && header[6] == 'y' && header[7] == 'p')
                    || (header[4] == 'm' && header[5] == 'o' && header[6] == 'o' && header[7] == 'v');

        } catch (IOException e) {
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Read file bytes synchronously
     *
     * @param file the target file
     * @return file content as byte array, or null if fails
     */
    public static byte[] readFileBytes(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, quickRedirect, true, 12034);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // A missing file is logged as an error and yields null.
        if (!file.exists()) {
            CertLogger.error("FileUtils", "File doesn't exist!");
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // An empty file also returns null rather than a zero-length array, matching the
            // missing-file case.
            if (fis.getChannel().size() == 0) {
                CertLogger.warn("FileUtils", "The FileInputStream has no content!");
                return null;
            }

            // The buffer is sized from available() on the freshly opened stream, and a single read
            // fills it.
            byte[] data = new byte[fis.available()];
            fis.read(data);
            return data;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Read file bytes from file path synchronously
     *
     * @param fileName the file path
     * @return file content as byte array, or null if fails
     */
    public static byte[] readFileBytesFromPath(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, null, quickRedirect, true, 12031);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Wraps the path in a File and hands it to readFileBytes, so the same null results apply.
        return readFileBytes(new File(fileName));
    }

    /**
     * Read file bytes into a buffer sized by the file length
     *
     * @param fileName the file path
     * @return file content as byte array, or null if fails
     */
    public static byte[] readFileBytesStrict(String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName}, null, quickRedirect, true, 12040);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Unlike readFileBytes, there is no existence or size check: a missing file throws in the
        // stream constructor and returns null, while an empty file yields a zero-length array.
        File file = new File(fileName);
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer size comes from file.length() cast to int.
            byte[] data = new byte[(int) file.length()];
            in.read(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copy URI to cache directory
     *
     * @param context   Android context
     * @param uri       the source URI
     * @return the cached file absolute path, or null if fails
     */
    public static String copyUriToCache(Context context, Uri uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uri}, null, quickRedirect, true, 12046);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Copies land in image_cache under the app cache directory; if that folder cannot be
        // created, null is returned before the URI is opened.
        File cacheDir = new File(context.getCacheDir(), "image_cache");
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                return null;
            }
        }

        // The name carries the current time in milliseconds, so calls made at different times get
        // different files; nothing here removes earlier copies.
        File cacheFile = new File(cacheDir, "cert-temp-" + System.currentTimeMillis());

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // Opening goes through the ContentResolver; a missing provider or a null stream ends
            // in the catch, and the method returns null.
            inputStream = context.getContentResolver().openInputStream(uri);
            outputStream = new FileOutputStream(cacheFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
            return cacheFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignore) {
                }
            }
        }

        return null;
    }

    /**
     * Clear all files in a directory
     *
     * @param dir the directory to clear
     */
    public static void clearDirectory(File dir) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir}, null, quickRedirect, true, 12043);
        if (proxyResult.isSupported) {
            return;
        }
        // listFiles returns null for a non-directory or unreadable path, which ends the recursion;
        // the directory passed in is emptied but not itself deleted.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are emptied first because File.delete removes only empty directories.
            if (file.isDirectory()) {
                clearDirectory(file);
                try {
                    file.delete();
                } catch (Exception ignored) {

                }
            } else {
                if (file.exists()) {
                    // For a plain file this recursive call returns at once, since listFiles on a
                    // file gives null, and the file is then deleted.
                    clearDirectory(file);
                    try {
                        file.delete();
                    } catch (Exception ignored) {

                    }
                }
            }

        }
    }

    /**
     * Calculate MD5 hash of a file
     *
     * @param file the target file
     * @return the MD5 hash string, or null if fails
     */
    public static String md5OfFile(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, quickRedirect, true, 12033);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Directories and missing paths return null before any reading.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is streamed in 1 KB chunks into the digest, so memory use stays constant
            // whatever the file size.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The signum of 1 keeps the value positive; padded to 32 hex chars like the model's .txt.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    /**
     * Find the first model file in a directory with specific prefix
     *
     * @param assetDirName the directory path
     * @param onlineRelease the model file prefix
     * @return the model file path, or empty string if not found
     */
    public static String findFirstModelFile(String assetDirName, String onlineRelease) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{assetDirName, onlineRelease}, null, quickRedirect, true, 12045);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        File rootDir = new File(assetDirName);

        if (rootDir.exists() && rootDir.isDirectory()) {
            // Only names that start with the given prefix and end with model are accepted; with
            // the prefix release_, release_v2.model matches while release_v2.bin does not.
            String[] files = rootDir.list(new FilenameFilter() {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                public boolean accept(File dir, String name) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir, name}, this, quickRedirect, false, 12030);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                    boolean result = true;
                    result &= name.startsWith(onlineRelease);
                    result &= name.endsWith("model");
                    return result;
                }
            });
            if (files != null && files.length > 0) {
                // File.list gives no ordering guarantee, so with several matches the chosen one
                // depends on the file system; the directory and name are joined with a forward
                // slash.
                return assetDirName + "/" + files[0];
            }
        }
        // An empty string, not null, signals a missing directory or no matching file.
        return "";
    }
}
