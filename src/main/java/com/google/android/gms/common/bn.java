package com.google.android.gms.common;

final class bn {
	// Each entry is built from bytes decoded by i.cy
	static final i[] Zm = new i[] { new bk(i.cy("")) {
		@Override
		protected byte[] qR() {
			return i.cy("");
		}
	}, new bk(i.cy("")) {
		@Override
		protected byte[] qR() {
			return i.cy("");
		}
	} };
}
