// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, on no registry): a printer over an open connection.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;

public interface ZebraPrinter {
    PrinterStatus getCurrentStatus() throws ConnectionException;

    PrinterLanguage getPrinterControlLanguage();

    void sendCommand(String command) throws ConnectionException;
}
