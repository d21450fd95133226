/*
 * Turns touch events on a view into a shared gesture record and routes clicks to the abstract
 * sl(View, hs). onTouch writes raw coordinates, times, device data and a flag into gesture. On up
 * or cancel, an ey component from the component list and a dynamic-layout helper get to claim the
 * event first. Each unclaimed event leaves an sl record of type, size, pressure and time in
 * gesture.
 */
package com.bytedance.sdk.openadsdk.core.ey;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.sdk.openadsdk.core.ey.sl.ey;
import com.bytedance.sdk.openadsdk.core.j.z;
import com.bytedance.sdk.openadsdk.core.k.hs;
import com.bytedance.sdk.openadsdk.core.lz.pn;
import com.bytedance.sdk.openadsdk.core.zo;

/**
 * Base touch and click listener. It records the gesture's geometry and timing into gesture, and
 * any click is routed to sl(View, hs), which subclasses implement.
 */
public abstract class gf implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Used by the move and up checks; it stays 8 when the platform slop can't be read, since the
	 * exception is swallowed.
	 */
	protected static int touchSlop = 8;
	static {
		try {
			if (ViewConfiguration.get(zo.getContext()) != null) {
				touchSlop = ViewConfiguration.get(zo.getContext()).getScaledTouchSlop();
			}
		} catch (Exception e) {
			
		}
	}
	protected hs gesture = new hs();
	/**
	 * These counters are static, so every instance of this listener shares them; each ACTION_DOWN
	 * resets them.
	 */
	private static long downTime;
	private static float movedX;
	private static float movedY;
	private static float lastX;
	private static float lastY;
	protected final Context context;
	protected final com.bytedance.sdk.openadsdk.core.ey.sl.gf components = new com.bytedance.sdk.openadsdk.core.ey.sl.gf(); //组件列表

	public gf(Context context) {
		if (context == null) {
			this.context = zo.getContext();
		} else {
			this.context = context;
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks reach sl(view, gesture) only while z.sl() returns true.
		if (!z.sl()) return;
		sl(view, gesture);
	}

	/**
	 * 触摸事件
	 */
	@Override
	public boolean onTouch(final View view, final MotionEvent motionEvent) {
		gesture.g(motionEvent.getDeviceId());
		gesture.ey(motionEvent.getToolType(0));
		gesture.gf(motionEvent.getSource());

		sl record = null;
		int type = -1;
		switch (motionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// reset data
				gesture.o((int) motionEvent.getRawX());
				gesture.d((int) motionEvent.getRawY());
				gesture.sl(motionEvent.getRawX());
				gesture.ey(motionEvent.getRawY());
				gesture.sl(System.currentTimeMillis());
				gesture.ey(motionEvent.getToolType(0));
				gesture.g(motionEvent.getDeviceId());
				gesture.gf(motionEvent.getSource());

				downTime = System.currentTimeMillis();
				// each gesture sums its own movement from where it went down
				movedX = 0;
				movedY = 0;
				lastX = motionEvent.getX();
				lastY = motionEvent.getY();

				gesture.sl(true);
				pn.sl(motionEvent);
				type = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				//累积移动的距离
				movedX += Math.abs(motionEvent.getX() - lastX);
				movedY += Math.abs(motionEvent.getY() - lastY);
				lastX = motionEvent.getX();
				lastY = motionEvent.getY();
				// 是否点击/长按
				long downDuration = System.currentTimeMillis() - downTime;
				//记录最大最小坐标
				gesture.g(motionEvent.getRawX());
				gesture.gf(motionEvent.getRawY());

				//如果手指从按下到抬起时移动范围超过touchSlop，则不认为是点击，避免响应快速滑动
				if (Math.abs(gesture.m() - gesture.e()) >= touchSlop
						|| Math.abs(gesture.f() - gesture.z()) >= touchSlop) {
					gesture.sl(false);
				}

				//按下时间超过一定值，非点击
				if (downDuration > 200 && (movedX > touchSlop || movedY > touchSlop)) {//移动距离超过一定值，非点击事件,滑动
					type = 1;
				} else {
					type = 2;
				}
				break;
			case MotionEvent.ACTION_UP:
				//记录最大最小坐标
				gesture.g(motionEvent.getRawX());
				gesture.gf(motionEvent.getRawY());
				//如果手指从按下到抬起时移动范围超过touchSlop，则不认为是点击。
				if (Math.abs(gesture.m() - gesture.e()) >= touchSlop
						|| Math.abs(gesture.f() - gesture.z()) >= touchSlop) {
					gesture.sl(false);
				}
				gesture.ey(System.currentTimeMillis());
				Context context = this.context;
				if (context == null) {
					context = zo.getContext();
				}

				//若需处理组件事件，则优先通知组件处理事件，如组件处理了该事件则屏蔽默认行为
				ey component = sl(ey.class);
				if (component != null) {
					component.sl(gesture);
				}
				// When the helper accepts the view, it alone decides the result; returning true
				// consumes the event, so the view's own click handling does not also fire onClick.
				if (com.bytedance.sdk.component.adexpress.dynamic.ey.sl.sl(view)) { //动态渲染点击区域逻辑
					if (com.bytedance.sdk.component.adexpress.dynamic.ey.sl.sl(view, gesture.m(), gesture.f(), gesture.e(), gesture.z())) {
						return false;
					}
					if (com.bytedance.sdk.component.adexpress.dynamic.ey.sl.ey(view)) { //响应点击事件
						sl(view, gesture);
					}
					return true;
				} else {
					//其余情况交由组件，按父 view 处理该触摸
					if (component != null) {
						Point origin = new Point((int) gesture.m(), (int) gesture.f());
						boolean handled = false;
						// The parent is offered the up point only when the component's check on
						// the view fails; a true result consumes the event and skips the record
						// below.
						if (view != null && !component.sl(view, context)) {
							handled = component.sl((View)view.getParent(), origin);
						}
						if (handled) {
							return true;
						}
					}
				}
				// Falling through returns false, so the view's normal touch handling can still
				// deliver onClick.
				type = 3;
				break;
			case MotionEvent.ACTION_CANCEL:
				//动态渲染的点击区域在取消时仍响应点击
				if (com.bytedance.sdk.component.adexpress.dynamic.ey.sl.sl(view)
						&& com.bytedance.sdk.component.adexpress.dynamic.ey.sl.ey(view)) {
					// Posted so it runs after this event, and skipped if the view is no longer
					// shown by then; returning true also skips the record below.
					view.post(new Runnable() {
						@Override
						public void run() {
							if (view.isShown()) {
								gf.this.sl(view, gesture);
							}
						}
					});
					return true;
				}
				type = 4;
				break;
		}
		// Also reached for unlisted actions, such as pointer down, with type -1.
		record = new sl(type, motionEvent.getSize(), motionEvent.getPressure(), System.currentTimeMillis());
		gesture.hs().put(motionEvent.getActionMasked(), record);
		return false;
	}

	/**
	 * Receives each accepted click together with the shared gesture object.
	 */
	protected abstract void sl(View view, hs data);

	public void sl(com.bytedance.sdk.openadsdk.core.k.zo event) {

	}

	/**
	 * 根据 class 获取已添加的 component
	 * @param clazz component's clazz
	 * @param <T> component's type
	 * @return component
	 */
	public <T extends com.bytedance.sdk.openadsdk.core.ey.sl.sl> T sl(Class<T> clazz) {
		return components.sl(clazz);
	}

	public void g() {

	}

	public void o(int motionEvent) {

	}

	public void gf() {

	}

	/**
	 * One event's record: the type code, touch size, pressure and time in milliseconds, as filled
	 * at the end of onTouch.
	 */
	public static class sl {

		/**
		 * 上报数据类型
		 * -1 其他
		 * 0 down
		 * 1 move（滑动）
		 * 2 move（未滑动）
		 * 3 up
		 * 4 cancel
		 */
		public int sl = -1;
		public double ey = -1;
		public double g = -1;
		public long gf = -1;

		public sl(int action, double size, double pressure, long time) {
			this.sl = action;
			this.ey = size;
			this.g = pressure;
			this.gf = time;
		}
	}
}
