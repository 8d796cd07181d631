/*
 * Turns a ShareContent into Android share intents aimed at one target app, whose package and
 * optional component class subclasses supply through getPackageName and getClassName. share checks
 * installation, then canShare, then dispatches on the content type to a shareX handler. Each
 * handler validates its fields, may save bitmaps or download media, and hands text or a Uri to a
 * sendX method that builds and starts the intent. Handlers report a successful start themselves
 * through ShareResultEvent, while failures only set the errorCode field, which share reports once
 * the handler returns false. Download paths return true at once and report from their callbacks
 * instead.
 */
package com.bytedance.ug.sdk.share.impl.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareContentType;
import com.bytedance.ug.sdk.share.api.entity.ShareResultEvent;
import com.bytedance.ug.sdk.share.impl.callback.ImageLoadCallback;
import com.bytedance.ug.sdk.share.impl.callback.VideoLoadCallback;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.download.ShareImageHelper;
import com.bytedance.ug.sdk.share.impl.download.VideoDownloader;
import com.bytedance.ug.sdk.share.impl.event.ShareEventReporter;
import com.bytedance.ug.sdk.share.impl.log.ShareIntentUtils;
import com.bytedance.ug.sdk.share.impl.log.ShareUriUtils;
import com.bytedance.ug.sdk.share.impl.log.ShareVideoUtils;
import com.bytedance.ug.sdk.share.impl.manager.ReflowManager;

import java.util.ArrayList;

public abstract class ContentShareChannel extends BaseShareChannel {
    /**
     * Holds the code of the most recent failed check; handlers overwrite it, and share sends it
     * only when the chosen handler returns false. It is not reset between calls, so a handler that
     * returns false without assigning it leaves the previous value in place.
     */
    protected int errorCode = 10014;

    public ContentShareChannel(Context context) {
        super(context);
    }

    /**
     * When the target app is missing, a reflow schema is opened if configured and a not-installed
     * event is reported, and sharing stops there without calling canShare or the content handlers.
     */
    @Override
    public boolean share(final ShareContent shareContent) {
        // Stored before any check so that reportEvent and subclasses see the content of the
        // current call even when sharing stops early.
        this.shareContent = shareContent;
        if(!isAvailable()){
            // The reflow schema is looked up by the content's channel type; an empty result means
            // no fallback page is opened, but the not-installed event is still reported with it.
            String patch = ReflowManager.getInstance().getSchema(shareContent.getShareChanelType());
            if(!TextUtils.isEmpty(patch)){
                ShareConfig.getInstance().openSchema(context,patch);
            }
            ShareEventReporter.reportNotInstalled(shareContent, patch);
            return false;
        }
        // A canShare veto returns false without sending any result event from this class.
        if (!canShare(shareContent)) {
            return false;
        }

        boolean shareRet = shareByContentType(shareContent);

        // True here can also mean an asynchronous download is still pending; only a synchronous
        // false triggers the error report, using whatever errorCode the handler last set.
        if (!shareRet) {
            ShareResultEvent.sendResult(errorCode, shareContent);
        }
        return shareRet;
    }

    /**
     * Null context and null content are rejected first with their own codes, because every handler
     * reads the content and every sendX method starts an activity from the context.
     */
    protected boolean shareByContentType(final ShareContent shareContent) {
        if (context == null) {
            errorCode = 10012;
            return false;
        }

        if (shareContent == null) {
            errorCode = 10013;
            return false;
        }

        ShareContentType shareContentType = shareContent.getShareContentType();
        switch (shareContentType){
            case H5:
                return shareLink(shareContent);
            case TEXT:
                return shareText(shareContent);
            case IMAGE:
                return shareImage(shareContent);
            case TEXT_IMAGE:
                return shareTextWithImage(shareContent);
            case VIDEO:
                return shareVideo(shareContent);
            case FILE:
                return shareFile(shareContent);
            case MINI_APP:
                return shareMiniApp(shareContent);
            case AUDIO:
                return shareAudio(shareContent);
            case SUPER_GROUP:
                return shareSuperGroup(shareContent);
            default:
                // unknown类型，按优先级降级分享
                return shareWithAnyType(shareContent);
        }
    }

