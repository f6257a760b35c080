/*
 * Client side of the message service: sendMessage writes the service descriptor and an optional
 * Bundle, sends transaction code 2 to the remote binder, rethrows any remote exception, and reads
 * a returned Bundle back into the caller's object.
 */
package io.metamask.nativesdk;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MessageServiceProxy implements IMessageService {
  public IBinder remote;

  public final void sendMessage(Bundle bundle) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken("io.metamask.nativesdk.IMessegeService");
      if(bundle != null) {
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
      }
      else {
        data.writeInt(0);
      }

      if(!this.remote.transact(2, data, reply, 0)) {
        // transaction not handled; the reply is still read below
        int fallbackCode = MessageServiceStub.FALLBACK_CODE;
      }

      reply.readException();
      if(reply.readInt() != 0) {
        bundle.readFromParcel(reply);
      }
    }
    finally {
      // Both pooled parcels go back to the pool even when sending or reading throws.
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public final IBinder asBinder() {
    return this.remote;
  }
}
