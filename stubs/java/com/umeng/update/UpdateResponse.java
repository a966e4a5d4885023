/*
 * Stand-in for Umeng update (com.umeng.update), which no registry serves: the description of a
 * newer version. Only the fields the app reads.
 */
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public boolean hasUpdate;
	public String version;
	public String updateLog;
	/** The size of the APK in bytes. */
	public String target_size;
}
