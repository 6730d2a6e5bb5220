/*
 * Keeps one lazily created shared instance, and on the four-argument-free callback taking a module
 * and a context it creates a single h, which b() returns; b() yields null until that callback has
 * run.
 */
package com.flurry.android.a.a;

import android.content.Context;

import com.flurry.sdk.cf;
import com.flurry.sdk.h;
import com.flurry.sdk.w;

public class a_2 implements cf {
    private static a_2 a;
    private h b;

    public static synchronized a_2 a() {
        if (a == null) {
            a = new a_2();
        }
        return a;
    }

    private a_2() {
    }

    @Override
    public void a(w module) {
    }

    @Override
    public void b(w module, Context context) {
    }

    @Override
    public void c(w module, Context context) {
    }

    @Override
    public void a(w module, Context context) {
        if (b == null) {
            b = new h();
        }
    }

    public h b() {
        return this.b;
    }
}
