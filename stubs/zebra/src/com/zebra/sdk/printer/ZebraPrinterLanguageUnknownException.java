// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, on no registry): the printer's language could not be told.
package com.zebra.sdk.printer;

public class ZebraPrinterLanguageUnknownException extends Exception {
    public ZebraPrinterLanguageUnknownException(String message) {
        super(message);
    }
}
