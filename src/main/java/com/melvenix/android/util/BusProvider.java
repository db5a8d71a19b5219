/*
 * One shared Otto event bus, which objects register and unregister on through these static
 * methods.
 */
package com.melvenix.android.util;

import com.squareup.otto.Bus;

public class BusProvider {
    private static final Bus BUS = new Bus();

    public static void register(Object object) {
        BUS.register(object);
    }

    public static void unregister(Object object) {
        BUS.unregister(object);
    }
}
