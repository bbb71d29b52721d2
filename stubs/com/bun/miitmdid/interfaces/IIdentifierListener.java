// Stand-in for the MSA SDK's IIdentifierListener (no registry serves the SDK).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier idSupplier);

}
