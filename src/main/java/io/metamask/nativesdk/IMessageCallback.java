/*
 * Binder interface with one callback that receives a message as a Bundle.
 */
package io.metamask.nativesdk;

import android.os.Bundle;
import android.os.IInterface;

public interface IMessageCallback extends IInterface {
  void onMessageReceived(Bundle bundle);
}
