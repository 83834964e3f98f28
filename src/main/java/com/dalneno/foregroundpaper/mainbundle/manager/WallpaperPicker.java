/*
 * Turns a user's choice of image or video into the floating background and, for images, can also
 * set it as the system wallpaper. Each entry point (pickMedia followed by handlePickResult,
 * applyDefaultImage, handleOnlineImageResult, handleOnlineVideoResult) shows a loading dialog on
 * the calling thread and posts a copy task to a worker. Each task then calls applyImagePathDelayed
 * or applyVideoPathDelayed, which return to the main thread after 500 ms. applyCurrentConfig sends
 * whatever PaperConfig paperStore holds, so a config must be stored before it is applied.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.config.AppConfig;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.manager2.PaperConfigManager;
import com.dalneno.foregroundpaper.mainbundle.manager2.PermissionHelper;
import com.dalneno.foregroundpaper.mainbundle.model.DefaultImage;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.PaperFloatLauncher;
import com.dalneno.foregroundpaper.mainbundle.settings.WallpaperSettings;
import com.dalneno.foregroundpaper.mainbundle.views.LoadingDialogHelper;
import com.dalneno.foregroundpaper.util.FileUtil;
import com.dalneno.foregroundpaper.util.ThreadUtil;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * 负责处理背景的选择和应用
 */
public class WallpaperPicker {
    /**
     * Request code that pickMedia passes to startActivityForResult; the caller matches it in
     * onActivityResult before calling handlePickResult.
     */
    public static final int ACTION_PICK_ALBUM = 1000; // 选择文件
    public static final int ACTION_PICK_ONLINE_IMAGE = 1001; // 在线图片
    public static final int ACTION_PICK_LOCAL_IMAGE = 1002; // 本地图片
    public static final int ACTION_PICK_ONLINE_VIDEO = 1003; // 在线视频
    public static final int ACTION_PICK_LOCAL_VIDEO = 1004; // 本地视频

    /**
     * Intent extra under which the online pickers return the path of a downloaded temporary file;
     * read by handleOnlineImageResult and handleOnlineVideoResult.
     */
    public static final String ResultIntentKeyWallpaperPath = "WallpaperPath";

    /**
     * Each WallpaperPicker has its own store object; applyIfConfigured and applyCurrentConfig read
     * the config from it, not from currentConfig.
     */
    PaperConfigManager paperStore = new PaperConfigManager();
    /**
     * Written by getCurrentConfig and saveConfigAndApply; it stays null until one of them runs.
     */
    PaperConfig currentConfig = null;

    /**
     * 针对入口{@link com.dalneno.foregroundpaper.mainbundle.MainBundleInitializer}
     */
    public static void applyIfConfigured(Context context) {
        // A short-lived instance is enough because the config comes from the store. On a first run
        // nothing is stored, so nothing is sent to the float launcher.
        WallpaperPicker paper = new WallpaperPicker();
        if (paper.paperStore.getBackgroundConfig() != null) {
            paper.applyCurrentConfig(context);
        }
    }

    public PaperConfig getCurrentConfig() {
        PaperConfig config = paperStore.getBackgroundConfig();
        // With nothing stored, a default config is returned and cached here but not written to
        // paperStore, so applyIfConfigured keeps skipping until saveConfigAndApply runs.
        if (config == null) {
            config = PaperConfigManager.createDefaultConfig();
        }

        currentConfig = config;
        return config;
    }

    public void saveConfigAndApply(Context context, PaperConfig config) {
        this.currentConfig = config;
        // The order matters: applyCurrentConfig re-reads paperStore, so storing first is what
        // makes the new config the one that gets sent.
        paperStore.setBackgroundConfig(config);
        applyCurrentConfig(context);
    }

