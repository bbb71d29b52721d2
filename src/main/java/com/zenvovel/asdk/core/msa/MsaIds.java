/*
 * Holder for the three advertising ids that AbstractMsa records. Any field may be null, and
 * toString then prints it as null, which is the form MsaTest compares against.
 */
package com.zenvovel.asdk.core.msa;

/**
 * The device's advertising ids.
 */
public class MsaIds {

    private String oaid;
    private String vaid;
    private String aaid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    @Override
    public String toString() {
        return "MsaIds{oaid=" + oaid + ", vaid=" + vaid + ", aaid=" + aaid + "}";
    }

}
