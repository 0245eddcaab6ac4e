/*
 * Estimates how many mebibytes the heap can still take on: the maximum heap size minus the part
 * now in use.
 */
package com.dordenex.gladiatormanager.common;

public class MemoryManager {
    public static long getAvailableMemory() {
        Runtime info = Runtime.getRuntime();
        long allocatedMemory = (info.totalMemory() - info.freeMemory()) / 1048576L;
        long maxMemory = info.maxMemory() / 1048576L;
        return maxMemory - allocatedMemory;
    }
}
