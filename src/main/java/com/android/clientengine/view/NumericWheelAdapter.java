package com.android.clientengine.view;

/**
 *滑动框配置适配器
 */
public class NumericWheelAdapter implements WheelAdapter {
	/*
	 * 默认给定个最前面值 为0，和最大值为9
	 */
	/** 默认最大值为9 */
	public static final int DEFAULT_MAX_VALUE = 9;

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	// Values
	private int minValue;
	private int maxValue;

	// format
	private String format;

	/**
	 * Default constructor
	 */
	public NumericWheelAdapter() {
		// 默认为最小0个，最大9个
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            参数 the wheel min value 滑块最小值
	 * @param maxValue
	 *            the wheel max value 滑块最大值
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 * @param format
	 *            the format string
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		// Indexes outside 0..count-1 return null. With min 1 and max 12, index 0 gives "1" and
		// index 11 gives "12", or "01" and "12" with format "%02d".
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer
					.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive, so 0..9 gives 10 items. If maxValue is below minValue the count
		// is zero or less, and getItem always returns null.
		return maxValue - minValue + 1;
	}

	@Override
	public int getCurrentIndex() {
		// Returns the character width of the widest label, not an index. With min -5 and max 10,
		// "10" has length 2, plus 1 for the sign, giving 3.
		int len = Integer.toString(Math.max(Math.abs(maxValue), Math.abs(minValue)))
				.length();
		if (minValue < 0) {
			len++;
		}
		return len;
	}
}
