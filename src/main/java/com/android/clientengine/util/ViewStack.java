/*
 * Tracks open ClientWebView pages as a stack whose head is the top, and tears down pages that
 * leave it. Callers push or raise pages with bringToFront and pop them with removeFromStack,
 * finishTo or clearStack. Popped views are detached and destroyed later through handler, so
 * handler and stackLayout must be set before any removal runs. All state is static, so one stack
 * is shared by the whole process.
 */
package com.android.clientengine.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.android.clientengine.view.ClientWebView;

import java.util.LinkedList;

public class ViewStack {	
	private static final String TAG = ViewStack.class.getSimpleName();
	
	public static Handler handler;
	public static RelativeLayout stackLayout;
	
	public static final int MSG_REMOVE_TOP = 8;
	public static final int MODE_FINISH_TO_STR_URI = 0;
	public static final int MODE_FINISH_TO_FINISH_URI = 1;
	public static final int MODE_CLEAR_ALL = 2;	

	/**
	 * Index 0 is the top of the stack: views are added with addFirst and read with getFirst.
	 */
	private static LinkedList<ClientWebView> viewStack = new LinkedList<ClientWebView>();
	
	private static final String ACTION_RAISE = "上浮";
	private static final String ACTION_PUSH = "入栈";
	private static final String ACTION_POP = "出栈";
	private static final String ACTION_CLEAR = "清栈";

	public static int getStackSize() {
		return viewStack.size();
	}
	
	public static void bringToFront(ClientWebView dv) {
		// Moves dv to the top if it is already stacked, and otherwise pushes it. An empty stack
		// simply gets dv as its only entry.
		if (viewStack.size() > 0) {
			int position = -1;
			if (viewStack.contains(dv)) {
				if (viewStack.remove(dv)) {
					viewStack.addFirst(dv);
					logStackChange(dv, ACTION_RAISE);
				} else {
					Logger.logInfo(TAG, dv.getClass().getSimpleName() + " 上浮失败！ 队列:" + viewStack.size());
				}
			} else {
				// contains was false, so indexOf also returns -1 here, and the path taken pushes
				// dv as the new top.
				position = viewStack.indexOf(dv);
				if (position != -1) {
					ClientWebView cachedView = viewStack.get(position);
					if (cachedView != null) {
						if (viewStack.remove(dv)) {
							viewStack.addFirst(dv);
							logStackChange(dv, ACTION_RAISE);
						} else {
							Logger.logInfo(TAG, dv.getClass().getSimpleName() + " 上浮失败！ 队列:" + viewStack.size());
						}
					} else {
						viewStack.addFirst(dv);
						logStackChange(dv, ACTION_PUSH);
					}
				} else {
					viewStack.addFirst(dv);
					logStackChange(dv, ACTION_PUSH);
				}
			}
		} else {
			viewStack.addFirst(dv);
			logStackChange(dv, ACTION_PUSH);
		}
	}
	
	public static void removeFromStack(ClientWebView dv) {
		if (viewStack != null && viewStack.size() > 0) {
			if (viewStack.remove(dv)) {
				logStackChange(dv, ACTION_POP);					
			}
		}
	}
	
	public static boolean removeTopDelayed() {
		boolean removed = false;
		// Acts only when at least two views are stacked, so this never removes the last page. The
		// top leaves the stack at once, and the view itself is sent to handler as MSG_REMOVE_TOP
		// after 1500 ms. The method returns whether that happened.
		if (viewStack != null && viewStack.size() > 1) {
			ClientWebView topView = ViewStack.peekTop();
			ViewStack.removeFromStack(topView);
			Message msg = Message.obtain();
			msg.what = MSG_REMOVE_TOP;
			msg.obj = topView;
			handler.sendMessageDelayed(msg, 1500);
			removed = true;
		}
		return removed;
	}
	
