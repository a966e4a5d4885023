/*
 * Supplies view animations and entrance effects for pages and list items. A static initializer
 * loads a fixed set of animations from resources once per class load, using
 * ClientApp.currentActivity as the context, so an activity must be current when the class is first
 * used. The show and hide helpers set a view's visibility and start one of these shared instances.
 * List items slide and fade in once each, staggered by position, using rootHeight and viewHeight,
 * which RootHeightListener and ViewHeightListener write from pre-draw callbacks. bindView or
 * initShownItems must run before showItemOnce, which reads shownItems directly.
 */
package com.android.clientengine.util;

import android.content.Context;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.android.clientengine.ClientApp;
import com.bradenia.dafy.c2c.R;

import java.util.ArrayList;
import java.util.List;

/**
 * view的工具类，用于生成页面元素动画
 */
public class ViewUtils
{
	private static Animation leftInAnimation;
	private static Animation leftOutAnimation;
	private static Animation topInAnimation;
	private static Animation topOutAnimation;
	private static Animation rightInAnimation;
	private static Animation rightOutAnimation;
	private static Animation bottomInAnimation;
	private static Animation bottomOutAnimation;

	private static Animation fadeInAnimation;
	private static Animation fadeOutAnimation;
	private static Animation rotate20Animation;
	private static Animation fadeInAlphaLayerAnimation;

	private static Vibrator vibrator;
	private static Animation shakeAnimation;
	private static AlphaAnimation alphaAnimation;
	private static TranslateAnimation slideAnimation;

	private static RotateAnimation rotateAnimation;

	/**
	 * Measured height of targetView, written by RootHeightListener. It stays 0 until the first
	 * pre-draw after bindView.
	 */
	static int rootHeight;
	private static Animation defaultHideAnimation;
	private static Animation rotate360Animation;

	private static Context context;

	/**
	 * 设置关联的Context，每次初始化页面的时候都需要进行设置
	 * 
	 * @param context
	 */
	public static void setContext(Context context)
	{
		ViewUtils.context = context;
	}

	public static Animation getLeftInAnimation()
	{
		return leftInAnimation;
	}

	public static Animation getLeftOutAnimation()
	{
		return leftOutAnimation;
	}

	public static Animation getTopInAnimation()
	{
		return topInAnimation;
	}

	public static Animation getTopOutAnimation()
	{
		return topOutAnimation;
	}

	public static Animation getRightInAnimation()
	{
		return rightInAnimation;
	}

	public static Animation getRightOutAnimation()
	{
		return rightOutAnimation;
	}

	public static Animation getBottomInAnimation()
	{
		return bottomInAnimation;
	}

	public static Animation getBottomOutAnimation()
	{
		return bottomOutAnimation;
	}

	public static Animation getFadeInAnimation()
	{
		return fadeInAnimation;
	}

	public static Animation getFadeOutAnimation()
	{
		return fadeOutAnimation;
	}

	public static Animation getRotate20Animation()
	{
		return rotate20Animation;
	}

	public static Animation getRotate360Animation()
	{
		return rotate360Animation;
	}

	private static int initCount;

