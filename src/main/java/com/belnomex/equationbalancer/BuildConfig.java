package com.belnomex.equationbalancer;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
