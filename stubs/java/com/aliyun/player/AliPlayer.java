// Plain stand-in for the Aliyun player SDK AliPlayer (the SDK cannot be had here): hands the URL on to
// android.media.MediaPlayer and translates its events to the Aliyun listeners. MediaPlayer only reports
// the first rendered frame once it draws into a surface, while the app attaches the surface in
// onRenderingStart, so this player reports rendering start when playback starts. While playing it
// reports CurrentPosition (ms) every 500 ms, as the SDK does.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {

    private static final long POSITION_INTERVAL_MS = 500;

    private final Context mContext;
    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnPreparedListener mOnPreparedListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnRenderingStartListener mOnRenderingStartListener;
    private OnInfoListener mOnInfoListener;
    private OnLoadingStatusListener mOnLoadingStatusListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;

    private boolean mHasSource;
    private boolean mPrepared;
    private boolean mAutoPlay;
    private boolean mStartWhenPrepared;
    private boolean mRenderingStarted;
    private boolean mReleased;

    private final Runnable mPositionTask = new Runnable() {
        @Override
        public void run() {
            if (mReleased || !mPrepared || !mPlayer.isPlaying()) {
                return;
            }
            // Only CurrentPosition is reported here. BufferedPosition, which the SDK also sends
            // while playing, is never sent.
            sendInfo(InfoCode.CurrentPosition, mPlayer.getCurrentPosition());
            mHandler.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    AliPlayer(Context context) {
        mContext = context.getApplicationContext();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
                if (mAutoPlay || mStartWhenPrepared) {
                    if (mAutoPlay) {
                        sendInfo(InfoCode.AutoPlayStart, 0);
                    }
                    start();
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                reportError();
                return true;
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    notifyRenderingStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    // Loading begin and end are passed on, but onLoadingProgress is never called
                    // here. The SDK calls it with a percent and a network speed while loading.
                    if (mOnLoadingStatusListener != null) {
                        mOnLoadingStatusListener.onLoadingBegin();
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (mOnLoadingStatusListener != null) {
                        mOnLoadingStatusListener.onLoadingEnd();
                    }
                }
                return true;
            }
        });
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    private void sendInfo(InfoCode code, long extraValue) {
        if (mOnInfoListener != null) {
            InfoBean infoBean = new InfoBean();
            infoBean.setCode(code);
            infoBean.setExtraValue(extraValue);
            mOnInfoListener.onInfo(infoBean);
        }
    }

    private void reportError() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mReleased && mOnErrorListener != null) {
                    // The ErrorInfo sent here carries no code or message, unlike the SDK's, and
                    // MediaPlayer's what and extra values are dropped.
                    mOnErrorListener.onError(new ErrorInfo());
                }
            }
        });
    }

    private void notifyRenderingStart() {
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            if (mOnRenderingStartListener != null) {
                mOnRenderingStartListener.onRenderingStart();
            }
        }
    }

    public void setDataSource(UrlSource urlSource) {
        try {
            mPlayer.setDataSource(mContext, Uri.parse(urlSource.getUri()));
            mHasSource = true;
        } catch (Exception e) {
            reportError();
        }
    }

    public void prepare() {
        if (!mHasSource || mReleased) {
            return;
        }
        try {
            mPlayer.prepareAsync();
        } catch (Exception e) {
            reportError();
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (mReleased) {
            return;
        }
        try {
            mPlayer.setDisplay(holder);
        } catch (Exception e) {
            // The surface may already be gone; the next one is set when it is created.
        }
    }

    /**
     * MediaPlayer draws into the surface by itself; nothing to redraw.
     */
    public void redraw() {
    }

    /**
     * MediaPlayer here keeps no cache of its own, so the setting is taken and not used.
     */
    public void setCacheConfig(CacheConfig config) {
    }

    /**
     * Looping is left to MediaPlayer, so a restart sends no LoopingStart info to OnInfoListener,
     * unlike the SDK.
     */
    public void setLoop(boolean loop) {
        if (!mReleased) {
            mPlayer.setLooping(loop);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        if (mReleased || !mPrepared) {
            return;
        }
        try {
            mPlayer.setVideoScalingMode(scaleMode == ScaleMode.SCALE_ASPECT_FILL
                    ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        } catch (Exception e) {
            // Not supported in this state; the default mode stays.
        }
    }

    public int getVideoWidth() {
        return mPrepared && !mReleased ? mPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mPrepared && !mReleased ? mPlayer.getVideoHeight() : 0;
    }

    /** Duration in milliseconds, 0 before the source is prepared. */
    public long getDuration() {
        return mPrepared && !mReleased ? mPlayer.getDuration() : 0;
    }

    public void start() {
        if (mReleased) {
            return;
        }
        if (!mPrepared) {
            mStartWhenPrepared = true;
            return;
        }
        mPlayer.start();
        notifyRenderingStart();
        mHandler.removeCallbacks(mPositionTask);
        mHandler.post(mPositionTask);
    }

    public void pause() {
        mStartWhenPrepared = false;
        mHandler.removeCallbacks(mPositionTask);
        if (!mReleased && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void stop() {
        mStartWhenPrepared = false;
        mHandler.removeCallbacks(mPositionTask);
        if (!mReleased && mPrepared) {
            mPlayer.stop();
            mPrepared = false;
        }
    }

    public void release() {
        mHandler.removeCallbacks(mPositionTask);
        if (!mReleased) {
            mReleased = true;
            mPrepared = false;
            mPlayer.release();
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        mOnRenderingStartListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        mOnLoadingStatusListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    /**
     * MediaPlayer here shows no subtitles, so the listener is never called.
     */
    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener) {
    }
}
