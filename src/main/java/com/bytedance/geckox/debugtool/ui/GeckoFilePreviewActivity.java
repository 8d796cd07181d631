/*
 * Shows one file whose path arrives in the "file" intent extra. A header with path, size and
 * modification time is written first. The body then shows one of three things: a downsampled
 * image, the plain text of a file up to 150 KB, or nothing. onCreate picks the branch from the
 * file name's extension, and for .json files it also reveals a button that pretty-prints the
 * loaded text in place. Stopping goes through stopAndFlush, which runs the framework onStop and
 * then may force a pre-draw pass on the window's view tree.
 */
package com.bytedance.geckox.debugtool.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.geckox.debugtool.R;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GeckoFilePreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gecko_file_preview);
        setTitle("Resource Preview");
        final ImageView imageView = (ImageView) findViewById(R.id.image);
        final TextView textView = (TextView) findViewById(R.id.text);
        final TextView infoView = (TextView) findViewById(R.id.info);
        final String filePath = getIntent().getStringExtra("file");
        fillFileInfo(filePath, infoView);
        // A name with no dot gets only the info header and a toast, with no preview attempted; for
        // example "manifest" stops here while "index.html" goes on.
        if (!new File(filePath).getName().contains(".")) {
            Toast.makeText(GeckoFilePreviewActivity.this, "unknown file type", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isImageFile(filePath)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // allocates no pixels, so the size is known before a sample size is chosen.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            final int bitmapHeight = options.outHeight;
            final int bitmapWidth = options.outWidth;
            // Posting defers the work until after layout, so getWidth and getHeight return the
            // view's laid-out size rather than 0.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // Takes the smaller of the two integer ratios: a 2000x1000 image in a 500x400
                    // view gives min(4, 2) = 2, so the image is decoded at about half size.
                    int sampleSize = Math.min(bitmapWidth / imageView.getWidth(),
                            bitmapHeight / imageView.getHeight());
                    // An image smaller than the view gives a ratio of 0, which is raised to 1 so
                    // the image decodes at full size.
                    if (sampleSize < 1) {
                        sampleSize = 1;
                    }
                    // The same options object is reused, so the bounds-only flag must be cleared,
                    // or this decode would again return no bitmap.
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                    imageView.setImageBitmap(bitmap);

                    // Reports the original dimensions read by the bounds pass, not the sampled
                    // size actually shown.
                    infoView.append("width&height：");
                    infoView.append(bitmapWidth + "x" + bitmapHeight);
                    infoView.append("\n");

                }
            });
            return;
        }
        // 1024 * 150 = 153600 bytes; a larger non-image file shows only the header.
        if (new File(filePath).length() > 1024 * 150) {
            return;
        }
        try {
            // Reads line by line and appends a newline after each line, so the shown text always
            // ends with a newline.
            BufferedReader r = new BufferedReader(new FileReader(filePath));
            String line = null;
            while ((line = r.readLine()) != null) {
                textView.append(line);
                textView.append("\n");
            }
            // The tap-to-toggle-header listener is attached only if the whole read loop finished
            // without an exception.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (infoView.getVisibility() == View.VISIBLE) {
                        infoView.setVisibility(View.GONE);
                    } else {
                        infoView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            Toast.makeText(GeckoFilePreviewActivity.this, "read file failed", Toast.LENGTH_SHORT).show();
        }

        // This check runs even when the read failed, because the formatter works on whatever text
        // the view currently holds.
        if (filePath.toLowerCase().endsWith(".json")) {
            Button formatButton = (Button) findViewById(R.id.format);
            formatButton.setVisibility(View.VISIBLE);
            formatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // JSONObject accepts only a top-level object, so a JSON array, or an empty
                        // view from a skipped large file, ends in the "format error" toast.
                        JSONObject jsonObject = new JSONObject(textView.getText().toString());
                        // Re-serializes the text with four spaces of indentation per nesting
                        // level.
                        String format = jsonObject.toString(4);
                        textView.setText(format);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(GeckoFilePreviewActivity.this, "format error",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Appends the header lines to the view. The size appears twice, first as Formatter's readable
     * form and then as a raw count such as "1536B". The time uses the default locale and time
     * zone.
     */
    private void fillFileInfo(String filePath, TextView tv) {
        File file = new File(filePath);
        tv.append("file info：\n");
        tv.append("path：");
        tv.append(filePath);
        tv.append("\n");
        tv.append("size：");
        tv.append(Formatter.formatFileSize(this,file.length()));
        tv.append("  ");
        tv.append(file.length() + "B\n");
        tv.append("last modified：");
        tv.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(file.lastModified())));
        tv.append("\n");
    }

    /**
     * The suffix check ignores case, so "LOGO.PNG" counts as an image.
     */
    private boolean isImageFile(String filePath) {
        filePath = filePath.toLowerCase();
        return filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png") || filePath.endsWith(".webp") || filePath.endsWith(".gif");
    }

    /**
     * Runs the framework onStop first. Then, only when EnterTransitionCrashOptimizer.getContext()
     * is non-null and the API level is 21 or higher, it dispatches onPreDraw on the decor view's
     * tree observer. Any Throwable from that step is swallowed, so stopping cannot fail there.
     */
    public static void stopAndFlush(GeckoFilePreviewActivity activity){
        activity.stopActivity();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch(Throwable ignored){
                    // ignored
                }
            }
        }
    }

    /**
     * Exposes super.onStop so the static helper can reach the framework implementation, which the
     * overridden onStop below does not call directly.
     */
    public void stopActivity() {
        super.onStop();
    }

    /**
     * The framework requires super.onStop to run; here it runs only through stopAndFlush and
     * stopActivity, so that chain must stay intact.
     */
    @Override
    protected void onStop() {
        GeckoFilePreviewActivity.stopAndFlush(this);
    }
}
