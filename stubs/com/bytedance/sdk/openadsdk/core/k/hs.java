/* Stand-in for the ad SDK's gesture record: what the touch listener writes about one gesture (down point,
   extremes, times, device data, click flag) and the last record per masked action. */
package com.bytedance.sdk.openadsdk.core.k;

import android.util.SparseArray;

public class hs {
    public int downX;
    public int downY;
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;
    public long downTime;
    public long upTime;
    public int deviceId;
    public int toolType;
    public int source;
    public boolean isClick;
    private final SparseArray<com.bytedance.sdk.openadsdk.core.ey.gf.sl> records = new SparseArray<>();

    /** Down raw x: starts the x extremes there. */
    public void sl(float x) {
        minX = x;
        maxX = x;
    }

    /** Down raw y: starts the y extremes there. */
    public void ey(float y) {
        minY = y;
        maxY = y;
    }

    /** Raw x of a move or up: widens the x extremes. */
    public void g(float x) {
        minX = Math.min(minX, x);
        maxX = Math.max(maxX, x);
    }

    /** Raw y of a move or up: widens the y extremes. */
    public void gf(float y) {
        minY = Math.min(minY, y);
        maxY = Math.max(maxY, y);
    }

    public float m() {
        return minX;
    }

    public float e() {
        return maxX;
    }

    public float f() {
        return minY;
    }

    public float z() {
        return maxY;
    }

    public void o(int x) {
        downX = x;
    }

    public void d(int y) {
        downY = y;
    }

    public void sl(long time) {
        downTime = time;
    }

    public void ey(long time) {
        upTime = time;
    }

    public void g(int id) {
        deviceId = id;
    }

    public void ey(int type) {
        toolType = type;
    }

    public void gf(int src) {
        source = src;
    }

    public void sl(boolean click) {
        isClick = click;
    }

    /** The last touch record per masked action. */
    public SparseArray<com.bytedance.sdk.openadsdk.core.ey.gf.sl> hs() {
        return records;
    }
}
