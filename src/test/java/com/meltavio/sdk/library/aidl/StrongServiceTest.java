/*
 * These tests check the AIDL StrongService stub, its proxy and its default implementation.
 * Counting counts the calls it receives. remote wraps a stub in a plain Binder with no local
 * interface, so asInterface has to build a proxy that sends each call through onTransact.
 */
package com.meltavio.sdk.library.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StrongServiceTest {

    static class Counting extends StrongService.Stub {
        int started;
        int stopped;

        @Override
        public void startService() {
            started++;
        }

        @Override
        public void stopService() {
            stopped++;
        }
    }

    /** A remote binder: no local interface, every transaction forwarded to the stub (or refused). */
    static Binder remote(final StrongService.Stub stub, final boolean answers) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // When answers is false, every transaction reports itself unhandled, and the proxy
                // then falls back to the default implementation.
                return answers && stub.onTransact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void stubProxyAndDefaultRoundTrip() throws RemoteException {
        Counting stub = new Counting();
        // For a stub that is itself the binder, asInterface finds the local interface and returns
        // the same object.
        assertSame(stub, StrongService.Stub.asInterface(stub));

        StrongService proxy = StrongService.Stub.asInterface(remote(stub, true));
        // Here a proxy is returned: start is called twice and stop once, so the counts are 2 and
        // 1.
        assertNotSame(stub, proxy);
        proxy.startService();
        proxy.startService();
        proxy.stopService();
        assertEquals(2, stub.started);
        assertEquals(1, stub.stopped);

        // a binder that does not answer hands the call to the default implementation
        Counting fallback = new Counting();
        // The default implementation is static, so it remains set for the rest of the run.
        StrongService.Stub.setDefaultImpl(fallback);
        StrongService.Stub.asInterface(remote(stub, false)).stopService();
        assertEquals(1, fallback.stopped);
        // stub.stopped stays at 1, so the refused call reached only the fallback.
        assertEquals(1, stub.stopped);
    }
}
