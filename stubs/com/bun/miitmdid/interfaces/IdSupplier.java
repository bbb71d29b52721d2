// Stand-in for the MSA SDK's IdSupplier (no registry serves the SDK).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();

}
