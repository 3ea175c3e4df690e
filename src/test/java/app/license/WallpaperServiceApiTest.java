package app.license;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceApiTest {

    static class LocalService extends WallpaperServiceApi.ServiceStub {
        LocalService() {
            // asInterface looks up this descriptor. Without a match the local object is missed and
            // a proxy is returned.
            attachInterface(this, "com.meizu.mstore.license.ILicensingService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Test
    public void asInterfaceReturnsLocalObjectOrProxy() {
        LocalService local = new LocalService();
        assertSame(local, WallpaperServiceApi.ServiceStub.asInterface(local));

        // A bare Binder has no local interface, so asInterface wraps it in a proxy.
        Binder remote = new Binder();
        WallpaperServiceApi proxy = WallpaperServiceApi.ServiceStub.asInterface(remote);
        assertTrue(proxy instanceof WallpaperServiceApi.ServiceStub.Proxy);
        assertSame(remote, proxy.asBinder());

        // A null binder gives null, not a proxy.
        assertNull(WallpaperServiceApi.ServiceStub.asInterface(null));
    }
}
