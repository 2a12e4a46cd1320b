package com.belnomex.util;

import android.content.Context;

public class PixelHandler {

	//dp to pixels at the display's density, rounded
	public int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
