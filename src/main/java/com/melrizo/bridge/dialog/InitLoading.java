/*
 * Shows one non-cancelable loading dialog over the current activity and closes it on request. A
 * single shared instance holds a weak reference to the activity most recently passed to
 * getInstance, so callers fetch it with their current activity before calling show. show and close
 * share a lock, so the dialog field is created, updated and cleared by one caller at a time; a
 * second show while the dialog is visible only replaces its text.
 */
package com.melrizo.bridge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class InitLoading {
    
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile InitLoading instance;
    private WeakReference<Activity> activityRef; // 弱引用Activity
    private Dialog loadingDialog; // 加载框实例
    private final Object lock = new Object(); // 同步锁

    // 私有构造函数，初始化Activity弱引用
    private InitLoading(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * 获取 InitLoading 实例（单例）
     * @param activity 当前的 Activity
     * @return InitLoading 实例
     */
    public static InitLoading getInstance(Activity activity) {
        // 双重检查锁定确保单例的线程安全
        if (instance == null) {
            // The first call's activity goes to the constructor; every later call only swaps the
            // weak reference, so show targets the activity from the latest getInstance call.
            synchronized (InitLoading.class) {
                if (instance == null) {
                    instance = new InitLoading(activity);
                }
            }
        } else {
            // 如果Activity变更，更新弱引用
            instance.setActivity(activity);
        }
        return instance;
    }

    /**
     * 设置 Activity 的弱引用
     * @param activity 当前的 Activity
     */
    private void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * 关闭加载框
     */
    public void close() {
        synchronized (lock) {
            // Dismissal errors are logged rather than thrown, and the field is cleared either way,
            // so the next show builds a fresh dialog.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    Log.e("InitLoading", "关闭加载框异常", e);
                }
            }
            // 清理引用，帮助GC
            loadingDialog = null;
        }
    }


    /**
     * 判断加载框是否正在显示
     * @return true - 显示中，false - 未显示
     */
    public boolean isShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 显示加载框（默认文本）
     */
    public void show() {
        show("加载中...");
    }

    /**
     * 显示加载框（自定义文本）
     * @param message 自定义的显示信息
     */
    public void show(String message) {
        Log.i("InitLoading","开始显示加载框");
        synchronized (lock) {
            // 获取 Activity，检查是否存活
            Activity activity = (activityRef != null) ? activityRef.get() : null;
            // A collected reference, or an activity that is finishing or destroyed, ends the call
            // without showing anything, as attaching a dialog to a dead activity's window fails.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                Log.e("InitLoading", "Activity 无效，不能显示 Dialog");
                return;
            }
            
            Log.i("InitLoading","显示加载框: " + message);

            // 如果加载框已经显示，则更新文本信息
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // View IDs are looked up by resource name at runtime; for example show("A")
                // followed by show("B") while visible leaves one dialog reading "B".
                View messageView = loadingDialog.findViewById(InitGetIDUtils.getId(activity, "tv_message"));
                if (messageView instanceof TextView) {
                    ((TextView) messageView).setText(message);
                }
                Log.i("InitLoading","加载框已经显示");
                return;
            }

            // 初始化加载框并显示
            try {
                // If any step below throws, loadingDialog may stay assigned but not showing; the
                // next show then sees isShowing false and builds a new one.
                loadingDialog = new Dialog(activity);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The transparent window background leaves only the inflated layout visible.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.setCancelable(false);

                // 加载布局
                View loadingView = LayoutInflater.from(activity).inflate(
                        InitGetIDUtils.getLayoutId(activity, "dialog_loading"), null);

                // 设置自定义加载文字
                ProgressBar progressBar = loadingView.findViewById(InitGetIDUtils.getId(activity, "progress_bar"));
                TextView messageTextView = loadingView.findViewById(InitGetIDUtils.getId(activity, "tv_message"));
                messageTextView.setText(message);

                // 设置到Dialog容器
                loadingDialog.setContentView(loadingView);
                // 显示Dialog
                loadingDialog.show();
            } catch (Exception e) {
                Log.e("InitLoading", "加载框显示失败", e);
            }
        }
    }
}
