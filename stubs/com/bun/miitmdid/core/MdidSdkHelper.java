// Stand-in for the MSA SDK and the phone's identifier service: it answers as the caller sets
// resultCode and idSupplier.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    public static volatile int resultCode = 0;
    public static volatile IdSupplier idSupplier;

    // 0 calls the listener at once, 1008614 later on a worker thread, other codes never.
    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        context.getApplicationContext();
        final IdSupplier supplier = idSupplier;
        if (resultCode == 0) {
            listener.OnSupport(supplier != null, supplier);
        } else if (resultCode == 1008614) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.OnSupport(supplier != null, supplier);
                }
            }).start();
        }
        return resultCode;
    }

}
