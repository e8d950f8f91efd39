// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, on no registry): a printer connection, with only the
// members RevColl calls plus write(), through which the stand-in's printer and SGD send their bytes.
package com.zebra.sdk.comm;

public interface Connection {
    void open() throws ConnectionException;

    void close() throws ConnectionException;

    boolean isConnected();

    void write(byte[] data) throws ConnectionException;
}
