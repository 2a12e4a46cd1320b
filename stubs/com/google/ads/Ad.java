// Stand-in for the old ad SDK's Ad type, which no registry here serves: an ad that the
// listener is told about.
package com.google.ads;

public interface Ad {
}