    /**
     * 选择相册，在onActivityResult中处理选择结果
     */
    public void pickMedia(Activity activity) {
        // Without overlay permission the picker is never opened.
        if (!PermissionHelper.checkOverlayPermission(activity)) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/* video/*");
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }

            // A failure to start the picker, such as no activity handling the intent, is only
            // printed. Any result arrives with request code ACTION_PICK_ALBUM.
            try {
                activity.startActivityForResult(intent, ACTION_PICK_ALBUM);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public void handlePickResult(Context context, Intent data) {
        // A cancelled pick delivers no data or no URI, so nothing happens.
        if (data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String srcPath = uri.toString();
        // The extension comes from the URI text. A URI ending in photo.jpg gives jpg and
        // image/jpeg and takes the image path. One ending in a bare id gives an empty extension
        // and no MIME type, so the stream is inspected instead.
        String extension = MimeTypeMap.getFileExtensionFromUrl(srcPath);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if(!TextUtils.isEmpty(mimeType)){
            // Any known type without "video" in it, such as application/pdf, takes the image path.
            if(mimeType.toLowerCase().contains("video")){
                handleVideoUri(context,uri);
            }else {
                handleImageUri(context,uri);
            }
        }else {
            //用流操作来判断是图片还是视频
            if(isImageUri(uri)){
                handleImageUri(context,uri);
            }else {
                // This branch is also reached when the stream cannot be opened or read, because
                // isImageUri then returns false.
                handleVideoUri(context,uri);
            }
        }
    }

    private void handleImageUri(Context context, Uri uri){
        // The dialog is created on the calling thread and travels with the task, so the later
        // main-thread step receives it.
        SweetAlertDialog dialog =  LoadingDialogHelper.showLoadingDialog(context, R.string.fp_opt_image_placeholder);
        ThreadUtil.postToWorker(new ImageUriTask(this,context,uri,dialog));
    }

    private void handleVideoUri(Context context,Uri uri){
        SweetAlertDialog dialog = LoadingDialogHelper.showLoadingDialog(context, R.string.fp_opt_video_placeholder);
        ThreadUtil.postToWorker(new VideoUriTask(this,context,uri,dialog));
    }

    public void applyDefaultImage(Activity activity, DefaultImage defaultImage) {
        if (!PermissionHelper.checkOverlayPermission(activity)) {
            return;
        }
        SweetAlertDialog dialog = LoadingDialogHelper.showLoadingDialog(activity, R.string.fp_opt_image_placeholder);
        ThreadUtil.postToWorker(new DefaultImageTask(this,activity,defaultImage,dialog));
    }

    public void handleOnlineImageResult(Context context,Intent data) {
        if (data == null) {
            Toast.makeText(context, R.string.fp_select_online_error, Toast.LENGTH_SHORT).show();
        } else {
            String tmpPath = data.getStringExtra(ResultIntentKeyWallpaperPath);
            // A null or nonexistent temporary path shows the same error toast as missing intent
            // data.
            if (!FileUtil.exists(tmpPath)) {
                Toast.makeText(context, R.string.fp_select_online_error, Toast.LENGTH_SHORT).show();
            } else {
                SweetAlertDialog dialog = LoadingDialogHelper.showLoadingDialog(context, R.string.fp_opt_image_placeholder);
                ThreadUtil.postToWorker(new OnlineImageTask(this,context,tmpPath,dialog));
            }
        }
    }

    public void handleOnlineVideoResult(Context context, Intent data) {
        if (data == null) {
            Toast.makeText(context, R.string.fp_select_online_video_error, Toast.LENGTH_SHORT).show();
        } else {
            String tmpPath = data.getStringExtra(ResultIntentKeyWallpaperPath);
            if (!FileUtil.exists(tmpPath)) {
                Toast.makeText(context, R.string.fp_select_online_video_error, Toast.LENGTH_SHORT).show();
            } else {
                SweetAlertDialog dialog = LoadingDialogHelper.showLoadingDialog(context, R.string.fp_opt_video_placeholder);
                // This task takes path before context, unlike the other copy tasks.
                ThreadUtil.postToWorker(new OnlineVideoTask(this,tmpPath,context,dialog));
            }
        }
    }

    /**
     * Called on a worker thread by the copy tasks. The 500 ms post runs the apply step on the main
     * thread with the copied path and the loading dialog.
     */
    final void applyImagePathDelayed(Context context, String path, SweetAlertDialog dialog) {
        ThreadUtil.postToMainDelayed(new ApplyImagePathTask(this,path,context,dialog),500L);
    }

    void applyPickedImage(Context context, String path) {
        // There are three cases. If sync is on, the system wallpaper is set directly. If sync is
        // off and no prompt has been shown, the prompt appears. If sync is off and the prompt was
        // already shown, nothing is done here.
        if (WallpaperSettings.isSyncLauncherWallpaper()) {
            applyImageWallpaper(context, path);
        }else if(!WallpaperSettings.isPromptSyncLauncherWallpaper()){//只询问一次
            new AlertDialog.Builder(context)
                    .setMessage(R.string.fp_promt_syn_wallpaper_to_system)
                    .setNegativeButton(R.string.fp_cancel, new DenyListener(this,context))
                    .setPositiveButton(R.string.fp_confirm, new ConfirmListener(this,context,path))
                    .setOnCancelListener(new CancelListener(this,context))
                    .create().show();
            AnalyticsHelper.reportEvent(context, 105005, "弹框");
            // Marked as soon as the dialog is shown, not when the user answers, so dismissing it
            // still uses up the only prompt.
            WallpaperSettings.markPromptSyncLauncherWallpaper();
        }
    }

    void applyImageWallpaper(Context context, String path) {
        // WallpaperSetTask decodes and sets the bitmap off the main thread.
        ThreadUtil.executeInBackground(new WallpaperSetTask(this,path, context));
    }

    final void applyVideoPathDelayed(Context context, String path, SweetAlertDialog dialog) {
        ThreadUtil.postToMainDelayed(new ApplyVideoPathTask(this,path,context,dialog),500L);
    }


    final void applyCurrentConfig(Context context) {
        // Sends what paperStore holds, not currentConfig.
        PaperFloatLauncher.sendConfig(context, paperStore.getBackgroundConfig());
    }

    public void clearWallpaper(Context context) {
        // Clearing the store before switching the float off means applyIfConfigured sends nothing
        // at the next startup.
        paperStore.setBackgroundConfig(null);
        PaperFloatLauncher.sendOff(context);
    }

    private boolean isImageUri(Uri uri){
        boolean result = false;
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            // Uses the application context's resolver, not a caller's context.
            ContentResolver resolver = AppConfig.getAppContext().getContentResolver();
            inputStream = resolver.openInputStream(uri);
            // guessContentTypeFromStream needs mark/reset support, which BufferedInputStream
            // provides. It resets after peeking, so the fallback read below still starts at the
            // first byte.
            bufferedInputStream = new BufferedInputStream(inputStream);
            String mimeType = URLConnection.guessContentTypeFromStream(bufferedInputStream);
            if (!TextUtils.isEmpty(mimeType)){
                result = mimeType.contains("image");
            } else {
                // Fallback when the JDK guess is empty. Up to 16 leading bytes are read as text
                // and searched for format markers; a short read leaves the remaining bytes zero.
                byte[] bytes = new byte[16];
                if (bufferedInputStream.read(bytes) != -1){
                    String head = new String(bytes, "UTF-8");
                    //处理部分使用webp格式
                    if ((head.startsWith("RIFF") && (head.contains("WEBP"))) || head.contains("PNG") || head.contains("JFIF") || head.contains("Exif")){
                        result = true;
                    }
                }
            }
        }catch (FileNotFoundException e){
            // Any failure leaves result false, which handlePickResult treats as a video.
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both streams are closed separately, whether or not an exception occurred.
        if (bufferedInputStream != null){
            try {
                bufferedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null){
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
