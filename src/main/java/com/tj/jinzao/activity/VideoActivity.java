/*
 * Plays the video whose address comes in the "url" intent extra, using a VideoView with standard
 * media controls. A spinner dialog is shown when playback is requested and closed when the player
 * reports it is prepared, or when the activity is destroyed.
 */
package com.tj.jinzao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;

import com.tj.jinzao.R;
import com.tj.jinzao.base.BaseActivity;

public class VideoActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {
    @BindView(R.id.videoView)
    VideoView mVideoView;
    private Dialog mDialog;

    /**
     * Pass the video address here; setupView reads it back from the "url" extra.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, VideoActivity.class);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected void setupView() {
        super.setupView();
        String url = getIntent().getStringExtra("url");
        // Closes at once when no address was given.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        MediaController mc = new MediaController(this);
        mVideoView.setMediaController(mc);
        mVideoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
        mVideoView.setOnPreparedListener(this);
        mVideoView.setVideoURI(Uri.parse(url));
        // Playback is requested before preparation finishes; VideoView starts once the media is
        // ready, and onPrepared then closes the spinner.
        mVideoView.start();
        showProgress(this);
    }

    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        closeProgress();
    }

    public void showProgress(Context context) {
        // Creates a dialog only when none is showing and the context is an Activity, so repeated
        // calls don't stack spinners.
        if (mDialog == null && context instanceof Activity) {
            try {
                mDialog = new Dialog(context, R.style.ThemeRequestDialog);
                ProgressBar pb = new ProgressBar(context);
                mDialog.setContentView(pb);
                // Back can dismiss the spinner, but touching outside it cannot.
                mDialog.setCancelable(true);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public void closeProgress() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                // Nulled so a later showProgress can create a fresh dialog.
                mDialog = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the activity's window goes away.
        closeProgress();
        super.onDestroy();
    }

    @Override
    protected int getLeftButtonResId() {
        return R.mipmap.ic_back;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_video;
    }
}
