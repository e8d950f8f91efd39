package com.fentavel.sdk;

import com.fentavel.base.SmartPosJni;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the SmartPosJni handle that SmartPosJni.getJni() hands over through reflection, and the
 * shared objects built on it. The handle is static because getJni() calls setJni on a new
 * instance each time.
 */
public class DriverManager {
    private static SmartPosJni smartPosJni;
    private final ExecutorService singleExecuteThreadExecutor = Executors.newSingleThreadExecutor();

    public DriverManager() {
    }

    public static DriverManager getInstance() {
        return Holder.instance;
    }

    public void setJni(SmartPosJni smartPosJni) {
        DriverManager.smartPosJni = smartPosJni;
    }

    public SmartPosJni getJni() {
        return smartPosJni;
    }

    public ExecutorService getSingleExecuteThreadExecutor() {
        return singleExecuteThreadExecutor;
    }

    public Sys getBaseSysDevice() {
        return Sys.getInstance(smartPosJni);
    }

    private static class Holder {
        private final static DriverManager instance = new DriverManager();
    }
}
