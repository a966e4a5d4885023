package com.welmebex.mp.lib.util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Labels of the secure keypad: the ten digits in a new random order each time.
 */
public class KeyLabelProvider {

	public static List<String> getKeyLabels() {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			labels.add(String.valueOf(i));
		}
		Collections.shuffle(labels, new SecureRandom());
		return labels;
	}
}
