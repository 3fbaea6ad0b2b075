/*
 * Runs a Looper thread that owns the live video engine and carries out the engine calls on it.
 * Each public engine method checks whether it is on this thread. When it is not, it posts a copy
 * of itself to the worker Handler; when it is, it makes the engine calls directly. run() prepares
 * the looper, creates the engine, and then signals waitForReady(). exit() quits the loop, after
 * which run() destroys the engine. EngineConfig keeps the current room settings, and
 * EngineEventHandler sends engine events to the registered handlers.
 */
package com.tj.jinzao.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import com.tj.jinzao.base.ConstantApp;
import com.tj.jinzao.callback.AGEventHandler;

import java.util.concurrent.ConcurrentHashMap;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Owner of the live room video engine (Agora RtcEngine). The engine calls run on this thread:
 * the public methods may be called from any thread and are passed on to it. The engine's events
 * go to the {@link EngineEventHandler} from {@link #eventHandler()}, which hands them to the
 * registered {@link AGEventHandler}s.
 */
public class WorkerThread extends Thread {

    private static final String TAG = "WorkerThread";

    /**
     * The application context, so that the thread does not hold on to an Activity.
     */
    private final Context mContext;
    private final EngineConfig mEngineConfig = new EngineConfig();
    private final EngineEventHandler mEngineEventHandler = new EngineEventHandler();
    /**
     * Set in run() on this thread and read from callers' threads, so it is volatile.
     */
    private volatile Handler mWorkerHandler;
    private volatile boolean mReady;
    /**
     * Created lazily by ensureRtcEngineReady() and set to null after destroy when the loop ends.
     */
    private RtcEngine mRtcEngine;

    public WorkerThread(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        // The Handler created next binds to this thread's looper, so the looper must be prepared
        // first.
        Looper.prepare();
        mWorkerHandler = new Handler();
        // If creation throws, run() ends here, mReady stays false, and waitForReady() returns once
        // the thread is no longer alive.
        ensureRtcEngineReady();
        synchronized (this) {
            mReady = true;
            // Wakes any thread blocked in waitForReady().
            notifyAll();
        }
        Looper.loop();
        // Reached only after exit() quits the loop.
        RtcEngine.destroy();
        mRtcEngine = null;
    }

    /**
     * Blocks until the thread has its engine and takes work, or has died for want of an engine.
     */
    public void waitForReady() {
        synchronized (this) {
            // The timed wait also catches a thread that died without notifying, because isAlive()
            // is checked again every 20 ms. An interrupt is logged and the wait goes on.
            while (!mReady && isAlive()) {
                try {
                    wait(20);
                } catch (InterruptedException e) {
                    Log.w(TAG, "waitForReady interrupted", e);
                }
            }
        }
    }

    /**
     * Ends the thread's loop; the engine is released when the thread finishes.
     */
    public void exit() {
        // Cleared at once, so the thread no longer counts as ready.
        mReady = false;
        Handler handler = mWorkerHandler;
        if (handler != null) {
            // The quit is posted, so it runs on the worker thread after the tasks already queued,
            // and myLooper() there is the worker's looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Looper looper = Looper.myLooper();
                    if (looper != null) {
                        looper.quit();
                    }
                }
            });
        }
    }

    /** Runs the task on this thread; true if it was handed over instead of run now. */
    private boolean postIfNeeded(Runnable task) {
        // Returns true whenever the caller is not the worker thread; the task is then posted, or
        // only logged if the Handler does not exist yet. False means the caller is on the worker
        // thread and should run the work directly.
        if (Thread.currentThread() != this) {
            Handler handler = mWorkerHandler;
            if (handler == null) {
                Log.w(TAG, "worker thread not ready");
                return true;
            }
            handler.post(task);
            return true;
        }
        return false;
    }

    /**
     * Creates the engine once, with this event handler, and sets the live-broadcasting profile and
     * enables video at that point. A creation failure is rethrown unchecked.
     */
    private RtcEngine ensureRtcEngineReady() {
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(mContext, ConstantApp.AGORA_APP_ID, mEngineEventHandler);
            } catch (Exception e) {
                Log.e(TAG, "cannot create the video engine", e);
                throw new RuntimeException(e);
            }
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
        }
        return mRtcEngine;
    }

    /**
     * Returns null until the worker thread has created the engine.
     */
    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    public EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public EngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    /**
     * Posts itself when called off the worker thread; on the worker thread it joins with a null
     * token and empty extra info and records the channel.
     */
    public void joinChannel(final String channel, final int uid) {
        if (postIfNeeded(new Runnable() {
            @Override
            public void run() {
                joinChannel(channel, uid);
            }
        })) {
            return;
        }
        ensureRtcEngineReady().joinChannel(null, channel, "", uid);
        mEngineConfig.mChannel = channel;
    }

    public void leaveChannel(final String channel) {
        if (postIfNeeded(new Runnable() {
            @Override
            public void run() {
                leaveChannel(channel);
            }
        })) {
            return;
        }
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        // reset() clears the channel, the uid and the video size; the role is saved first and
        // restored after it.
        int clientRole = mEngineConfig.mClientRole;
        mEngineConfig.reset();
        // The role stays for the next room.
        mEngineConfig.mClientRole = clientRole;
    }

    /**
     * Sets the role (1 broadcaster, 2 audience) and the video size.
     */
    public void configEngine(final int clientRole, final VideoEncoderConfiguration.VideoDimensions dimensions) {
        if (postIfNeeded(new Runnable() {
            @Override
            public void run() {
                configEngine(clientRole, dimensions);
            }
        })) {
            return;
        }
        // The settings are stored before the engine calls, so getEngineConfig() shows them even if
        // the engine is created here.
        mEngineConfig.mClientRole = clientRole;
        mEngineConfig.mVideoDimension = dimensions;
        RtcEngine engine = ensureRtcEngineReady();
        // 15 fps, standard bitrate, and portrait output fixed whatever the device orientation.
        engine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(dimensions,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        engine.setClientRole(clientRole);
        // The beauty filter is turned on or off according to the shared flag in ConstantApp.
        engine.setBeautyEffectOptions(ConstantApp.BEAUTY_EFFECT_ENABLED, ConstantApp.BEAUTY_OPTIONS);
    }

    /**
     * Starts the local camera preview on the view (for the uid), or stops it.
     */
    public void preview(final boolean start, final SurfaceView view, final int uid) {
        if (postIfNeeded(new Runnable() {
            @Override
            public void run() {
                preview(start, view, uid);
            }
        })) {
            return;
        }
        RtcEngine engine = ensureRtcEngineReady();
        if (start) {
            // Hidden render mode fills the view and crops the video.
            engine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            engine.startPreview();
        } else {
            engine.stopPreview();
        }
    }

    public void enablePreProcessor() {
        if (postIfNeeded(new Runnable() {
            @Override
            public void run() {
                enablePreProcessor();
            }
        })) {
            return;
        }
        // Turns the beauty filter on with the shared levels.
        ensureRtcEngineReady().setBeautyEffectOptions(true, ConstantApp.BEAUTY_OPTIONS);
    }

    public void disablePreProcessor() {
        if (postIfNeeded(new Runnable() {
            @Override
            public void run() {
                disablePreProcessor();
            }
        })) {
            return;
        }
        // Turns the beauty filter off with the shared levels.
        ensureRtcEngineReady().setBeautyEffectOptions(false, ConstantApp.BEAUTY_OPTIONS);
    }

    /**
     * Keeps the three levels in {@link ConstantApp#BEAUTY_OPTIONS} and applies them while the
     * filter is on.
     */
    public void setBeautyEffectParameters(final float lightness, final float smoothness, final float redness) {
        // The levels are written on the caller's thread before the post, so the worker applies the
        // newest values when the task runs.
        ConstantApp.BEAUTY_OPTIONS.lighteningLevel = lightness;
        ConstantApp.BEAUTY_OPTIONS.smoothnessLevel = smoothness;
        ConstantApp.BEAUTY_OPTIONS.rednessLevel = redness;
        if (postIfNeeded(new Runnable() {
            @Override
            public void run() {
                applyBeautyOptions();
            }
        })) {
            return;
        }
        applyBeautyOptions();
    }

    private void applyBeautyOptions() {
        // When the shared flag is off, the levels are only stored.
        if (ConstantApp.BEAUTY_EFFECT_ENABLED) {
            ensureRtcEngineReady().setBeautyEffectOptions(true, ConstantApp.BEAUTY_OPTIONS);
        }
    }

    /**
     * The current room settings: role, video size, channel and the own uid (0 until joined).
     */
    public static class EngineConfig {
        /**
         * Public fields, written by the worker-thread methods above.
         */
        public int mClientRole;
        public VideoEncoderConfiguration.VideoDimensions mVideoDimension;
        public int mUid;
        public String mChannel;

        /**
         * The role is left untouched; leaveChannel keeps it for the next room.
         */
        void reset() {
            mVideoDimension = null;
            mUid = 0;
            mChannel = null;
        }
    }

    /**
     * Receives the engine's events and passes them to every registered {@link AGEventHandler}.
     */
    public static class EngineEventHandler extends IRtcEngineEventHandler {

        /**
         * Used as a set: the value is never read, and adding a handler twice keeps one entry. The
         * concurrent map lets handlers be added and removed while an event loop is running over
         * the keys.
         */
        private final ConcurrentHashMap<AGEventHandler, Integer> mHandlers = new ConcurrentHashMap<>();

        public void addEventHandler(AGEventHandler handler) {
            mHandlers.put(handler, 0);
        }

        public void removeEventHandler(AGEventHandler handler) {
            mHandlers.remove(handler);
        }

        /**
         * Each callback below sends the same arguments to every handler in the set.
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler handler : mHandlers.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler handler : mHandlers.keySet()) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : mHandlers.keySet()) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AGEventHandler handler : mHandlers.keySet()) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            for (AGEventHandler handler : mHandlers.keySet()) {
                handler.onLastmileQuality(quality);
            }
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            for (AGEventHandler handler : mHandlers.keySet()) {
                handler.onLastmileProbeResult(result);
            }
        }

        @Override
        public void onError(int err) {
            // The error code is only logged; handlers receive onFaileds() with no arguments.
            Log.w(TAG, "video engine error " + err);
            for (AGEventHandler handler : mHandlers.keySet()) {
                handler.onFaileds();
            }
        }
    }
}
