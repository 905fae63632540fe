/*
 * Binder client proxy for a remote getOpenId call. It writes the interface token and three strings
 * into a Parcel, then makes a synchronous transaction with code 1. Remote exceptions are rethrown
 * through readException, and the reply string is returned. The remote field must be set before
 * use, and both Parcels are recycled in finally.
 */
package pelmelix.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OpenIdStub implements OpenIdInterface
{
  public IBinder remote;

  @Override
  public final IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public final String getOpenId(String first, String second, String third) throws RemoteException
  {
    Parcel localParcel = Parcel.obtain();
    Parcel value = Parcel.obtain();
    try
    {
      localParcel.writeInterfaceToken("com.heytap.openid.IOpenID");
      localParcel.writeString(first);
      localParcel.writeString(second);
      localParcel.writeString(third);
      remote.transact(1, localParcel, value, 0);
      value.readException();
      String localObject = value.readString();
      return localObject;
    }
    finally
    {
      value.recycle();
      localParcel.recycle();
    }
  }
}
