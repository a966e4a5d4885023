/*
 * Stand-in for Umeng social sharing (com.umeng.socialize), which no registry serves. Only the
 * members the app calls (and the few a share manager needs to share); plain: no network. Holds what to share and opens the system's share sheet
 * (ACTION_SEND with the text) in place of the sharing panel.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMImage shareMedia;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	public void openShare(Activity activity, boolean forceStaticShare) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, shareContent == null ? "" : shareContent);
		activity.startActivity(Intent.createChooser(send, null));
	}
}
