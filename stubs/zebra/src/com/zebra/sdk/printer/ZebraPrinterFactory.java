// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, on no registry): makes the printer for an open connection.
// The stand-in device is a plain ZPL printer: commands are written to the connection as they are.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import java.nio.charset.StandardCharsets;

public class ZebraPrinterFactory {
    public static ZebraPrinter getInstance(Connection connection)
            throws ConnectionException, ZebraPrinterLanguageUnknownException {
        if (!connection.isConnected()) {
            throw new ConnectionException("Connection is not open");
        }
        return new ZebraPrinter() {
            @Override
            public PrinterStatus getCurrentStatus() {
                return new PrinterStatus();
            }

            @Override
            public PrinterLanguage getPrinterControlLanguage() {
                return PrinterLanguage.ZPL;
            }

            @Override
            public void sendCommand(String command) throws ConnectionException {
                connection.write(command.getBytes(StandardCharsets.UTF_8));
            }
        };
    }

    public static ZebraPrinter createLinkOsPrinter(ZebraPrinter printer) {
        return printer;
    }
}
