// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, on no registry): a printer's control language.
package com.zebra.sdk.printer;

public enum PrinterLanguage {
    ZPL
}
