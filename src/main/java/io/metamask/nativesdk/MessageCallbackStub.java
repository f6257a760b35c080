/*
 * Binder base that unpacks calls in onTransact and passes the Bundle to onMessageReceived;
 * asInterface wraps binders lacking a local IMessageCallback in DefaultMessageCallback, whose
 * static defaultImpl also backs get/setDefaultImpl.
 */
package io.metamask.nativesdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MessageCallbackStub extends Binder implements IMessageCallback {
  private static final String DESCRIPTOR = "io.metamask.nativesdk.IMessegeServiceCallback";
  static final int TRANSACTION_onMessageReceived = 1;

  /**
   * Same-process binders implementing IMessageCallback are returned as is; other non-null binders
   * are wrapped, and null gives null.
   */
  public static IMessageCallback asInterface(IBinder binder) {
    if(binder == null) {
      return null;
    }

    IInterface localInterface = binder.queryLocalInterface("io.metamask.nativesdk.IMessegeServiceCallback");
    if(localInterface == null || !(localInterface instanceof IMessageCallback)) {
      localInterface = new DefaultMessageCallback();
      ((DefaultMessageCallback)localInterface).remote = binder;
      return ((IMessageCallback)localInterface);
    }

    return ((IMessageCallback)localInterface);
  }

  public static IMessageCallback getDefaultImpl() {
    return DefaultMessageCallback.defaultImpl;
  }

  /**
   * The already-set check runs first, so any second call throws, even with null; a first call with
   * null returns false and stores nothing.
   */
  public static boolean setDefaultImpl(IMessageCallback impl) {
    if(DefaultMessageCallback.defaultImpl != null) {
      throw new IllegalStateException("setDefaultImpl() called twice");
    }

    if(impl == null) {
      return false;
    }

    DefaultMessageCallback.defaultImpl = impl;
    return true;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if(code != 1) {
      // 1598968902 is IBinder.INTERFACE_TRANSACTION, answered with the descriptor; unknown codes
      // go to Binder.
      if(code != 1598968902) {
        return super.onTransact(code, data, reply, flags);
      }

      reply.writeString("io.metamask.nativesdk.IMessegeServiceCallback");
      return true;
    }

    data.enforceInterface("io.metamask.nativesdk.IMessegeServiceCallback");
    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
    this.onMessageReceived(bundle);
    reply.writeNoException();
    // Flag 1 writes the Bundle back as a return value, so changes made by the handler reach the
    // caller.
    if(bundle != null) {
      reply.writeInt(1);
      bundle.writeToParcel(reply, 1);
    }
    else {
      reply.writeInt(0);
    }

    return true;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }
}
