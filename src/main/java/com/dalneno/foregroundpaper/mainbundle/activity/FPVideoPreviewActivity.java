/*
 * Previews one online video passed in the launching intent. It plays the preview stream, loads a
 * large still image and, when the download button is tapped, either opens a copy that is already
 * downloaded or downloads one through VideoCache. The first intent and every new intent take the
 * same path: readVideoFromIntent, then playPreviewVideo and bindPreviewViews, all three sharing
 * the video field. A download ends in onResult, which opens the local file or shows an error and
 * then closes the loading dialog that onDownloadClick opened.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.base.FPBaseActivity;
import com.dalneno.foregroundpaper.mainbundle.manager2.ImageLoaders;
import com.dalneno.foregroundpaper.mainbundle.cache2.VideoCache;
import com.dalneno.foregroundpaper.mainbundle.loader.ServerConstants;
import com.dalneno.foregroundpaper.mainbundle.manager.WallpaperPicker;
import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.renderer.VideoRenderer;
import com.dalneno.foregroundpaper.mainbundle.views.LoadingDialogHelper;

public class FPVideoPreviewActivity extends FPBaseActivity implements VideoCache.VideoListener {

    public static final String INTENT_KEY_VIDEO = "VIDEO";

    private Video video;
    /**
     * Built once per activity instance and given the activity itself. The activity implements
     * VideoCache.VideoListener, so it can receive onResult.
     */
    private VideoCache videoCache;
    private VideoRenderer mVideoPlayer;
    /**
     * Set only when a download starts, and onResult cancels it if it is present.
     */
    private SweetAlertDialog downloadDialog;

    public FPVideoPreviewActivity() {
        this.videoCache = new VideoCache(this);
    }

    public static void start(Activity activity, Video video) {
        Intent intent = new Intent(activity, FPVideoPreviewActivity.class);
        // The cast selects the Parcelable overload of putExtra. readVideoFromIntent reads the value
        // back under the same key.
        intent.putExtra(INTENT_KEY_VIDEO, (Parcelable) video);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_video_preview);
        readVideoFromIntent();
        if (this.video != null) {
            playPreviewVideo();
            bindPreviewViews();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes readVideoFromIntent read the new video instead of the one
        // the activity was first started with.
        this.setIntent(intent);
        readVideoFromIntent();
        if (this.video != null) {
            playPreviewVideo();
            bindPreviewViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the cache is loaded again each time the activity returns to the
        // foreground.
        this.videoCache.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only after playPreviewVideo has run, which never happens when no video
        // was passed.
        if (this.mVideoPlayer != null) {
            this.mVideoPlayer.release();
        }
    }

    private void playPreviewVideo() {
        // The renderer is created on the first call and reused when onNewIntent plays another
        // video; onDestroy releases it.
        if (mVideoPlayer == null) {
            mVideoPlayer = new VideoRenderer(this);
        }
        Uri uri = Uri.parse(video.getFPPreviewVideoUrl());
        mVideoPlayer.playUri(findViewById(R.id.fp_video_play_view), uri);
    }

    private void readVideoFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, video becomes null and the activity finishes. Callers still
            // check video, because finish does not stop the rest of onCreate or onNewIntent from
            // running.
            this.video = intent.getParcelableExtra(INTENT_KEY_VIDEO);
            if (this.video == null) {
                finish();
            }
        }
    }

    private void bindPreviewViews() {
        ImageLoaders.loadImage((ImageView) findViewById(R.id.pf_iv_video_preview), video.getFPLargePreviewUrl());
        findViewById(R.id.fp_iv_download_video).setOnClickListener(new VideoPreviewDownloadClickListener(this));
    }

    final void onDownloadClick() {
        // The cached entry is looked up by the preview's resource id. It is opened only if it is
        // also marked as downloaded, so an entry that is cached but not downloaded takes the
        // download path.
        Video local = (Video) this.videoCache.getById(video.getResId());
        if (local != null && local.isDownloaded()) {
            openLocalVideo(local);
        } else {
            this.downloadDialog = LoadingDialogHelper.showLoadingDialog(this, R.string.fp_download_video_start);
            // The result arrives later through onResult, and the loading dialog stays up until
            // then.
            this.videoCache.downloadVideo(this, this.video, ServerConstants.ResPositionVideoOnline);
        }
    }

    private void openLocalVideo(Video local) {
        // Passes the local file path to FPHomeActivity together with the online-video pick action.
        FPHomeActivity.launch(this, WallpaperPicker.ACTION_PICK_ONLINE_VIDEO, local.getLocalPath());
    }

    @Override
    public void onResult(Video video, boolean success) {
        // Both branches report event 103001, with one label for success and another for failure.
        if (success) {
            AnalyticsHelper.reportEvent(this, 103001, "\u6210\u529f");
            openLocalVideo(video);
        } else {
            AnalyticsHelper.reportEvent(this, 103001, "\u5931\u8d25");
            Toast.makeText(this, R.string.download_video_error, Toast.LENGTH_SHORT).show();
        }
        if (this.downloadDialog != null) {
            this.downloadDialog.cancel();
        }
    }
}
