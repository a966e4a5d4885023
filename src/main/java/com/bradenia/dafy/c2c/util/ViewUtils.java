/*
 * Shared view animations and list-item entry effects. A static initializer loads a fixed set of
 * Animation resources once from C2cApp.appContext, so that context must exist before the class is
 * first touched. The getters and the show and hide helpers hand out these same instances, so many
 * views share one Animation object. For list items, attachView or initItemList must run before
 * animateItemIn, which records each item id once and starts a staggered slide-and-fade. The
 * stagger uses the package-level visible and item heights when both are positive. shakeInvalidView
 * flags a bad input with an animation, a vibration and an optional toast.
 */
package com.bradenia.dafy.c2c.util;

import com.android.clientengine.util.ToastUtils;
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

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

	/**
	 * Package-level view and heights: visibleHeight and itemHeight drive the stagger in
	 * animateItemSlide, and itemHeight also decides whether attachPreDrawAnimation registers a
	 * listener.
	 */
	static View containerView;
	static int visibleHeight;
	static int itemHeight;

	/**
	 * Context of the last animateItemIn call, compared by class simple name in
	 * attachPreDrawAnimation.
	 */
	private static Context appContext;
	// 让动画正常显示完毕的时间长度
	static private final long ANIMATION_DURATION = 500;
	/**
	 * Counts static initializations for the log line.
	 */
	private static int initCount;
	private static Vibrator vibrator;

	/**
	 * Ids that have already animated; null until initItemList runs, and null again after
	 * clearItemList.
	 */
	private static List<Integer> animatedItemIds;

	/**
	 * Set by the initializer to C2cApp.appContext and overwritten by setContext.
	 */
	private static Context context;
	private static ViewTreeObserver treeObserver;
	
	private static Animation shakeAnimation;
	private static TranslateAnimation slideAnimation;
	private static AlphaAnimation alphaAnimation;
	private static RotateAnimation rotateAnimation;
	private static AnimationSet itemAnimationSet;
	private static Animation hideAnimation;

	private static Animation leftInAnimation, leftOutAnimation;

	private static Animation topInAnimation, topOutAnimation;

	private static Animation rightInAnimation, rightOutAnimation;

	private static Animation bottomInAnimation, bottomOutAnimation;

	private static Animation fadeInAnimation, fadeOutAnimation;

	private static Animation rotate20Animation, rotate360Animation;

	private static Animation fadeInAlphaLayerAnimation;

	public static void setContext(Context context) {
		ViewUtils.context = context;
	}

	public static Animation getLeftInAnimation() {
		return leftInAnimation;
	}

	public static Animation getLeftOutAnimation() {
		return leftOutAnimation;
	}

	public static Animation getTopInAnimation() {
		return topInAnimation;
	}

	public static Animation getTopOutAnimation() {
		return topOutAnimation;
	}

	public static Animation getRightInAnimation() {
		return rightInAnimation;
	}

	public static Animation getRightOutAnimation() {
		return rightOutAnimation;
	}

	public static Animation getBottomInAnimation() {
		return bottomInAnimation;
	}

	public static Animation getBottomOutAnimation() {
		return bottomOutAnimation;
	}

	public static Animation getFadeInAnimation() {
		return fadeInAnimation;
	}

	public static Animation getFadeOutAnimation() {
		return fadeOutAnimation;
	}

	public static Animation getRotate20Animation() {
		return rotate20Animation;
	}

	public static Animation getRotate360Animation() {
		return rotate360Animation;
	}

	static {
		initCount++;
		System.out.println("ViewUtils被第" + initCount + "次初始化");
		// Loading happens only here at class initialization, so a later setContext does not reload
		// these animations.
		context = C2cApp.appContext;
		leftInAnimation = AnimationUtils.loadAnimation(context, R.anim.left_in);
		leftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.left_out);

		topInAnimation = AnimationUtils.loadAnimation(context, R.anim.top_in);
		topOutAnimation = AnimationUtils.loadAnimation(context, R.anim.top_out);

		rightInAnimation = AnimationUtils.loadAnimation(context, R.anim.right_in);
		rightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.right_out);

		bottomInAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
		bottomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_out);

		fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);

		rotate20Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_20);
		rotate360Animation = AnimationUtils.loadAnimation(context, R.anim.rotate_360);
		
		fadeInAlphaLayerAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_alpha_layer);
	}

	public static void attachView(View container) {
		// When animations are unusable nothing is reset or registered, so animatedItemIds keeps
		// its previous value.
		if (C2cApp.isAnimUsable()) {
			containerView = container;
			initItemList();
			registerPreDrawListener();
		}
	}

	public static void initItemList() {
		animatedItemIds = new ArrayList<Integer>();
	}

	public static void clearItemList() {
		animatedItemIds = null;
	}

	public static void registerPreDrawListener() {
		if (containerView != null) {
			treeObserver = containerView.getViewTreeObserver();
			// Each call adds another listener, and the observer is kept in the shared field.
			treeObserver.addOnPreDrawListener(new ListPreDrawListener());
		}
	}

	public static void attachPreDrawAnimation(Context context, View view) {
		// Registers when no context is recorded, when the caller's class simple name differs from
		// the recorded one, or while itemHeight is not positive, and only for a non-null view.
		// animateItemIn sets appContext to the same context just before calling this, so on that
		// path only the itemHeight test can pass.
		if ((appContext == null || !appContext.getClass().getSimpleName().equals(context.getClass().getSimpleName())
				|| itemHeight <= 0) && view != null) {
			treeObserver = view.getViewTreeObserver();
			treeObserver.addOnPreDrawListener(new ViewPreDrawListener(view));
		}
	}

	public static void shakeInvalidView(Context context, View invalidView, String alarmText) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// The shake resource is reloaded on each call, and the vibration lasts 100 ms.
		shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.df_view_shake);
		invalidView.startAnimation(shakeAnimation);
		vibrator.vibrate(100L);
		// The exact-class test excludes EditText subclasses. A plain EditText has focus re-enabled
		// and its caret moved to the end.
		if (invalidView != null && invalidView.getClass() == EditText.class) {
			invalidView.setFocusable(true);
			invalidView.setEnabled(true);
			invalidView.setFocusableInTouchMode(true);
			invalidView.requestFocus();

			EditText editText = (EditText) invalidView;
			Editable editable = editText.getText();
			Selection.setSelection(editable, editable.length());
		}
		if (alarmText != null) {
			ToastUtils.showCenterToast(context, alarmText);
		}
	}

	public static void animateItemIn(Context context, int itemId, View view) {
		// animatedItemIds must be non-null here. Each id animates only once until the list is
		// reset, and it is recorded before the animation starts.
		if (C2cApp.isAnimUsable() && !animatedItemIds.contains(itemId)) {
			appContext = context;
			animatedItemIds.add(itemId);
			attachPreDrawAnimation(context, view);
			animateItemSlide(context, itemId, view);
		}
	}

	public static void animateItemSlide(Context context, int itemId, View view) {
		// Built fresh on each call; the shared set and its parts are replaced every time.
		itemAnimationSet = new AnimationSet(true);

		// 从view自己的高度处滑动到0
		slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

		slideAnimation.setDuration(ANIMATION_DURATION);
		alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(ANIMATION_DURATION);

		// 如果可视区高度和item高度正常
		if (visibleHeight > 0 && itemHeight > 0) {

			// visibleHeight 1000 and itemHeight 200 give 5, so ids 0 through 5 start 0 to 250 ms
			// late in 50 ms steps. Higher ids, and any call while a height is unset, start at
			// once.
			long canSeeItemCount = visibleHeight / itemHeight;
			LogUtils.log(context, "canSeeItemCount = " + canSeeItemCount);

			// 仅对当前可以看到的项目（+1可避免漏）依次延迟开始动画
			if (itemId < canSeeItemCount + 1) {
				itemAnimationSet.setStartOffset(itemId * 50);
			}
		}

		itemAnimationSet.addAnimation(slideAnimation);
		itemAnimationSet.addAnimation(alphaAnimation);
		// Keeps the view at its final position and full opacity after the set ends.
		itemAnimationSet.setFillAfter(true);
		view.startAnimation(itemAnimationSet);
	}

	public static void rotateView(int itemId, View view) {
		// Turns 350 degrees about the view's centre in 500 ms. The field is cleared right after
		// starting, so only the view holds the running animation.
		rotateAnimation = new RotateAnimation(0, 350, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(500);
		view.startAnimation(rotateAnimation);
		rotateAnimation = null;
	}

	public static void showFromLeft(View view) {
		setVisibilityWithAnimation(view, View.VISIBLE, leftInAnimation);
	}

	public static void showFromTop(View view) {
		setVisibilityWithAnimation(view, View.VISIBLE, topInAnimation);
	}

	public static void showFromRight(View view) {
		setVisibilityWithAnimation(view, View.VISIBLE, rightInAnimation);
	}

	public static void showFromBottom(View view) {
		setVisibilityWithAnimation(view, View.VISIBLE, bottomInAnimation);
	}

	public static void hideToLeft(View view) {
		setVisibilityWithAnimation(view, View.GONE, leftOutAnimation);
	}

	public static void hideToTop(View view) {
		setVisibilityWithAnimation(view, View.GONE, topOutAnimation);
	}

	public static void hideToRight(View view) {
		setVisibilityWithAnimation(view, View.GONE, rightOutAnimation);
	}

	public static void hideToBottom(View view) {
		setVisibilityWithAnimation(view, View.GONE, bottomOutAnimation);
	}

	public static void showFade(View view) {
		// Uses the alpha-layer fade rather than fadeInAnimation.
		setVisibilityWithAnimation(view, View.VISIBLE, fadeInAlphaLayerAnimation);
	}

	public static void hideFade(View view) {
		setVisibilityWithAnimation(view, View.GONE, fadeOutAnimation);
	}

	public static void showRotate20(View view) {
		setVisibilityWithAnimation(view, View.VISIBLE, rotate20Animation);
	}

	public static void showRotate360(View view) {
		setVisibilityWithAnimation(view, View.VISIBLE, rotate360Animation);
	}

	private static void setVisibilityWithAnimation(View view, int visibility, Animation animation) {
		if (view != null) {
			// Visibility changes before the animation starts. A null view is ignored, and a null
			// animation still changes the visibility.
			view.setVisibility(visibility);
			if (animation != null) {
				view.startAnimation(animation);
			}
		}
	}
}
