package com.dorlania.ai.image.generator.art.generator;

/**
 * Build constants, written by hand since this build has no Android Gradle plugin to generate them.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.dorlania.ai.image.generator.art.generator";
  public static final boolean DEBUG = false;
  /**
   * Where the app's backends answer; each API family adds its path prefix. It points at this
   * machine, where stubs/server runs; the system property app.api.base.url overrides it.
   */
  public static final String API_BASE_URL =
      System.getProperty("app.api.base.url", "http://127.0.0.1:8765/");
}
