package com.bradenia.dafy.c2c.ui;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享管理：把分享内容交给友盟分享服务并打开分享面板
 */
public class ShareManager {
	private static final String DESCRIPTOR = "com.umeng.share";

	private final Context context;
	private final ShareInfo shareInfo;
	private final UMSocialService socialService;

	public ShareManager(Context context, ShareInfo shareInfo) {
		this.context = context;
		this.shareInfo = shareInfo;
		this.socialService = UMServiceFactory.getUMSocialService(DESCRIPTOR);
	}

	public UMSocialService getSocialService() {
		return socialService;
	}

	/** 打开分享面板 */
	public void share() {
		socialService.setShareContent(shareInfo.getTitle() + "\n" + shareInfo.getContent() + "\n" + shareInfo.getUrl());
		socialService.setShareMedia(shareInfo.getImage());
		socialService.openShare((Activity) context, false);
	}
}
