package com.bradenia.dafy.c2c.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bradenia.dafy.c2c.R;

/**
 * The "no data" views of lists and pages (layout empty_layout: picture, message, optional
 * button), and the placeholder behind a banner pager that has no pages yet.
 */
public class EmptyViewFactory {

	/** An empty view on the screen in front. */
	public static View create(String message) {
		return createEmptyView(AppManager.currentContext(), message, null, null);
	}

	public static View createEmptyView(Context context, String message) {
		return createEmptyView(context, message, null, null);
	}

	/** A null button text leaves the button out. */
	public static View createEmptyView(Context context, String message, String button,
			View.OnClickListener listener) {
		View emptyView = View.inflate(context, R.layout.empty_layout, null);
		((TextView) emptyView.findViewById(R.id.df_empty_layout_message)).setText(message);
		TextView actionButton = (TextView) emptyView.findViewById(R.id.df_empty_layout_button);
		if (button != null) {
			actionButton.setText(button);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setOnClickListener(listener);
		} else {
			actionButton.setVisibility(View.GONE);
		}
		return emptyView;
	}

	/** The pager shows a plain placeholder until its pages cover it. */
	public static void initPager(ViewPager pager) {
		bindEmptyView(pager);
	}

	public static void bindEmptyView(ViewPager pager) {
		if (pager != null) {
			pager.setBackgroundColor(Color.LTGRAY);
		}
	}

	public static boolean isVisible(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}
}
