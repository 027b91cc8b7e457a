package com.torvelix.superadventureworld;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
