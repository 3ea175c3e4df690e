/*
 * Binder interface for a license service; asInterface returns the in-process object when the
 * binder has one registered under the descriptor, otherwise a Proxy that only keeps the remote
 * binder for asBinder.
 */
package app.license;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface WallpaperServiceApi extends IInterface {

  // Stub side of the license service interface
  public abstract static class ServiceStub extends Binder implements WallpaperServiceApi {

    public static WallpaperServiceApi asInterface(IBinder binder) {
      // A null binder, such as a service that could not be bound, gives null rather than a Proxy.
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.meizu.mstore.license.ILicensingService");
      if ((localInterface != null) && ((localInterface instanceof WallpaperServiceApi))) {
        return (WallpaperServiceApi) localInterface;
      }
      return new ServiceStub.Proxy(binder);
    }

    // Proxy for a remote license service
    public static class Proxy implements WallpaperServiceApi {
      public IBinder remote;

      public Proxy(IBinder binder) {
        this.remote = binder;
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }
    }
  }
}
