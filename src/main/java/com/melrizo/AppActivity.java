/*
 * Hosts the Cocos2d-x game activity and forwards Android lifecycle callbacks to the GameMixSdk
 * singleton, each after the matching super call. onCreate instead wires up the bridge layer: it
 * keeps the screen on, shows a splash image when the frame layout exists, then initialises
 * BridgeEntry and runs the modules' onCreate. Exit is likewise routed to the modules by name, so
 * shutdown behaviour depends on whichever modules PluginConfig.xml loads. onCreateView supplies
 * the GL surface with a fixed EGL configuration.
 */
package com.melrizo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.game.mix.sdk.sdk.GameMixSdk;
import com.melrizo.bridge.BridgeEntry;
import com.melrizo.bridge.module.ModuleManager;
import com.melrizo.main.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * 游戏入口Activity,监听游戏生命周期事件,处理游戏配置和回调
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * 重写退出方法,调用模块管理器中的Exit方法
     */
    @Override
    public void Exit() {
        // Hands the exit request to ModuleManager by method name with no super call, so what exit
        // does depends entirely on the modules loaded during onCreate.
        ModuleManager.getInstance().invokeMethodInModulesByName("Exit");
    }

    /**
     * 接收Activity结果回调,转发给GameMixSdk处理
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的Intent数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameMixSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 配置改变回调(如屏幕旋转、语言切换),转发给GameMixSdk
     * @param newConfig 新的配置信息
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameMixSdk.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * 游戏启动时调用,初始化游戏环境
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("srtt_game", "AppActivity_onCreate");
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (mFrameLayout != null) {
            // Only shown when mFrameLayout is non-null after super.onCreate; otherwise the game
            // starts without a splash, and the image and the 6000 argument are passed through
            // unchanged.
            addSplashView(R.mipmap.splash, 6000);
        }
        // Loads the modules of PluginConfig.xml into ModuleManager. onCreate goes to the
        // modules, not to GameMixSdk, unlike the other lifecycle callbacks.
        BridgeEntry.init(this);
        ModuleManager.getInstance().invokeMethodInModulesByName("onCreate");
    }

    /**
     * 创建GL视图,配置EGL参数
     * @return 配置好的Cocos2dxGLSurfaceView实例
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // 设置EGL颜色缓冲区格式
         glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
         return glSurfaceView;
    }

    /**
     * 游戏销毁时调用,释放资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameMixSdk.getInstance().onDestroy();
    }

    /**
     * 接收新的Intent回调,转发给GameMixSdk
     * @param intent 新的Intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameMixSdk.getInstance().onNewIntent(intent);
    }

    /**
     * 游戏暂停时调用
     */
    @Override
    public void onPause() {
        super.onPause();
        // Unlike onStart, onStop and onRestart, pause and resume also pass this activity to the
        // SDK.
        GameMixSdk.getInstance().onPause(this);
    }

    /**
     * 游戏重启时调用
     */
    @Override
    public void onRestart() {
        super.onRestart();
        GameMixSdk.getInstance().onRestart();
    }

    /**
     * 游戏恢复运行时调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        GameMixSdk.getInstance().onResume(this);
    }

    /**
     * 游戏开始运行时调用
     */
    @Override
    public void onStart() {
        super.onStart();
        GameMixSdk.getInstance().onStart();
    }

    /**
     * 游戏停止运行时调用
     */
    @Override
    public void onStop() {
        super.onStop();
        GameMixSdk.getInstance().onStop();
    }
}
