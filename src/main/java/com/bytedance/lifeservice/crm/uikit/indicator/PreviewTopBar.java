/*
 * Builds the top bar of an image preview, with a page counter, a title indicator and an optional
 * download button, and saves the shown image to the gallery. attach inflates the bar and must
 * precede bindViewPager, which reads the inflated views and the host's preview config. A download
 * click asks for storage permission, then decodes the image in a background task and writes it to
 * a new MediaStore entry. The result is reported on the UI thread.
 */
package com.bytedance.lifeservice.crm.uikit.indicator;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import bolts.Task;

import com.bytedance.commerce.base.preview.component.PreviewHost;
import com.bytedance.commerce.base.preview.component.PreviewAdapter;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.dmt.ui.dialog.DmtDialog;
import com.bytedance.ies.dmt.ui.toast.DmtToast;
import com.bytedance.lifeservice.crm.uikit.R;
import com.bytedance.lifeservice.crm.uikit.profile.ui.widget.StatedButton;
import com.ss.android.ugc.aweme.permission.Permissions;
import com.ss.android.ugc.aweme.utils.AppSettingsUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class PreviewTopBar implements PreviewAdapter {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Matches a prefix such as "data:image/png;base64," in any case, with optional whitespace after
   * the comma.
   */
  private static final Pattern DATA_URI_PATTERN = Pattern.compile("^data:image/(.+?);base64,\\s*", Pattern.CASE_INSENSITIVE);

  /**
   * Set by attach; bindViewPager and every download step read it.
   */
  private PreviewHost previewHost;

  //preview参数
  private List<String> urls ;
  private boolean showDownload ;
  private String title ;


  /**
   * These views stay null until attach inflates them, which is why hide and detach check
   * topBarView.
   */
  private View topBarView;
  private TitleIndicator titleIndicator;
  private NumberIndicator indicator;
  private StatedButton downloadButton;

  //Constructor
  public PreviewTopBar(List<String> imageUrls, boolean showDownload,String title) {
    this.urls = imageUrls ;
    this.showDownload = showDownload ;
    this.title = title ;
  }

  @Override public void attach(FrameLayout owner, PreviewHost previewHost) {
    if (PatchProxy.proxy(new Object[]{ owner, previewHost }, this, changeQuickRedirect, false, 7548).isSupported) {
      return;
    }
    this.previewHost = previewHost ;

    // Inflated with no parent, so the layout root's own params are dropped; owner.addView below
    // gives it full width, wrapped height and top gravity.
    topBarView = LayoutInflater.from(owner.getContext()).
        inflate(R.layout.poi_layout_preview_topbar, null);

    // bindViewPager null-checks downloadButton and titleIndicator but uses indicator directly, so
    // the layout must contain preview_indicator.
    indicator = (NumberIndicator) topBarView.findViewById(R.id.preview_indicator);
    titleIndicator = (TitleIndicator) topBarView.findViewById(R.id.preview_title);
    downloadButton = (StatedButton) topBarView.findViewById(R.id.iv_download);

    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    frameLayoutParams.gravity = Gravity.TOP;
    owner.addView(topBarView, frameLayoutParams);
  }

  @Override public void bindViewPager(ViewPager viewPager) {
    if (PatchProxy.proxy(new Object[]{ viewPager }, this, changeQuickRedirect, false, 7550).isSupported) {
      return;
    }
    topBarView.setVisibility(View.VISIBLE);
    // The count goes in before the pager, because setViewPager formats the current page at once
    // and the counter prints nothing while its count is 0.
    int realSize = previewHost.getPreviewConfig().getImageCount();
    indicator.setRealSize(realSize);
    indicator.setViewPager(viewPager);
    if (realSize <= 1){
      indicator.setVisibility(View.GONE);
    }else {
      indicator.setVisibility(View.VISIBLE);
    }

    // Only an Activity context gets the download setup, since the permission request casts the
    // context to Activity.
    if (downloadButton != null && previewHost.getContext() instanceof Activity) {
      if (previewHost == null || !showDownload) {
        downloadButton.setVisibility(View.GONE);
      } else {
        // With the button shown, the counter moves to the left/start edge; the cast requires its
        // parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp =
            (RelativeLayout.LayoutParams)indicator.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_START);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
        indicator.setLayoutParams(lp);

        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(new View.OnClickListener(){

          public static ChangeQuickRedirect changeQuickRedirect;
          @Override public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7540).isSupported) {
              return;
            }
            // The index is the pager position modulo the image count, or -1 without a count; 3
            // images and pager item 4 give index 1. Out-of-range indexes do nothing.
            int pos = indicator.getCurrentItem();
            List<String> list = previewHost.getPreviewConfig().getImageUrls();
            if (pos >= 0 && pos < list.size()) {
              final String url = list.get(pos);
              // An empty URL shows the save-failed toast without asking for permission.
              if (!TextUtils.isEmpty(url)) {
                checkPermissionAndSave(url);
              } else {
                DmtToast.makeNegativeToast(previewHost.getContext(), previewHost.getContext().getString(R.string.save_failed)).show();
              }
            }
          }
        });
      }
    }
    if (titleIndicator != null){
      // Gets the constructor's URL list, not the config list that downloads read.
      titleIndicator.bind(this.urls, viewPager, previewHost);
    }
  }

  @Override public void hide() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7555).isSupported) {
      return;
    }
    if (topBarView == null) {
      return;
    }
    topBarView.setVisibility(View.GONE);
  }

  @Override public void detach() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7544).isSupported) {
      return;
    }

    if (topBarView == null) {
      return;
    }
    ViewGroup parent = (ViewGroup) (topBarView.getParent());
    if (parent != null) {
      parent.removeView(topBarView);
    }
  }

  private boolean isDataUri(String uri) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ uri }, this, changeQuickRedirect, false, 7543);
    if (proxy.isSupported) {
      return (boolean) proxy.result;
    }
    // The prefix test runs first; the pattern also demands an image subtype and ";base64,", so
    // "data:text/plain,abc" gives false.
    return uri.startsWith("data:") && DATA_URI_PATTERN.matcher(uri).find();
  }

  private void checkPermissionAndSave(final String imagePath) {
    if (PatchProxy.proxy(new Object[]{ imagePath }, this, changeQuickRedirect, false, 7541).isSupported) {
      return;
    }
    // The lambda carries imagePath, so the URL chosen at click time is saved once the permission
    // result arrives.
    Permissions.requestPermissions((Activity) previewHost.getContext(),
        new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        } ,
        (permissions, grantResults) -> onPermissionResult(imagePath,permissions,grantResults)
    );
  }

  private void onPermissionResult(String imagePath, String[] permissions, int[] grantResults){
    if (PatchProxy.proxy(new Object[]{ imagePath, permissions, grantResults }, this, changeQuickRedirect, false, 7545).isSupported) {
      return;
    }
    // Only one permission is requested, so the first grant result decides.
    if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      downloadButton.showLoading();
      // Decoding and writing run off the UI thread; onSaveComplete then runs on the UI thread
      // whether the task finished or threw, and an exception marks it faulted.
      Task.callInBackground(() -> saveImageToGallery(imagePath))
          .continueWith(task -> onSaveComplete(task), Task.UI_THREAD_EXECUTOR);
    } else {
      // On refusal nothing is saved; the dialog offers the app's settings or dismissal.
      new DmtDialog.Builder(previewHost.getContext())
          .setPositiveButton(R.string.confirm_apply_permission, (dialog, which) -> openAppSettings(dialog, which))
          .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which))
          .setMessage(R.string.apply_storage_permission)
          .create()
          .showDefaultDialog();
    }
  }

  private Void saveImageToGallery(final String imagePath) throws Exception {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ imagePath }, this, changeQuickRedirect, false, 7557);
    if (proxy.isSupported) {
      return (Void) proxy.result;
    }
    // The cache is consulted whenever it exists, even for a data URI, whose bytes are decoded
    // directly below.
    File file = null;
    if(previewHost.getPreviewConfig()!= null){
      if(previewHost.getPreviewConfig().getFileCache()!= null){
        file = previewHost.getPreviewConfig().getFileCache().getCachedFile(imagePath);
      }
    }
    // Locale.US keeps the name's digits ASCII whatever the device locale.
    final String filename =
        new SimpleDateFormat("yyyyMMdd_HHmmssSS", Locale.US).format(new Date())
            + ".png";
    Bitmap bitmap = null;
    if(isDataUri(imagePath)){
      // The payload is everything after the first comma; bad base64 throws from Base64.decode and
      // undecodable bytes make decodeByteArray return null, both ending as a faulted task.
      byte[] bytes = Base64.decode(imagePath.substring(imagePath.indexOf(",")+1),Base64.DEFAULT);
      bitmap = BitmapFactory.decodeByteArray(bytes,0, bytes.length);
    }else if(file != null) {
      bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());}
    // The entry goes under DCIM/Camera with the timestamp name; its uri is the target of both the
    // bitmap write and the media-scan broadcast.
    Uri uri = insertImage(previewHost.getContext(), filename);
    if (previewHost.getContext() != null && bitmap != null){
      Context context = previewHost.getContext();
      com.bytedance.lifeservice.crm.utils.image.MediaUtils.INSTANCE.saveBitmap(context, bitmap, uri);
      Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
      mediaScanIntent.setData(uri);
      previewHost.getContext().sendBroadcast(mediaScanIntent);
    } else {
      // Reached with no context or no bitmap, for example a URL missing from the file cache; the
      // faulted task leads to the failure toast.
      throw new IllegalStateException("No image was saved");
    }
    return null;
  }

  private Object onSaveComplete(Task<Void> task) throws Exception {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ task }, this, changeQuickRedirect, false, 7553);
    if (proxy.isSupported) {
      return proxy.result;
    }
    // The success toast is shown only when the task succeeded; otherwise a failure toast is shown.
    if (previewHost.getContext() != null) {
      if (task.isFaulted()) {
        DmtToast.makeNegativeToast(previewHost.getContext(), previewHost.getContext().getString(R.string.save_failed)).show();
      } else {
        DmtToast.makePositiveToast(previewHost.getContext(), previewHost.getContext().getString(R.string.save_to_photo)).show();
      }
    }
    // Runs with or without a context, ending the loading state that onPermissionResult started
    // with showLoading.
    downloadButton.stopRotation();
    return null;
  }

  private void openAppSettings(DialogInterface dialog, int which) {
    if (PatchProxy.proxy(new Object[]{ dialog, new Integer(which) }, this, changeQuickRedirect, false, 7552).isSupported) {
      return;
    }
    // Positive button of the permission dialog; opens this app's settings screen.
    AppSettingsUtils.openSettings(previewHost.getContext());
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    if (PatchProxy.proxy(new Object[]{ dialog, new Integer(which) }, null, changeQuickRedirect, true, 7549).isSupported) {
      return;
    }
    dialog.dismiss();
  }

  /**
   * Inserts an image entry with MIME type image/jpeg into DCIM/Camera.
   *
   * @param context     any Context
   * @param displayName file name to show in the album
   * @return The image URI, or {@code null} if it could not be inserted.
   */
  public static Uri insertImage(Context context, String displayName) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ context, displayName }, null, changeQuickRedirect, true, 7547);
    if (proxy.isSupported) {
      return (Uri) proxy.result;
    }
    return insertImageWithMimeType(context, displayName, "image/jpeg");
  }

  /**
   * Creates DCIM/Camera under the external storage root if missing, then inserts with relative
   * path "DCIM/Camera/"; fileType fills the MIME type column.
   */
  public static Uri insertImageWithMimeType(Context context, String displayName, String fileType) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ context, displayName, fileType }, null, changeQuickRedirect, true, 7554);
    if (proxy.isSupported) {
      return (Uri) proxy.result;
    }
    String cameraName = "Camera";
    //check store path is existed
    File cameraDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/" + cameraName);
    if (!cameraDir.exists()) {
      cameraDir.mkdirs();
    }
    String relativePath = Environment.DIRECTORY_DCIM + "/" + cameraName + "/";
    return insertImageAtPath(context, displayName, fileType, relativePath);
  }

  public static Uri insertImageAtPath(Context context,
                                      String displayName,
                                      String fileType,
                                      String relativePath) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ context, displayName, fileType, relativePath }, null, changeQuickRedirect, true, 7542);
    if (proxy.isSupported) {
      return (Uri) proxy.result;
    }
    return insertImageWithValues(context, displayName, fileType, relativePath, null);
  }

  /**
   * Insert image to the specified relative path with some additional values. Returns the image URI.
   */
  public static Uri insertImageWithValues(Context context,
                                          String displayName,
                                          String fileType,
                                          String relativePath,
                                          ContentValues additionalValues) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ context, displayName, fileType, relativePath, additionalValues }, null, changeQuickRedirect, true, 7546);
    if (proxy.isSupported) {
      return (Uri) proxy.result;
    }
    // A null context or an empty name or path inserts nothing and returns null.
    if (context == null || TextUtils.isEmpty(displayName) || TextUtils.isEmpty(relativePath)) {
      return null;
    }
    // "Pictures/App" becomes "Pictures/App/".
    if (!relativePath.endsWith("/")) {
      relativePath = relativePath + "/";
    }
    ContentValues values;
    if (additionalValues == null) {
      values = new ContentValues();
    } else {
      // The caller's ContentValues are written into, not copied, so the columns below land in that
      // object.
      values = additionalValues;
    }
    Uri collectionUri = null;
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
    values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
    values.put(MediaStore.MediaColumns.MIME_TYPE, fileType);
    // From Android 10 the entry is placed by RELATIVE_PATH on the primary external volume; earlier
    // versions get an absolute DATA path.
    if (isScopedStorageAvailable()) {
      collectionUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
      values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
    } else {
      // relativePath already ends in a slash, so the joined path reads root +
      // "/DCIM/Camera//x.png", which removeDuplicateSlashes folds to root + "/DCIM/Camera/x.png".
      collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      //noinspection deprecation
      values.put(MediaStore.MediaColumns.DATA,
          removeDuplicateSlashes(
              Environment.getExternalStorageDirectory().getPath() + "/"
                  + relativePath + "/" + displayName));
    }
    return context.getContentResolver().insert(collectionUri, values);
  }

  /**
   * @return Returns true if code is running against a device with Android 10 and above.
   */
  public static boolean isScopedStorageAvailable() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
  }

  /**
   * Remove any duplicate slashes ('/') from the given path.
   */
  public static String removeDuplicateSlashes(String oldPath) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ oldPath }, null, changeQuickRedirect, true, 7556);
    if (proxy.isSupported) {
      return (String) proxy.result;
    }
    // Compacts in place: newIdx is the write position and lastChar the previous source character,
    // so a slash after a slash is skipped; "a//b/" compacts to "a/b/" with newIdx 4.
    int length = oldPath.length();
    char[] chars = oldPath.toCharArray();
    int newIdx = 0;
    char lastChar = 0;
    for (int oldIdx = 0; oldIdx < length; oldIdx++) {
      char currentCharacter = chars[oldIdx];
      if (currentCharacter != '/' || lastChar != '/') {
        chars[newIdx++] = currentCharacter;
      }
      lastChar = currentCharacter;
    }
    /*If there is a trailing slash we prune it from the result*/
    if (lastChar == '/' && length > 1) {
      // "a/b/" becomes "a/b". A lone "/" is kept by the length check, while "//" compacts to "/"
      // and is then pruned to an empty string.
      newIdx--;
    }
    // Unchanged input, including the empty string, is returned as the same instance.
    if (newIdx == length) {
      return oldPath;
    }
    return new String(chars, 0, newIdx);
  }
}
