package com.tj.jinzao.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.tj.jinzao.App;
import com.tj.jinzao.widgets.WorkerThread;

import io.agora.rtc.RtcEngine;

/**
 * Base of the live room screen. onCreate runs setView, findId, setupView, initLinstener and
 * requsetData, then the permission chain: microphone (request code 2), camera (3), storage (4).
 * With microphone and camera granted it starts the worker thread and calls workThreadInited;
 * otherwise the subclass's onRequestPermissionsResult carries the chain on.
 */
public abstract class BaseVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView();
        findId();
        setupView();
        initLinstener();
        requsetData();
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO, 2)
                && checkSelfPermission(Manifest.permission.CAMERA, 3)) {
            checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
            ((App) getApplication()).initWorkerThread();
            workThreadInited();
        }
    }

    protected abstract void setView();

    protected abstract void findId();

    protected abstract void setupView();

    protected abstract void initLinstener();

    protected abstract void requsetData();

    protected abstract void initUIandEvent();

    protected abstract void deInitUIandEvent();

    /** Called once the worker thread (and its engine) is ready. */
    protected abstract void workThreadInited();

    /** True when the permission is granted; else asks for it with the request code and returns false. */
    public boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }

    protected RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }

    protected final WorkerThread worker() {
        return ((App) getApplication()).getWorkerThread();
    }

    protected final WorkerThread.EngineConfig config() {
        return worker().getEngineConfig();
    }

    protected final WorkerThread.EngineEventHandler event() {
        return worker().eventHandler();
    }
}
