/*
 * Binder base for the message service, holding a zero constant read by MessageServiceProxy.
 */
package io.metamask.nativesdk;

import android.os.Binder;

public abstract class MessageServiceStub extends Binder implements IMessageService {
  public static final int FALLBACK_CODE;

  static {
    FALLBACK_CODE = 0;
  }
}