    /**
     * The chain stops at the first handler returning true, and only that one type is shared. Each
     * failing handler overwrites errorCode, and markUnsupported at the end resets it to 10014, so
     * when all fail share reports 10014 rather than the last specific code. Example: content with
     * only a title fails shareLink (10021, no target URL), then shareTextWithImage (10032, no
     * image), then succeeds in shareText.
     */
    protected boolean shareWithAnyType(final ShareContent shareContent) {
        // unknown类型，按照link->text_with_image->text->image->video->file->mini_app->audio->super_group的优先级降级分享
        return shareLink(shareContent) || shareTextWithImage(shareContent) || shareText(shareContent)
                || shareImage(shareContent) || shareVideo(shareContent) || shareFile(shareContent)
                || shareMiniApp(shareContent) || shareAudio(shareContent)
                || shareSuperGroup(shareContent) || markUnsupported();
    }


    /**
     * Title and URL are both required and are joined with one space into a plain-text message, so
     * title "Hello" and URL "x" become "Hello x".
     */
    protected boolean shareLink(final ShareContent shareContent) {
        String targetUrl = shareContent.getTargetUrl();
        boolean hasTargetUrl = !TextUtils.isEmpty(targetUrl);

        if (!hasTargetUrl) {
            errorCode = 10021;
            return false;
        }

        String title = shareContent.getTitle();
        boolean hasTitle = !TextUtils.isEmpty(title);

        if (!hasTitle) {
            errorCode = 10022;
            return false;
        }

        boolean ret = sendText(title + " " + targetUrl);

        if (ret) {
            // Success is reported only after the intent actually started; a failed start returns
            // false and leaves reporting to share.
            ShareResultEvent.sendResult(10000, shareContent);
        }
        return ret;
    }


