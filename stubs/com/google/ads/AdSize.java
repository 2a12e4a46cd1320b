// Stand-in for the old ad SDK's AdSize, which no registry here serves: the banner size.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
