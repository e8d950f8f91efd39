// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, on no registry): sets a printer setting with an SGD
// "setvar" command written to the connection.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import java.nio.charset.StandardCharsets;

public class SGD {
    public static void SET(String setting, String value, Connection connection) throws ConnectionException {
        String command = "! U1 setvar \"" + setting + "\" \"" + value + "\"\r\n";
        connection.write(command.getBytes(StandardCharsets.UTF_8));
    }
}
