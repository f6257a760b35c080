/*
 * Wraps IgniteConnectionBase behind a mode switch fixed at construction. In mode 1 every override
 * does nothing: void calls are dropped, boolean queries return false and object queries return
 * null. The string and boolean reads d, i and j check for mode 0 instead, sending mode 0 to b and
 * every other mode to the parent. All other overrides pass through to the parent for any mode
 * except 1.
 */
package app.ignite;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;
import com.fyber.inneractive.sdk.ignite.h_2;

public final class IgniteConnection extends IgniteConnectionBase {
    public final int mode;

    public IgniteConnection(IgniteService igniteService, h_2 callback, int mode) {
        super(igniteService, callback);
        // Final and set once, so a connection's behaviour cannot change after it is built.
        this.mode = mode;
    }

    // Mode 1 is an inert connection; mode 0 reads its values from the wrapped client.
    @Override
    public void a(String str) {
        // Each void override uses the same guard, so in mode 1 the parent's state is never touched
        // by incoming calls or results.
        if (this.mode != 1) {
            super.a(str);
        }
    }

    @Override
    public void b() {
        if (this.mode != 1) {
            super.b();
        }
    }

    @Override
    public void c(ComponentName componentName, IBinder iBinder) {
        if (this.mode != 1) {
            super.c(componentName, iBinder);
        }
    }

    @Override
    public String d() {
        // Tests for mode 0, not 1, so mode 0 gives b.d() while modes 1 and 2 both give super.d().
        return this.mode != 0 ? super.d() : b.d();
    }

    @Override
    public boolean f() {
        // Mode 1 reports false without asking the parent.
        if (this.mode == 1) {
            return false;
        }
        return super.f();
    }

    @Override
    public Context g() {
        if (this.mode == 1) {
            // Callers must allow for a null Context when the mode is 1.
            return null;
        }
        return super.g();
    }

    @Override
    public boolean h() {
        if (this.mode == 1) {
            return false;
        }
        return super.h();
    }

    @Override
    public String i() {
        // Same split as d(): only mode 0 reads from b.
        return this.mode != 0 ? super.i() : b.i();
    }

    @Override
    public boolean j() {
        // Even mode 1 reaches the parent here, unlike the false returned by f, h, a and c.
        return this.mode != 0 ? super.j() : b.j();
    }

    @Override
    public IIgniteServiceAPI k() {
        // Mode 1 returns no service API, so callers get null.
        if (this.mode == 1) {
            return null;
        }
        return super.k();
    }

    @Override
    public void onCredentialsRequestFailed(String str) {
        if (this.mode != 1) {
            super.onCredentialsRequestFailed(str);
        }
    }

    @Override
    public void onCredentialsRequestSuccess(String str, String str2) {
        if (this.mode != 1) {
            super.onCredentialsRequestSuccess(str, str2);
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Binding events are ignored in mode 1, so the parent never records the connection or its
        // binder.
        if (this.mode != 1) {
            super.onServiceConnected(componentName, iBinder);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        if (this.mode != 1) {
            super.onServiceDisconnected(componentName);
        }
    }

    @Override
    public boolean a() {
        if (this.mode == 1) {
            return false;
        }
        return super.a();
    }

    @Override
    public void b(String str) {
        if (this.mode != 1) {
            super.b(str);
        }
    }

    @Override
    public boolean c() {
        if (this.mode == 1) {
            return false;
        }
        return super.c();
    }

    @Override
    public void c(String str) {
        if (this.mode != 1) {
            super.c(str);
        }
    }
}
