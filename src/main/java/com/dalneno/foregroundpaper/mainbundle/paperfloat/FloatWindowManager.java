/*
 * Wraps the system WindowManager to add, update and remove overlay views, turning any exception
 * into a false result after printing it. One instance is created lazily with double-checked
 * locking and keeps the WindowManager of the first Context it is given.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗管理类
 */
public class FloatWindowManager {

    private WindowManager windowManager;
    private static FloatWindowManager instance;

    private FloatWindowManager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Once the instance exists, later calls ignore their context argument.
     */
    public static final FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 添加悬浮窗
     */
    protected boolean addView(View view, WindowManager.LayoutParams param) {
        try {
            windowManager.addView(view, param);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 移除悬浮窗
     */
    protected boolean removeView(View view) {
        // A null view counts as success, as does any removal that does not throw, so
        // PaperFloatView.removeMask clears its attached flag in both cases.
        if (view != null) {
            try {
                windowManager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 更新悬浮窗
     */
    protected boolean updateView(View view, WindowManager.LayoutParams param) {
        try {
            windowManager.updateViewLayout(view, param);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
