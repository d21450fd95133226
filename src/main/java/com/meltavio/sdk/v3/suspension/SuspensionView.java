/*
 * Draws the floating gift button as a bitmap scaled to dp sizes, with a red dot while
 * HandV3AppConfig.Notice_Content is non-empty. Each constructor loads the full-size icon through
 * init, showStyle swaps the icon and width for the docked and hidden states, and onMeasure reports
 * whatever width and height were set last.
 */
package com.meltavio.sdk.v3.suspension;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.v3.config.HandV3AppConfig;

public class SuspensionView extends View {
    /**
     * LEFT and RIGHT are the docked styles for showStyle, 3 is the hidden style, and any other
     * value restores the full icon.
     */
    private final int LEFT = 1;
    private final int RIGHT = 2;
    public int width;
    public int height;
    /**
     * The full icon is FIXED_SIZE dp square; HIDE_SIZE changes only the width in the docked and
     * hidden styles.
     */
    private float FIXED_SIZE = 45;//正常大小dp值(单位)

    private float HIDE_SIZE = 23f;//隐藏大小dp值(单位)

    private Bitmap bitmap;
    private Paint mRedDotPaint;
    private String TAG = "=======";

    public SuspensionView(Context context) {
        super(context);
        init();
    }

    public SuspensionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuspensionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        Bitmap original = BitmapFactory.decodeResource(getResources(), AppUtil.getIdByName("hand_gift_icon", "mipmap", this.getContext().getPackageName(), this.getContext()));
        width = ScreenSizeUtil.dp2px(FIXED_SIZE);
        height = ScreenSizeUtil.dp2px(FIXED_SIZE);
        bitmap = Bitmap.createScaledBitmap(original, width, height, true);//修改一下大小
    }

    public void showStyle(int style) {
        int dp;
        String iconName;
        if (style == LEFT) {
            dp = ScreenSizeUtil.dp2px(HIDE_SIZE);
            Log.e(TAG, "LEFT: " + dp);
            iconName = "hand_gift_icon_left";
        } else if (style == RIGHT) {
            dp = ScreenSizeUtil.dp2px(HIDE_SIZE);
            Log.e(TAG, "RIGHT: " + dp);
            iconName = "hand_gift_icon_right";
        } else if (style == 3) {
            dp = ScreenSizeUtil.dp2px(HIDE_SIZE);
            Log.e(TAG, "隐藏: " + dp);
            iconName = "hand_icon_hide";
        } else {
            dp = ScreenSizeUtil.dp2px(FIXED_SIZE);
            iconName = "hand_gift_icon";
        }
        Bitmap original = BitmapFactory.decodeResource(getResources(), AppUtil.getIdByName(iconName, "mipmap", this.getContext().getPackageName(), this.getContext()));
        width = dp;
        // Height stays at FIXED_SIZE in every style, so a docked icon becomes a strip 23 dp wide
        // and 45 dp tall.
        height = ScreenSizeUtil.dp2px(FIXED_SIZE);
        bitmap = Bitmap.createScaledBitmap(original, width, height, true);//修改一下大小
        // invalidate only redraws; the new width reaches onMeasure at the next layout pass.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports the bitmap size.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is rebuilt on every draw, and its color is looked up by resource name.
        mRedDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRedDotPaint.setColor(getContext().getResources().getColor(AppUtil_OuterAccess.getIdByName("hand_v3_red_text_color", "color", this.getContext().getPackageName(), this.getContext())));
        float centerX = this.getWidth() / 2f;
        float centerY = this.getHeight() / 2f;
        // The dot's centre sits 15 px in from the bitmap's top-left corner with a radius of 15 px,
        // so the circle touches the bitmap's top and left edges.
        float dotX = centerX - bitmap.getWidth() / 2f + 15f;
        float dotY = centerY - bitmap.getHeight() / 2f + 15f;
        canvas.drawBitmap(bitmap, centerX - (bitmap.getWidth() / 2f), centerY - (bitmap.getHeight() / 2f), null);
        // The dot shows only while Notice_Content is non-empty; opening a page through
        // loadUrlWebview clears the text, so the dot goes away at the next draw.
        if (!HandV3AppConfig.Notice_Content.equals("") && !TextUtils.isEmpty(HandV3AppConfig.Notice_Content))
            canvas.drawCircle(dotX, dotY, 15, mRedDotPaint);
    }
}
