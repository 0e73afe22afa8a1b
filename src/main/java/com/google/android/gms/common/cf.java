/*
 * Declares a package-private final class whose only member is a static array holding two anonymous
 * subclass instances.
 */
package com.google.android.gms.common;

final class cf {

    static final i[] Zm = {
        new bk(i.cy("")) {
            // Each call to this override runs i.cy again instead of reusing the value passed to
            // the constructor.
            @Override
            protected byte[] qR() {
                return i.cy("");
            }
        },
        new bk(i.cy("")) {
            @Override
            protected byte[] qR() {
                return i.cy("");
            }
        }
    };

}