	public static void finishTo(ClientWebView dv, int mode) {
		switch (mode) {
			case MODE_FINISH_TO_STR_URI:
			case MODE_FINISH_TO_FINISH_URI:
				// Both URI modes share this path. Without a usable finish URI (empty, "undefined"
				// or "null"), views are popped down to and including the topmost one whose strURI
				// equals dv's own. Otherwise they are popped down to and including the one whose
				// strURI equals dv's finish URI. Example: with C, B, A from the top and a finish
				// URI matching B, C and B are popped and A remains.
				if (TextUtils.isEmpty(dv.getFinishStrURI())
						|| "undefined".equals(dv.getFinishStrURI()) || "null".equals(dv.getFinishStrURI())) {
					if (containsStrUri(dv)) {
						while (!dv.getStrURI().equals(peekTop().getStrURI())) {
							ClientWebView removeView = peekTop();
							removeFromStack(removeView);
							removeViewLater(removeView);
						}
						ClientWebView removeView = ViewStack.peekTop();
						removeFromStack(removeView);
						removeViewLater(removeView);
					}
				} else {
					// The contains check guarantees the loop meets a match before the stack runs
					// empty, so peekTop is not null inside it.
					if (containsFinishUri(dv)) {
						while (!dv.getFinishStrURI().equals(peekTop().getStrURI())) {
							ClientWebView removeView = peekTop();
							removeFromStack(removeView);
							removeViewLater(removeView);
						}
						ClientWebView removeView = ViewStack.peekTop();
						removeFromStack(removeView);
						removeViewLater(removeView);
					} else {
						ToastUtils.showShortToast("传来的结束标记不正确");
					}
				}
				break;
			case MODE_CLEAR_ALL:
				clearStack();
				break;
			default:
				ToastUtils.showShortToast("启动模式不正确");
				break;
		}
		// Runs for every mode, so dv always ends on top of whatever remains.
		ViewStack.bringToFront(dv);
	}
	
	private static boolean containsFinishUri(ClientWebView dv) {
		boolean contains = false;
		for (ClientWebView view : viewStack) {
			if (dv.getFinishStrURI().equals(view.getStrURI())) {
				contains = true;
				break;
			}			
		}
		return contains;
	}
	
	public static boolean containsStrUri(ClientWebView dv) {
		boolean contains = false;
		for (ClientWebView view : viewStack) {
			if (dv.getStrURI().equals(view.getStrURI())) {
				contains = true;
				break;
			}			
		}
		return contains;
	}	
	
	public static void exitApp() {
		Logger.logInfo(TAG, "退出程序");
		clearStack();
		System.exit(0);
	}
	
	public static boolean clearStack() {
		if (viewStack != null) {
			if (!viewStack.isEmpty()) {
				int size = viewStack.size();
				// Loops over the starting size because each pass removes one view.
				for (int i = 0; i < size; i++) {
					ClientWebView dv = ViewStack.peekTop();
					if (dv != null) {
						removeFromStack(dv);
						removeViewLater(dv);
						// Logged after removal, so the entry shows the new top and the reduced
						// size.
						logStackChange(dv, ACTION_CLEAR);
					}
				}
			}
		}
		return viewStack.isEmpty();
	}
	
	public static void removeViewLater(ClientWebView dv) {
		handler.post(new ViewRemover(dv));
	}
	
	/**
	 * Returns null on an empty stack.
	 */
	public static ClientWebView peekTop() {
		ClientWebView topView = null;
		if (viewStack != null) {
			if (!viewStack.isEmpty()) {
				topView = viewStack.getFirst();
			}
		}
		return topView;
	}
	
	private static void logStackChange(ClientWebView dv, String action) {
		String dvName = dv.getClass().getSimpleName();
		String topName = "null";
		int size = 0;
		if (viewStack != null) {
			size = viewStack.size();
			if (size > 0) {
				ClientWebView topView = ViewStack.peekTop();
				topName = topView.getStrURI();
			}
		}
		Logger.logInfo(TAG, new StringBuilder(action).append(":")
				.append("MainActivity: ").append(dvName)
				.append(";").append("栈顶:").append(topName)
				.append("  队列:").append(size).toString());
	}
}
