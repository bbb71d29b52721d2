package com.zenvovel.asdk.core.msa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the MSA plug-in: records the ids that init finds, maybe from a worker thread.
 */
public abstract class AbstractMsa {

    private static final long RESULT_DELAY_MS = 5000;

    protected int initErrorCode;

    private MsaIds msaIds;
    private boolean recorded;

    public abstract void init(Context context);

    public abstract boolean isInitErrorResultDelay();

    public abstract String versionName();

    // null: no ids.
    protected synchronized void setMsaIds(MsaIds msaIds) {
        this.msaIds = msaIds;
        recorded = true;
    }

    // The result comes later on the listener; null is recorded if it has not come by then.
    protected void postSetMsaIds() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (AbstractMsa.this) {
                    if (!recorded) {
                        setMsaIds(null);
                    }
                }
            }
        }, RESULT_DELAY_MS);
    }

    public synchronized MsaIds getMsaIds() {
        return msaIds;
    }

}
