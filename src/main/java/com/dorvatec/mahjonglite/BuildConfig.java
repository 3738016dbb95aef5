package com.dorvatec.mahjonglite;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
