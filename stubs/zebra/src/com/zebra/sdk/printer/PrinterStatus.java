// Stand-in for the Zebra Link-OS SDK (com.zebra.sdk, on no registry): a printer's status. The stand-in device is
// a plain printer with its head closed, paper loaded and not paused.
package com.zebra.sdk.printer;

public class PrinterStatus {
    public boolean isReadyToPrint = true;
    public boolean isHeadOpen = false;
    public boolean isPaused = false;
    public boolean isPaperOut = false;
}
