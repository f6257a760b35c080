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
  /** The face-swap API's key, sent with each swap; the system property app.faceswap.api.key overrides it. */
  public static final String FACE_SWAP_API_KEY =
      System.getProperty("app.faceswap.api.key", "face_fusion-fc6c97e1-cafe-4796-9545-629d44395859");
}
