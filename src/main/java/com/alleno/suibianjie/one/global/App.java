/*
 * Holds process-wide state that is set once in onCreate: the running instance, the screen width in
 * pixels and one ImageLoaderManager. Before onCreate runs, getInstance() returns null and
 * SCREEN_WIDTH is 0.
 */
package com.alleno.suibianjie.one.global;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * The application: one instance, the screen width and a handler on the main thread.
 */
public class App extends Application {
    private static App sInstance;
    public static int SCREEN_WIDTH;
    /**
     * Bound to the main looper when the class loads, so code on any thread can post UI work
     * through it, as ImageLoaderManager does.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageLoaderManager mImageLoaderManager;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        mImageLoaderManager = new ImageLoaderManager();
    }

    public ImageLoaderManager getImageLoaderManager() {
        return mImageLoaderManager;
    }
}
