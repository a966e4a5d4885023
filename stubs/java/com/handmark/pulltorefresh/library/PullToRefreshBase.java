/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which no
 * registry serves. Only the members the app calls. A frame that holds one refreshable view: a
 * drag down at the top of it (or up at its end) past a threshold starts a refresh in that
 * direction, as the mode allows, and tells the OnRefreshListener; onRefreshComplete ends it.
 * No header/footer art is drawn; the last-updated label is kept.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Directions a refresh may come from. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** The text of the loading header/footer. */
	public static class LoadingLayoutProxy {
		private CharSequence lastUpdatedLabel;

		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdatedLabel = label;
		}

		public CharSequence getLastUpdatedLabel() {
			return lastUpdatedLabel;
		}
	}

	private final T refreshableView;
	private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private boolean refreshing;
	private boolean showIndicator = true;
	private OnRefreshListener<T> onRefreshListener;
	private float downY;
	private Mode pulling;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view shows its first content (a pull from the start may begin). */
	protected abstract boolean isReadyForPullStart();

	/** Whether the view shows its last content (a pull from the end may begin). */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return loadingLayoutProxy;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
		if (!refreshing) {
			currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
		}
	}

	public final Mode getMode() {
		return mode;
	}

	/** The direction of the refresh under way (or last made). */
	public final Mode getCurrentMode() {
		return currentMode;
	}

	public void setShowIndicator(boolean showIndicator) {
		this.showIndicator = showIndicator;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Puts the view in the refreshing state and tells the listener, unless it refreshes already. */
	public final void setRefreshing(boolean doScroll) {
		if (!refreshing && mode != Mode.DISABLED) {
			startRefresh(mode.permitsPullFromStart() || !mode.permitsPullFromEnd() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
		}
	}

	public final void onRefreshComplete() {
		refreshing = false;
	}

	private void startRefresh(Mode direction) {
		refreshing = true;
		currentMode = direction;
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!refreshing && mode != Mode.DISABLED && mode != Mode.MANUAL_REFRESH_ONLY) {
			float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				pulling = null;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = event.getY() - downY;
				if (dy > slop && mode.permitsPullFromStart() && isReadyForPullStart()) {
					pulling = Mode.PULL_FROM_START;
				} else if (dy < -slop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
					pulling = Mode.PULL_FROM_END;
				}
				return pulling != null;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pulling == null) {
			return super.onTouchEvent(event);
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			float dy = Math.abs(event.getY() - downY);
			Mode direction = pulling;
			pulling = null;
			// a pull of at least a tenth of the view's height (or 48px when not laid out) refreshes
			if (action == MotionEvent.ACTION_UP && dy >= Math.max(48, getHeight() / 10)) {
				startRefresh(direction);
			}
		}
		return true;
	}
}
