/*
 * Share content: text, an image file path, and a bitmap decoded from that path.
 */
package com.zalrilin.sdks.beans;

import android.graphics.Bitmap;

public class ShareInfo {
	public String content;
	public String img_path;
	public Bitmap bitmap;
}
