/*
 * Keeps one floating ball for the current context. init binds the context and its WindowManager,
 * and must run before showSuspensionView. Showing adds the view at the left edge a third of the
 * way down the screen and schedules mHideRunnable to switch it to its half-hidden side style after
 * 3 seconds. The touch listener drags the ball past the touch slop, snaps it to the nearer edge on
 * release and opens the user center on a plain tap. Each touch re-arms the hide delay.
 * removeSuspensionView cancels the pending hide and takes the view out.
 */
package com.meltavio.sdk.v3.suspension;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;

/**
 * 悬浮球：SuspensionView 作为游戏界面上的应用窗口（TYPE_APPLICATION，挂在 Activity 的窗口令牌上，
 * 不需要悬浮窗权限）。可拖动，松手后贴边，静置片刻后半隐藏；点击打开用户中心网页。
 */
public class SuspensionWindowUtil {
    private static final String TAG = "SuspensionWindowUtil";
    private static final int STYLE_NORMAL = 0;
    private static final int STYLE_LEFT = 1;
    private static final int STYLE_RIGHT = 2;
    private static final long HIDE_DELAY = 3000;

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile SuspensionWindowUtil mInstance;
    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private SuspensionView mSuspensionView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private SuspensionWindowUtil() {
    }

    public static SuspensionWindowUtil getInstance() {
        if (mInstance == null) {
            synchronized (SuspensionWindowUtil.class) {
                if (mInstance == null) {
                    mInstance = new SuspensionWindowUtil();
                }
            }
        }
        return mInstance;
    }

    public SuspensionWindowUtil init(Context context) {
        if (mContext != context) {
            // Runs before mWindowManager is replaced, so the old ball is removed through the
            // manager it was added to.
            removeSuspensionView();
        }
        mContext = context;
        // 对 Activity 而言这是它自己的 WindowManager，会给应用窗口填上它的令牌
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return this;
    }

    public void showSuspensionView() {
        // A second call while the ball is shown does nothing, so only one ball exists at a time.
        if (mSuspensionView != null) {
            return;
        }
        MultiLogUtil.i(TAG, "showSuspensionView");
        mSuspensionView = new SuspensionView(mContext);
        mParams = new WindowManager.LayoutParams();
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mParams.format = PixelFormat.RGBA_8888;
        // Not focusable keeps keys and the keyboard with the game. Not touch modal passes touches
        // outside the ball through to the game. No limits lets the window sit past the screen
        // edges.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.x = 0;
        mParams.y = ScreenSizeUtil.getScreenHeight(mContext) / 3;
        mSuspensionView.setOnTouchListener(new FloatTouchListener());
        mWindowManager.addView(mSuspensionView, mParams);
        // The first half-hide happens 3 seconds after showing unless a touch cancels it.
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }

    public void removeSuspensionView() {
        // Removing the pending hide first stops it from running on a view that is gone.
        mHandler.removeCallbacks(mHideRunnable);
        if (mSuspensionView != null) {
            // 宿主 Activity 销毁时窗口已被系统移除，此时只需丢弃引用
            if (mSuspensionView.getParent() != null) {
                mWindowManager.removeViewImmediate(mSuspensionView);
            }
            mSuspensionView = null;
            MultiLogUtil.i(TAG, "removeSuspensionView");
        }
    }

    private boolean isOnLeft() {
        // Compares the ball's centre with mid-screen, e.g. screen 1080, width 100, x 400: 400 + 50
        // = 450 < 540, so it counts as left.
        return mParams.x + mSuspensionView.width / 2 < ScreenSizeUtil.getScreenWidth(mContext) / 2;
    }

    private void setStyle(int style, boolean left) {
        mSuspensionView.showStyle(style);
        // x is always reset to an edge, 0 or screen width minus view width (1080 - 100 = 980), so
        // every style change also snaps the ball.
        mParams.x = left ? 0 : ScreenSizeUtil.getScreenWidth(mContext) - mSuspensionView.width;
        mWindowManager.updateViewLayout(mSuspensionView, mParams);
    }

    // 贴边后半隐藏
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSuspensionView != null) {
                // The side is worked out at run time, so a ball dragged across the screen hides on
                // its new side.
                boolean left = isOnLeft();
                setStyle(left ? STYLE_LEFT : STYLE_RIGHT, left);
            }
        }
    };

    private void openUserCenter() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mContext, SuspensionActivityWeb.class));
        intent.setAction(SupensionConfig.ACCOUNT);
        if (!(mContext instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task, or the start
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    private class FloatTouchListener implements View.OnTouchListener {
        private float downX, downY;
        private int startX, startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mHandler.removeCallbacks(mHideRunnable);
                    // Restoring the normal style snaps the ball to its edge before startX is
                    // taken, so the drag starts from the snapped spot.
                    setStyle(STYLE_NORMAL, isOnLeft());
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = mParams.x;
                    startY = mParams.y;
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
                    // Once moved is set, every later move drags, even one inside the slop, so the
                    // ball does not stick near the start point.
                    if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        moved = true;
                        // Offsets are raw screen deltas added to the start position; fractions are
                        // dropped by the int cast.
                        mParams.x = startX + (int) dx;
                        mParams.y = startY + (int) dy;
                        mWindowManager.updateViewLayout(mSuspensionView, mParams);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // After a drag the ball snaps to whichever side its centre ended on.
                    if (moved) {
                        setStyle(STYLE_NORMAL, isOnLeft());
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        openUserCenter();
                    }
                    // Every release or cancel re-arms the 3-second half-hide.
                    mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
                    break;
            }
            // Consuming every event keeps the game from seeing touches on the ball.
            return true;
        }
    }
}
