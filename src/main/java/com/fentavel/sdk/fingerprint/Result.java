/*
 * Carries one command's outcome: error holds the device status or a local code such as 25, data
 * the payload, and arg1 and arg2 extra integers such as finger id and score.
 */
package com.fentavel.sdk.fingerprint;

public class Result {
    public final int error;
    public final Object data;
    public final int arg1;
    public final int arg2;

    public Result(int error, Object data) {
        this.error = error;
        this.data = data;
        this.arg1 = 0;
        this.arg2 = 0;
    }

    public Result(int error) {
        this.error = error;
        this.data = null;
        this.arg1 = 0;
        this.arg2 = 0;
    }

    public Result(int error, int arg1, int arg2, Object data) {
        this.error = error;
        this.data = data;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

}
