// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, on no registry): a failed open, write or close.
package com.zebra.sdk.comm;

public class ConnectionException extends Exception {
    public ConnectionException(String message) {
        super(message);
    }
}
