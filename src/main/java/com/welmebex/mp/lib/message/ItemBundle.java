package com.welmebex.mp.lib.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group (a country) with its items (its provinces, as code/name pairs).
 */
public class ItemBundle implements Serializable {
	private static final long serialVersionUID = 1L;
	private String groupName;
	private String groupId;
	private boolean required;
	private List<StringPairFlag> items = new ArrayList<StringPairFlag>();

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void addItem(StringPairFlag item) {
		items.add(item);
	}

	public List<StringPairFlag> getItems() {
		return items;
	}
}