    /**
     * Image sources are tried in a fixed order: bitmap list, then image URL, then image object,
     * and only the first present one is used. The image check runs before the title check, so
     * content lacking both fails with 10032. An empty but non-null bitmap list passes hasNoImage
     * yet skips the first branch, and if neither other source exists the method reaches the final
     * return false without assigning errorCode.
     */
    protected boolean shareTextWithImage(final ShareContent shareContent) {
        boolean hasNoImage = hasNoImage(shareContent);

        if (hasNoImage) {
            errorCode = 10032;
            return false;
        }

        String title = shareContent.getTitle();
        boolean hasTitle = !TextUtils.isEmpty(title);

        if (!hasTitle) {
            errorCode = 10031;
            return false;
        }

        ShareImageHelper shareImageHelper = new ShareImageHelper();

        ArrayList<Bitmap> imageBitmapList = shareContent.getImageBitmapList();
        if (imageBitmapList != null && !imageBitmapList.isEmpty()) {
            // 本地bitmap分享
            ArrayList<Uri> images = new ArrayList<>();
            // Each bitmap is saved to a file first because share intents carry Uris, not bitmaps;
            // bitmaps whose save yields an empty path are dropped, and the intent is sent even if
            // none remain.
            for (int i = 0; i < imageBitmapList.size(); i++) {
                String imageUrl = shareImageHelper.saveBitmap(imageBitmapList.get(i));
                if (!TextUtils.isEmpty(imageUrl)) {
                    images.add(ShareUriUtils.getFileUri(context, imageUrl, false));
                }
            }

            boolean ret = sendImagesWithText(shareContent.getTitle(), images);

            if (ret) {
                ShareResultEvent.sendResult(10000, shareContent);
            }
            return ret;
        } else if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            // 网络或者本地离图片分享
            boolean isLoadSDKPath = shareImageHelper.isLocalPath(shareContent.getImageUrl());
            if (isLoadSDKPath) {
                boolean ret = sendImageWithText(shareContent.getTitle(),
                        ShareUriUtils.getFileUri(context, shareContent.getImageUrl(), false));

                if (ret) {
                    ShareResultEvent.sendResult(10000, shareContent);
                }
                return ret;
            } else {
                // The download completes asynchronously, so the method returns true now and the
                // callback later reports either the success code after sending or 10034 on
                // download failure; share therefore sends no error for this branch.
                shareImageHelper.downloadImage(shareContent, new ImageLoadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        boolean ret = sendImageWithText(shareContent.getTitle(),
                                ShareUriUtils.getFileUri(context, url, false));

                        if (ret) {
                            ShareResultEvent.sendResult(10000, shareContent);
                        }
                    }

                    @Override
                    public void onFailed() {
                        ShareResultEvent.sendResult(10034, shareContent);
                    }
                }, false);
                return true;
            }
        } else if (shareContent.getImage() != null) {
            // 图片对象分享
            String imageUrl = shareImageHelper.saveImage(shareContent.getImage());
            if (!TextUtils.isEmpty(imageUrl)) {
                boolean ret = sendImageWithText(shareContent.getTitle(),
                        ShareUriUtils.getFileUri(context, imageUrl, false));

                if (ret) {
                    ShareResultEvent.sendResult(10000, shareContent);
                }
                return ret;
            }
        }

        return false;
    }

    /**
     * Content counts as imageless only when all three sources are absent; a non-null bitmap list
     * counts as present even when it is empty.
     */
    private boolean hasNoImage(ShareContent shareContent) {
        return TextUtils.isEmpty(shareContent.getImageUrl())
                && shareContent.getImage() == null && shareContent.getImageBitmapList() == null;
    }

    protected boolean shareText(final ShareContent shareContent) {
        String title = shareContent.getTitle();
        boolean hasTitle = !TextUtils.isEmpty(title);

        if (!hasTitle) {
            errorCode = 10041;
            return false;
        }

        boolean ret = sendText(title);

        if (ret) {
            ShareResultEvent.sendResult(10000, shareContent);
        }
        return ret;
    }

    /**
     * Follows the same source order and asynchronous download handling as shareTextWithImage, but
     * sends images without text and uses 10051 for missing images and 10055 for a failed download.
     */
    protected boolean shareImage(final ShareContent shareContent) {
        boolean hasNoImage = hasNoImage(shareContent);

        if (hasNoImage) {
            errorCode = 10051;
            return false;
        }

        ShareImageHelper shareImageHelper = new ShareImageHelper();

        ArrayList<Bitmap> imageBitmapList = shareContent.getImageBitmapList();
        if (imageBitmapList != null && !imageBitmapList.isEmpty()) {
            // 本地bitmap分享
            ArrayList<Uri> images = new ArrayList<>();
            for (int i = 0; i < imageBitmapList.size(); i++) {
                String imageUrl = shareImageHelper.saveBitmap(imageBitmapList.get(i));
                if (!TextUtils.isEmpty(imageUrl)) {
                    images.add(ShareUriUtils.getFileUri(context, imageUrl, false));
                }
            }

            boolean ret = sendImages(images);

            if (ret) {
                ShareResultEvent.sendResult(10000, shareContent);
            }
            return ret;
        } else if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            // 网络或者本地离图片分享
            boolean isLoadSDKPath = shareImageHelper.isLocalPath(shareContent.getImageUrl());
            if (isLoadSDKPath) {
                boolean ret = sendImage(ShareUriUtils.getFileUri(context, shareContent.getImageUrl(), false));

                if (ret) {
                    ShareResultEvent.sendResult(10000, shareContent);
                }
                return ret;
            } else {
                // As in shareTextWithImage, the method has already returned true by the time the
                // callback reports a failed download.
                shareImageHelper.downloadImage(shareContent, new ImageLoadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        boolean ret = sendImage(ShareUriUtils.getFileUri(context, url, false));

                        if (ret) {
                            ShareResultEvent.sendResult(10000, shareContent);
                        }
                    }

                    @Override
                    public void onFailed() {
                        ShareResultEvent.sendResult(10055, shareContent);
                    }
                }, false);
                return true;
            }
        } else if (shareContent.getImage() != null) {
            // 图片对象分享
            String imageUrl = shareImageHelper.saveImage(shareContent.getImage());
            if (!TextUtils.isEmpty(imageUrl)) {
                boolean ret = sendImage(ShareUriUtils.getFileUri(context, imageUrl, false));

                if (ret) {
                    ShareResultEvent.sendResult(10000, shareContent);
                }
                return ret;
            }
        }
        return false;
    }


    /**
     * ShareVideoUtils.needDownload decides between sharing the given path directly and downloading
     * it first; in the download case true is returned before the video is ready, and the callback
     * reports the success code or 10066.
     */
    protected boolean shareVideo(final ShareContent shareContent) {
        String videoUrl = shareContent.getVideoUrl();
        boolean hasVideoUrl = !TextUtils.isEmpty(videoUrl);

        if (!hasVideoUrl) {
            errorCode = 10061;
            return false;
        }

        boolean ret;
        boolean needDownloadVideo = ShareVideoUtils.needDownload(shareContent.getVideoUrl());
        if (!needDownloadVideo) {
            ret = sendVideo(ShareUriUtils.getFileUri(context, shareContent.getVideoUrl(), true));

            if (ret) {
                ShareResultEvent.sendResult(10000, shareContent);
            }
        } else {
            new VideoDownloader().downloadVideo(shareContent, new VideoLoadCallback() {
                @Override
                public void onSuccess(String path) {
                    boolean result = sendVideo(ShareUriUtils.getFileUri(context, path, true));
                    if (result) {
                        ShareResultEvent.sendResult(10000, shareContent);
                    }
                }

                @Override
                public void onFailed() {
                    ShareResultEvent.sendResult(10066, shareContent);
                }
            });

            return true;
        }

        return ret;
    }

    /**
     * File, audio, mini-app and super-group content are not handled at this level; each of these
     * methods only records its own code, so a subclass must override the matching method to
     * support that type.
     */
    protected boolean shareFile(final ShareContent shareContent) {
        errorCode = 10070;
        return false;
    }

    protected boolean shareAudio(final ShareContent shareContent) {
        errorCode = 10100;
        return false;
    }


    protected boolean shareMiniApp(final ShareContent shareContent) {
        errorCode = 10085;
        return false;
    }

    protected boolean shareSuperGroup(final ShareContent shareContent) {
        errorCode = 10200;
        return false;
    }

    /**
     * Targeting rule used by every sendX method: with no class name the intent is limited to the
     * app from getPackageName, otherwise it names the exact component. The boolean from
     * ShareIntentUtils.startActivity becomes the handler's result.
     */
    protected boolean sendText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // 如果指定了ClassName，则通过intent拉起分享
        if (TextUtils.isEmpty(getClassName())) {
            intent.setPackage(getPackageName());
        } else {
            intent.setClassName(getPackageName(), getClassName());
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return ShareIntentUtils.startActivity(context, intent);
    }

    /**
     * Several images go as a Uri list in EXTRA_STREAM under ACTION_SEND_MULTIPLE, with the title
     * alongside in EXTRA_TEXT.
     */
    protected boolean sendImagesWithText(String text, ArrayList<Uri> images) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // 如果指定了ClassName，则通过intent拉起分享
        if (TextUtils.isEmpty(getClassName())) {
            intent.setPackage(getPackageName());
        } else {
            intent.setClassName(getPackageName(), getClassName());
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return ShareIntentUtils.startActivity(context, intent);
    }

    protected boolean sendImages(ArrayList<Uri> images) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // 如果指定了ClassName，则通过intent拉起分享
        if (TextUtils.isEmpty(getClassName())) {
            intent.setPackage(getPackageName());
        } else {
            intent.setClassName(getPackageName(), getClassName());
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        return ShareIntentUtils.startActivity(context, intent);
    }

    /**
     * A single image goes as one Uri in EXTRA_STREAM under ACTION_SEND.
     */
    protected boolean sendImageWithText(String text, Uri imgUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // 如果指定了ClassName，则通过intent拉起分享
        if (TextUtils.isEmpty(getClassName())) {
            intent.setPackage(getPackageName());
        } else {
            intent.setClassName(getPackageName(), getClassName());
        }
        intent.putExtra(Intent.EXTRA_STREAM, imgUri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return ShareIntentUtils.startActivity(context, intent);
    }

    protected boolean sendImage(Uri imgUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        // 如果指定了ClassName，则通过intent拉起分享
        if (TextUtils.isEmpty(getClassName())) {
            intent.setPackage(getPackageName());
        } else {
            intent.setClassName(getPackageName(), getClassName());
        }
        intent.putExtra(Intent.EXTRA_STREAM, imgUri);
        return ShareIntentUtils.startActivity(context, intent);
    }

    protected boolean sendVideo(Uri videoUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // 如果指定了ClassName，则通过intent拉起分享
        if (TextUtils.isEmpty(getClassName())) {
            intent.setPackage(getPackageName());
        } else {
            intent.setClassName(getPackageName(), getClassName());
        }
        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
        return ShareIntentUtils.startActivity(context, intent);
    }

    /**
     * Availability is the installed state of the package a subclass returns from getPackageName;
     * share checks it before canShare or any handler runs.
     */
    @Override
    public boolean isAvailable() {
        return ShareIntentUtils.isAppInstalled(getPackageName());
    }

    /**
     * Last link of shareWithAnyType, so that a fully failed fallback reports 10014, the same value
     * errorCode starts with.
     */
    protected boolean markUnsupported() {
        errorCode = 10014;
        return false;
    }

    /**
     * Returning null keeps intents scoped to a package; overriding it switches every sendX method
     * to an explicit component.
     */
    protected String getClassName() {
        return null;
    }

    /**
     * Skips silently when no content has been stored by share yet or the content has no event
     * callback.
     */
    protected void reportEvent() {
        if (shareContent != null && shareContent.getEventCallBack() != null) {
            shareContent.getEventCallBack().onEvent(shareContent.getShareChanelType());
        }
    }
}
