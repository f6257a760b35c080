package io.metamask.androidsdk;

public final class R {
  private R() {
  }

  public static final class layout {
    public static int activity_main = 2131558429;

    private layout() {
    }
  }
}
