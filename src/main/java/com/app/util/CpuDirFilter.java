package com.app.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the cpuN entries of the CPU directory.
 */
final class CpuDirFilter implements FileFilter {
	
    /**
     * The only instance.
     */
    private static final CpuDirFilter INSTANCE = new CpuDirFilter();

    private CpuDirFilter() {
    }
    
    /**
     * Gets the one and only instance.
     *
     * @return Returns the instance.
     */
    public static FileFilter getInstance() {
        return INSTANCE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean accept(File pathName) {
        // Pattern.matches requires the whole name to match, so cpu10 is accepted while cpufreq,
        // cpuidle and online are rejected.
        return Pattern.matches("cpu[0-9]+", pathName.getName());
    }
}
