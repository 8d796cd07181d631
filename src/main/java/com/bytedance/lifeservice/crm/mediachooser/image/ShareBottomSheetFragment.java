/*
 * Bottom sheet that offers to save an image file whose path arrives as the file_path argument set
 * by newInstance. Tapping the save button reads that argument and, if it is non-empty, passes it
 * to saveFileToPath. That method picks a timestamped .jpg target in the app's external Pictures
 * folder and runs copy on a ThreadPlus background task. After a successful copy it broadcasts a
 * media scan, then shows a toast with the target path on the main thread and dismisses the sheet.
 */
package com.bytedance.lifeservice.crm.mediachooser.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.common.utility.io.IOUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareBottomSheetFragment extends BottomSheetDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument key. newInstance and the click handler use the literal "file_path" instead of this
     * constant, so a rename has to be made in all three places.
     */
    private static final String ARG_FILE_PATH = "file_path";

    /**
     * Stores filePath in the arguments so it survives fragment re-creation. A null path is stored
     * as is, and the click handler then ignores the tap.
     */
    public static ShareBottomSheetFragment newInstance(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 5214);
        if (result.isSupported) {
            return (ShareBottomSheetFragment) result.result;
        }
        ShareBottomSheetFragment fragment = new ShareBottomSheetFragment();
        Bundle args = new Bundle();
        args.putString("file_path", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5216);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the dialog adds the view to its own container.
        return inflater.inflate(R.layout.fragment_share_bottom_sheet_list_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 5215).isSupported) {
            return;
        }
        LinearLayout btnSaveFile = (LinearLayout) view.findViewById(R.id.btn_save_file);
        btnSaveFile.setOnClickListener(v -> {
            String string;
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5212).isSupported) {
                return;
            }
            Bundle args = getArguments();
            // Missing arguments, a null path or an empty path all make the tap do nothing.
            if (args != null && (string = args.getString("file_path")) != null && !TextUtils.isEmpty(string)) {
                saveFileToPath(string);
            }
        });
    }

    /**
     * Builds a millisecond-timestamped .jpg target and copies to it on a background thread. A
     * copy that succeeds is followed by a media-scan broadcast, and a toast and dismissal on the
     * main thread; a failed one by nothing. If the context is null, nothing happens.
     */
    private void saveFileToPath(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 5217).isSupported) {
            return;
        }
        try {
            Context context = getContext();
            if (context != null) {
                // getExternalFilesDir can return null when external storage is unavailable;
                // getPath then throws, and the outer catch only prints the trace. The target takes
                // the form <pictures dir>/<currentTimeMillis>.jpg.
                String resultpath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + File.separator + System.currentTimeMillis() + ".jpg";
                Log.e("resultpath", resultpath);
                File file = new File(resultpath);
                File parent = file.getParentFile();
                // Creates at most the immediate parent folder and ignores whether that succeeded;
                // copy returns false if the target cannot be opened.
                if (parent != null) {
                    parent.mkdir();
                }
                // File I/O runs on a ThreadPlus worker so the main thread is not blocked;
                // filePath, resultpath and context are captured by the task.
                ThreadPlus.submitRunnable(() -> {
                    if (PatchProxy.proxy(new Object[]{filePath, resultpath, context}, this, changeQuickRedirect, false, 5210).isSupported) {
                        return;
                    }
                    // A failed copy ends the task with no scan, toast or dismissal.
                    if (!copy(filePath, resultpath, 1024)) {
                        return;
                    }
                    try {
                        // The broadcast asks the media scanner to index the new file so it can
                        // show up where scanned media is listed.
                        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        File f = new File(resultpath);
                        mediaScanIntent.setData(Uri.fromFile(f));
                        context.sendBroadcast(mediaScanIntent);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (PatchProxy.proxy(new Object[]{context, resultpath}, this, changeQuickRedirect, false, 5211).isSupported) {
                                return;
                            }
                            // The toast and dismiss calls must run on the main thread, so they are
                            // posted to its looper. By then the host may have saved its state or
                            // let the sheet go, so the sheet is dismissed only while it is added,
                            // allowing state loss.
                            Toast.makeText(context, "图片保存至：" + resultpath, Toast.LENGTH_SHORT).show();
                            if (isAdded()) {
                                dismissAllowingStateLoss();
                            }
                        });
                    } catch (Exception e) {
                        // A failure while broadcasting or posting is only printed.
                        e.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the source file to the target in chunks of BUFFER_SIZE bytes. Both streams are
     * closed on every path. An I/O error is swallowed, returns false and may leave a partial
     * target file, while other throwables are rethrown. A full copy returns true.
     */
    private boolean copy(String srcPath, String tarPath, int BUFFER_SIZE) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcPath, tarPath, new Integer(BUFFER_SIZE)}, this, changeQuickRedirect, false, 5218);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(new File(srcPath));
            outputStream = new FileOutputStream(new File(tarPath));
            byte[] buffer = new byte[BUFFER_SIZE];
            int n = 0;
            // Example with BUFFER_SIZE 1024 and a 2500-byte source: the reads return 1024, 1024
            // and 452, each chunk is written, and the next read's -1 ends the loop. A read of 0
            // also ends it.
            while (true) {
                if (n < 0) {
                    break;
                }
                n = inputStream.read(buffer);
                if (n <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, n);
            }
        } catch (Exception e) {
            IOUtils.close(inputStream);
            IOUtils.close(outputStream);
            return false;
        } catch (Throwable th) {
            IOUtils.close(inputStream);
            IOUtils.close(outputStream);
            throw th;
        }
        IOUtils.close(inputStream);
        IOUtils.close(outputStream);
        return true;
    }

    /**
     * Builds a prefix such as JPEG_yyyyMMdd_HHmmss_ and lets File.createTempFile add a unique
     * middle part and the .jpg suffix inside the app's external Downloads folder. A null context
     * makes the getExternalFilesDir call throw.
     */
    private File createImageFile() throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5213);
        if (result.isSupported) {
            return (File) result.result;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        return image;
    }
}