	// 初始化所有动画
	static
	{
		initCount++;

		System.out.println("ViewUtils被第" + initCount + "次初始化");
		// The animations are loaded with whatever activity is current at class load. Later
		// setContext calls do not reload them.
		context = ClientApp.currentActivity;
		leftInAnimation = AnimationUtils.loadAnimation(context, R.anim.z2_left_in);
		leftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.z2_left_out);
		topInAnimation = AnimationUtils.loadAnimation(context, R.anim.z2_top_in);
		topOutAnimation = AnimationUtils.loadAnimation(context, R.anim.z2_top_out);
		rightInAnimation = AnimationUtils.loadAnimation(context, R.anim.z2_right_in);
		rightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.z2_right_out);
		bottomInAnimation = AnimationUtils.loadAnimation(context, R.anim.z2_bottom_in);
		bottomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.z2_bottom_out);
		fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.z2_fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.z2_fade_out);
		rotate20Animation = AnimationUtils.loadAnimation(context, R.anim.z2_rotate_20);
		rotate360Animation = AnimationUtils.loadAnimation(context, R.anim.z2_rotate_360);
		fadeInAlphaLayerAnimation = AnimationUtils.loadAnimation(context, R.anim.z2_fade_in_alpha_layer);
	}
	/**
	 * Duration shared by the slide and the fade of item entrance animations.
	 */
	private final static long ANIMATION_DURATION_MS = 500;
	/** 记录已经显示过动画的项目 */
	private static List<Integer> shownItems;

	private static ViewTreeObserver observer;
	/** 监听高度的View */
	static View targetView;

	/**
	 * Height of one list item, written by ViewHeightListener. A value of 0 means not yet measured,
	 * which turns off staggering.
	 */
	static int viewHeight;
	private static AnimationSet animationSet;
	private static Context lastContext;

	/**
	 * 为某一view绑定一个容器，将以此容器作为测量数值
	 * 
	 * @param view
	 */
	public static void bindView(View view)
	{
		// Storing the view first lets registerRootHeightListener attach to it. shownItems is reset
		// so every item animates again for the new container.
		targetView = view;
		initShownItems();
		registerRootHeightListener();
	}

	/**
	 * 初始化或者重置已经显示过的项目
	 */
	public static void initShownItems()
	{

		shownItems = new ArrayList<Integer>();
	}

	public static void clearShownItems()
	{

		shownItems = null;
	}

	/**
	 * 测量容器高度
	 */
	public static void registerRootHeightListener()
	{

		if (targetView != null)
		{
			observer = targetView.getViewTreeObserver();
			// The listener stays registered and updates rootHeight on every pre-draw of the
			// target's tree.
			observer.addOnPreDrawListener(new RootHeightListener());
		}
	}

	public static void observeViewHeight(Context context, View view)
	{

		// Height is measured again on the first call, when the context's class simple name differs
		// from the last one seen, or while viewHeight is still unset. Otherwise the earlier
		// measurement is reused.
		if (lastContext == null || !lastContext.getClass().getSimpleName().equals(context.getClass().getSimpleName()) || viewHeight <= 0)
		{
			if (view != null)
			{
				observer = view.getViewTreeObserver();
				observer.addOnPreDrawListener(new ViewHeightListener(view));
			}
		}
	}

	/**
	 * view抖动一次并振动，可选地提示一条消息
	 * 
	 * @param context
	 * @param view
	 * @param msg
	 */
	public static void shakeView(Context context, View view, String msg)
	{
		// Loads a fresh shake animation on each call and vibrates for 100 ms. For an EditText it
		// turns focus back on and puts the caret after the last character. A null msg skips the
		// toast.
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.z2_df_view_shake);
		view.startAnimation(shakeAnimation);
		vibrator.vibrate(100);
		if (view instanceof EditText)
		{
			view.setFocusable(true);
			view.setEnabled(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();
			Editable editable = ((EditText) view).getText();
			Selection.setSelection(editable, editable.length());
		}
		if (msg != null)
			ToastUtils.showLongToast(context, msg);
	}

	/**
	 * 每个项目只显示一次动画效果
	 * 
	 * @param position
	 * @param view
	 */
	public static void showItemOnce(Context context, final int position, final View view)
	{

		// Positions already in shownItems are skipped, so each position animates once until
		// initShownItems resets the list. lastContext is set after observeViewHeight, so that call
		// still compares against the previous page.
		if (!shownItems.contains(position))
		{
			shownItems.add(position);
			observeViewHeight(context, view);
			lastContext = context;
			startItemAnimation(context, position, view);
		}
	}

	public static void startItemAnimation(Context context, final int position, final View view)
	{
		animationSet = new AnimationSet(true);

		// Offsets are relative to the view's own size: y moves from one full view height below its
		// place up to its place, and x stays unchanged.
		slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		slideAnimation.setDuration(ANIMATION_DURATION_MS);

		alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(ANIMATION_DURATION_MS);

		if (rootHeight > 0 && viewHeight > 0)
		{
			// Integer division gives how many whole items fit in the container. Example:
			// rootHeight 1000 and viewHeight 300 give 3, so positions 0 to 3 start 0, 50, 100 and
			// 150 ms late, and position 4 onward start at once.
			long canSeeItemCount = rootHeight / viewHeight;
			Logger.infoByContext(context, "canSeeItemCount = " + canSeeItemCount);
			if (position < canSeeItemCount + 1)//第一屏内的才延迟，否则都不延迟。
			{
				animationSet.setStartOffset(position * 50);
			}
		}
		animationSet.addAnimation(slideAnimation);
		animationSet.addAnimation(alphaAnimation);
		// Keeps the final, fully visible position after the animation ends instead of snapping
		// back.
		animationSet.setFillAfter(true);
		view.startAnimation(animationSet);
	}

	/**
	 * 旋转某个view相对自己的中心
	 * 
	 * @param seconds
	 * @param view
	 */
	public static void rotateView(int seconds, final View view)
	{

		// One full turn about the view's center. seconds is converted to milliseconds, so 2 gives
		// 2000 ms.
		rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(seconds * 1000L);

		view.startAnimation(rotateAnimation);
		rotateAnimation = null;
	}

	public static void showLeftIn(View view)
	{
		applyVisibility(view, View.VISIBLE, leftInAnimation);
	}

	public static void showTopIn(View view)
	{
		applyVisibility(view, View.VISIBLE, topInAnimation);
	}

	public static void showRightIn(View view)
	{
		applyVisibility(view, View.VISIBLE, rightInAnimation);
	}

	public static void showBottomIn(View view)
	{
		applyVisibility(view, View.VISIBLE, bottomInAnimation);
	}

	public static void hideLeftOut(View view)
	{
		applyVisibility(view, View.GONE, leftOutAnimation);
	}

	public static void hideTopOut(View view)
	{
		applyVisibility(view, View.GONE, topOutAnimation);
	}

	public static void hideRightOut(View view)
	{
		applyVisibility(view, View.GONE, rightOutAnimation);
	}

	public static void hideBottomOut(View view)
	{
		applyVisibility(view, View.GONE, bottomOutAnimation);
	}

	public static void showFadeInAlpha(View view)
	{
		applyVisibility(view, View.VISIBLE, fadeInAlphaLayerAnimation);
	}

	public static void hideWithDefault(View view)
	{
		applyVisibility(view, View.GONE, defaultHideAnimation);
	}

	public static void showRotate20(View currentView)
	{
		applyVisibility(currentView, View.VISIBLE, rotate20Animation);
	}

	public static void showRotate360(View currentView)
	{
		applyVisibility(currentView, View.VISIBLE, rotate360Animation);
	}

	/**
	 * apply the visibility for the view and give it an animation for showing up
	 * or disappearing
	 * 
	 * @param view
	 *            the main view you need change visibility
	 * @param visible
	 *            choose from view.GONE or view.VISIBLE
	 */
	private static void applyVisibility(View view, int visible, Animation containerAnimation)
	{
		// A null view is ignored. A null animation only changes visibility.
		if (view != null)
		{
			view.setVisibility(visible);
			if (containerAnimation != null)
			{
				view.startAnimation(containerAnimation);
			}
		}
	}

}
