// Stand-in for the old ad SDK's AdRequest, which no registry here serves: one request for an ad.
package com.google.ads;

public class AdRequest {

	public enum ErrorCode {
		NO_FILL
	}
}
