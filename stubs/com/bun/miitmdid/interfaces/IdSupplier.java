// Stand-in for the MSA OAID SDK id supplier (native, device-side).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
