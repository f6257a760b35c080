/*
 * Wraps a remote binder as an IMessageCallback for asInterface; its static defaultImpl is the slot
 * MessageCallbackStub's default-impl methods use.
 */
package io.metamask.nativesdk;

import android.os.Bundle;
import android.os.IBinder;

public final class DefaultMessageCallback implements IMessageCallback {
  public static IMessageCallback defaultImpl;
  public IBinder remote;

  @Override
  public void onMessageReceived(Bundle bundle) {
    throw null;
  }

  @Override
  public final IBinder asBinder() {
    return this.remote;
  }
}
