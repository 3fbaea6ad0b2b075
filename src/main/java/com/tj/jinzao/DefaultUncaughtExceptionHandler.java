/*
 * Provides a crash handler that installs itself as the default uncaught-exception handler when
 * constructed, after remembering the previous one. On a crash it gathers product info and every
 * public Build field into an ordered map. It writes those key=value lines, followed by the stack
 * trace and its cause chain, to a timestamped file. With the base handleException returning false,
 * it then flushes Trace and passes the exception to the previous handler. Subclasses can override
 * countErr to receive the trace text.
 */
package com.tj.jinzao;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.tj.jinzao.utils.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * crash 默认处理
 */
public class DefaultUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    protected final Context mApplicationContext;
    private final Map<String, String> mDeviceInfo;
    /**
     * Captured before this handler replaces it, so crashes still reach the earlier behaviour.
     */
    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    protected final DateFormat mDateFormat;
    protected final String mDir;

    public DefaultUncaughtExceptionHandler(Context context, String dir) {
        mDir = dir;
        mApplicationContext = context.getApplicationContext();
        mDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");

        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // A LinkedHashMap keeps insertion order, so the file lists the product section before the
        // device section.
        mDeviceInfo = new LinkedHashMap<>();
        // Registration happens here, so simply constructing an instance makes it process-wide.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // A true result sleeps for 1.5 seconds, then kills the process and exits with -1 instead
        // of delegating.
        if (!handleException(t, e)) {
            Trace.flushLocked();
            mDefaultHandler.uncaughtException(t, e);

        } else {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException ex) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(-1);

        }
    }

    protected void countErr(String str) {
    }

    protected void collectProductInfo(
            Map<String, String> dev) {
        mDeviceInfo.put("VersionName", "1.1.2");
        mDeviceInfo.put("VersionCode", String.valueOf(112));
        mDeviceInfo.put("PackageName", "com.tj.jinzao");
    }

    public boolean handleException(Thread t, Throwable e) {
        // Info must be collected first, because saveStackTrace only serialises the map's current
        // contents.
        collectDeviceInfo();
        saveStackTrace(e);
        return false;

    }

    private void collectDeviceInfo() {
        try {
            // Keys with empty values act as section headers and are written as "[Product]=".
            mDeviceInfo.put("[Product]", "");
            collectProductInfo(mDeviceInfo);
        } catch (Exception ex) {
        }
        mDeviceInfo.put("[Device]", "");
        // Reads each public Build field reflectively with a null receiver; fields whose value is
        // null throw on toString, and the empty catch skips them.
        for (Field f : Build.class.getFields()) {
            try {
                mDeviceInfo.put(f.getName(), f.get(null).toString());
            } catch (Exception ex) {
            }
        }
    }

    protected void saveStackTrace(Throwable e) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mDeviceInfo.entrySet()) {
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            sb.append("\n");
        }
        sb.append("\n[Exception]\n");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        // Each cause's trace is printed again after the full top-level trace.
        for (Throwable c = e.getCause(); c != null; c = c.getCause()) {
            c.printStackTrace(pw);
        }
        pw.close();
        String strerr = sw.toString();
        sb.append(strerr);
        String now = mDateFormat.format(new Date());
        String path = "crash-" + now + ".txt";

        // Writes to mDir, creating it if needed, when external storage is mounted; otherwise
        // writes to the app's internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(mDir);
            if (!dir.exists()) dir.mkdirs();
            saveStackTrace(sb, dir, path);

        } else {
            File dir = mApplicationContext.getFilesDir();
            saveStackTrace(sb, dir, path);
        }
        // Receives only the trace text, without the device lines.
        countErr(strerr);
    }

    /**
     * Write and close failures are swallowed, so a failed save never raises inside the crash path;
     * bytes use the platform default charset.
     */
    private void saveStackTrace(StringBuilder content, File dir, String path) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(dir, path));
            fos.write(content.toString().getBytes());

        } catch (Throwable ex) {
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }

            } catch (Throwable ignore) {
            }
        }
    }
}
