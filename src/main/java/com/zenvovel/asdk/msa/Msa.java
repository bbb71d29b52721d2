/*
 * Collects device identifiers through MdidSdkHelper and passes them to the AbstractMsa base
 * through setMsaIds. init runs callFromReflect, which on API levels above KitKat calls InitSdk
 * with a listener that builds an MsaIds from the supplier. The returned code then picks a path:
 * each listed failure code and -1 clear the ids, while the code treated as delayed and any
 * unlisted code go to postSetMsaIds.
 */
package com.zenvovel.asdk.msa;

import android.content.Context;
import android.os.Build;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.AbstractMsa;
import com.zenvovel.asdk.core.msa.MsaIds;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class Msa extends AbstractMsa {

    @Override
    public void init(Context context) {

        // initErrorCode is inherited state that isInitErrorResultDelay reads later, so init must
        // run before that check.
        initErrorCode = callFromReflect(context);

        if (initErrorCode == 1008612) {
            LogUtils.e("Tip:不支持的设备");
            setMsaIds(null);
        } else if (initErrorCode == 1008613) {
            LogUtils.e("Tip:加载配置文件出错");
            setMsaIds(null);
        } else if (initErrorCode == 1008611) {
            LogUtils.e("Tip:不支持的设备厂商");
            setMsaIds(null);
        } else if (initErrorCode == 1008614) {
            LogUtils.e("Tip:获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
            postSetMsaIds();
        } else if (initErrorCode == 1008615) {
            LogUtils.e("Tip:反射调用出错");
            setMsaIds(null);
        } else if (initErrorCode == -1) {
            LogUtils.e("Tip:android版本小于等于4.4，获取失败");
            setMsaIds(null);
        } else {
            postSetMsaIds();
        }
    }

    @Override
    public boolean isInitErrorResultDelay() {
        // True only for the one code that init routes to postSetMsaIds with a log about the result
        // arriving in the callback.
        return initErrorCode == 1008614;
    }

    private int callFromReflect(Context context) {
        int initResult = -1;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            IIdentifierListener onGetIdListener = new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                    // A null supplier clears the ids; otherwise the OAID, VAID and AAID are copied
                    // as returned.
                    if (idSupplier == null) {
                        LogUtils.d("idSupplier is null,init failed");
                        setMsaIds(null);
                    } else {
                        MsaIds msaIds = new MsaIds();
                        msaIds.setOaid(idSupplier.getOAID());
                        msaIds.setVaid(idSupplier.getVAID());
                        msaIds.setAaid(idSupplier.getAAID());
                        LogUtils.d("MSA:" + msaIds.toString());
                        setMsaIds(msaIds);
                    }
                }
            };
            try {
                initResult = MdidSdkHelper.InitSdk(context, true, onGetIdListener);
            } catch (Exception ex) {
                // initResult stays -1 here, so init takes its -1 branch and clears the ids.
                LogUtils.e(ex.getMessage());
            }
        } else {
            setMsaIds(null);
        }
        return initResult;
    }

    @Override
    public String versionName() {
        return "Msa1_0_25_2.0.2";
    }

}
