/*
 * Builds one class-wide, final array holding two anonymous bk instances, each constructed from an
 * i.cy result and overriding qR.
 */
package com.google.android.gms.common;

final class br {
    static final i[] Zm = new i[]{
            new bk(i.cy("")) {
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
            }};
}
