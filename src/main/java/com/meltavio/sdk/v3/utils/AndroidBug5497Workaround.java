/*
 * Keeps the content above the soft keyboard by hand. assistActivity attaches a global layout
 * listener to the first child of the content frame, so setContentView must already have run. On
 * each layout pass the visible frame height is measured; when it changes, the child's height is
 * set to the visible height while the keyboard is up or back to the full root height when it is
 * down. The listener keeps the instance alive, so nothing needs to hold the return value.
 */
package com.meltavio.sdk.v3.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏或透明状态栏的 Activity 中 adjustResize 不生效，软键盘会盖住网页输入框。
 * 这里在布局变化时按可见区域的高度调整内容视图的高度。
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always sets the height.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The first child is the activity's own layout; the content frame must already hold it.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter of the root height counts as the keyboard. Example:
            // root 1920, visible 1100, difference 820 > 480, so height becomes 1100. A 120-pixel
            // status bar stays under 480 and keeps 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            // requestLayout applies the new height; the layout pass it triggers finds the same
            // visible height and does nothing.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Visible height in window pixels, excluding what the keyboard and system bars cover.
        return r.bottom - r.top;
    }
}
