package com.bradenia.dafy.c2c.ui;

import com.umeng.socialize.media.UMImage;

/**
 * 分享的内容：标题、文字、链接、图片和分享类型
 */
public class ShareInfo {
	public enum ShareType {
		SHARE_APP, SHARE_REDPACKETS
	}

	private final String title;
	private final String content;
	private final String url;
	private final UMImage image;
	private final ShareType type;

	public ShareInfo(String title, String content, String url, UMImage image, ShareType type) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.image = image;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public UMImage getImage() {
		return image;
	}

}
