package com.welmebex.mp.lib.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The groups read from a nation list, in file order.
 */
public class BundleList implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ItemBundle> groups = new ArrayList<ItemBundle>();

	public void addGroup(ItemBundle group) {
		groups.add(group);
	}

	public List<ItemBundle> getGroups() {
		return groups;
	}
}
