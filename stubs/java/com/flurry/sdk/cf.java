// Stands in for the Flurry SDK's module interface (scrambled name com.flurry.sdk.cf).
package com.flurry.sdk;

import android.content.Context;

public interface cf {
    void a(w module);

    void b(w module, Context context);

    void c(w module, Context context);

    void a(w module, Context context);
}
