package com.google.android.gms.common;

final class bo {
   // Fixed table of two entries built from decoded byte strings.
   static final i[] Zm = new i[]{new bk(i.cy("")) {
      @Override
      protected byte[] qR() {
         return i.cy("");
      }
   }, new bk(i.cy("")) {
      @Override
      protected byte[] qR() {
         return i.cy("");
      }
   }};
}
