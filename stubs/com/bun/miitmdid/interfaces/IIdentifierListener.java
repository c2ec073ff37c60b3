// Stand-in for the device-id (OAID) service's result listener; not the real one.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
