// Stand-in for the device-id (OAID) service's id supplier; not the real one.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
