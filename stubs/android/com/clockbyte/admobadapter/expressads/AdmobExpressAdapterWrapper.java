// Stand-in for the admob adapter library (not served here): TipHomeActivity only declares a field of this type.
package com.clockbyte.admobadapter.expressads;

public class AdmobExpressAdapterWrapper {
}
