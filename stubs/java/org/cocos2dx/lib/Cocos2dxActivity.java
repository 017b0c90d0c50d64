// Stand-in for the Cocos2d-x engine's activity: it lays out the GL view in a frame layout, shows a
// splash image for a while and runs "GL thread" work on the main thread. It renders nothing.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(onCreateView());
        setContentView(mFrameLayout);
        Log.i("Cocos2dxActivity", "engine started");
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /**
     * Shows the image over the game view and takes it away after ms milliseconds.
     */
    public void addSplashView(int resId, int ms) {
        final ImageView splash = new ImageView(this);
        splash.setImageResource(resId);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        mFrameLayout.addView(splash, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mFrameLayout.removeView(splash);
            }
        }, ms);
    }

    public void Exit() {
        finish();
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
