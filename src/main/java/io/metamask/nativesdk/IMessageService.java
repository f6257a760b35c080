/*
 * Binder interface marking the message service; it declares no methods beyond IInterface.
 */
package io.metamask.nativesdk;

import android.os.IInterface;

public interface IMessageService extends IInterface {
}
