// Stand-in for the MSA OAID SDK result callback (native, device-side).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
