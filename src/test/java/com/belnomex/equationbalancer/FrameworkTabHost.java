package com.belnomex.equationbalancer;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows, named in robolectric.properties, so that Robolectric runs Android's own TabHost:
 * its stock shadow calls the tab listener again from setCurrentTabByTag and draws no indicators.
 */
public class FrameworkTabHost {

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
