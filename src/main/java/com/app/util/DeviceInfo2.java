/*
 * Reads hardware details on an Android device from /proc and /sys files and from Build fields.
 * Results come back as raw strings, or as null when a source is missing or unreadable. getArch
 * tries /proc/cpuinfo through readCpuInfoArch and falls back to getOsArch, which can in turn fall
 * back to is64Bit. The frequency and CID readers return file contents without parsing them, and
 * getCpuCount counts cpuN directory entries through CpuDirFilter. All methods are static, keep no
 * state and can be called in any order.
 */
package com.app.util;

import android.os.Build;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Retrieve and compute some device hardware informations.
 */
public class DeviceInfo2 {

    /**
     * 获取CPU架构.
     * 
     * @return Returns the cpu-architecture.
     */
    public static String getArch() {
        // Null here means /proc/cpuinfo mentioned neither armv7 nor aarch64, so the lookup moves
        // on to the os.arch property.
        String arch = readCpuInfoArch();
        if (arch == null) {
            arch = getOsArch();
        }

        return arch;
    }

    /**
     * Returns the first line of /proc/version, or null when the read throws an IOException;
     * unchecked exceptions from the read still reach the caller.
     */
    public static String getKernelVersion() {
        String info = null;
        try {
            info = IoUtils.readFirstLine("/proc/version");
        } catch (Exception e) {
            // only an IOException from reading is swallowed
            if (!(e instanceof IOException)) {
                throw e;
            }
        }
        return info;
    }

    /**
     * 判断系统是否为64位.
     * 
     * @return Returns whether the system is 64-bit.
     */
    public static boolean is64Bit() {
        boolean is64bit = false;
        // Lollipop 及以上统一用 Build.SUPPORTED_64_BIT_ABIS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            is64bit = Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
        }
        return is64bit;
    }

    /**
     * 获取CPU频率.
     * 
     * @return Returns the cpu-frequency-maximum.
     */
    public static String getCpuMaxFreq() {
        // Only cpu0 is read, and the first line comes back unparsed; null means the file was
        // missing, unreadable or empty.
        final String maxFreqFilePath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
        String maxFreqStr = null;

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(maxFreqFilePath, "r");
            maxFreqStr = raf.readLine();
        } catch (FileNotFoundException e) {
            // suppressed
        } catch (IOException e) {
            // suppressed
        } finally {
            IoUtils.closeQuietly(raf);
        }

        return maxFreqStr;
    }

    /**
     * Gets raw cpu-core-frequency.
     * 
     * @return Returns the cpu-frequency-minimum.
     */
    public static String getCpuMinFreq() {
        // Works the same way as getCpuMaxFreq but with the minimum file: the raw first line for
        // cpu0, or null on a missing file or read failure.
        final String minFreqFilePath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";
        String minFreqStr = null;

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(minFreqFilePath, "r");
            minFreqStr = raf.readLine();
        } catch (FileNotFoundException e) {
            // suppressed
        } catch (IOException e) {
            // suppressed
        } finally {
            IoUtils.closeQuietly(raf);
        }

        return minFreqStr;
    }

    /**
     * 获取CPU内核数.
     * 
     * @return Returns the number of logic-cores.
     */
    public static String getCpuCount() {
        String cpuPath = "/sys/devices/system/cpu/";
        File dir = new File(cpuPath);
        // The whole name must match cpu[0-9]+, so entries cpu0 to cpu7 count as 8 while cpufreq
        // and cpuidle are skipped.
        File[] files = dir.listFiles(CpuDirFilter.getInstance());

        String cpuCount = String.valueOf(files.length);

        return cpuCount;
    }

    /**
     * 获取闪存CID.
     * 
     * @return Returns UTF-8 encoded emmc-CID, or null if failed.
     */
    public static String getEmmcCid() {

        // Tries three sysfs paths in order and returns the first that exists and yields bytes. A
        // path whose read gives null falls through to the next, and null comes back when all three
        // fail.
        String cid = null;

        try {
            final File fileEmmcCid = new File("/sys/class/block/mmcblk0/device/cid");
            if (fileEmmcCid.exists()) {
                byte[] buff = IoUtils.readFileBytes(fileEmmcCid.getAbsolutePath());
                if (buff != null) {
                    cid = new String(buff, "UTF-8");
                    return cid;
                }
            }

            final File fileEmmcCid2 = new File("/sys/class/mmc_host/mmc0/mmc0:0001/cid");
            if (fileEmmcCid2.exists()) {
                byte[] buff = IoUtils.readFileBytes(fileEmmcCid2.getAbsolutePath());
                if (buff != null) {
                    cid = new String(buff, "UTF-8");
                    return cid;
                }
            }

            final File fileEmmcCid3 = new File("/sys/class/scsi_host/host0/unique_number");
            if (fileEmmcCid3.exists()) {
                byte[] buff = IoUtils.readFileBytes(fileEmmcCid3.getAbsolutePath());
                if (buff != null) {
                    cid = new String(buff, "UTF-8");
                    return cid;
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return cid;
    }

    /**
     * Gets CPU architecture from /proc/cpuinfo.
     * 
     * @return Returns the architecture of cpu, or null if failed.
     */
    private static String readCpuInfoArch() {
        String arch = null;

        final String cpuInfoFilePath = "/proc/cpuinfo";
        try {
            byte[] buff = IoUtils.readFileBytes(cpuInfoFilePath);
            if (buff != null) {
                // Lower-casing with Locale.US lets text such as ARMv7 match the armv7 test
                // whatever the device locale is.
                String content = new String(buff, "UTF-8").toLowerCase(Locale.US);
                // armv7 is tested first, so text that names both returns armv7l; if neither
                // matches, arch stays null.
                if (content.indexOf("armv7") != -1) {
                    arch = "armv7l";
                } else if (content.indexOf("aarch64") != -1) {
                    arch = "aarch64";
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return arch;
    }

    // Parses the second whitespace-separated field as an int.
    public static int parseSecondInt(String line) {
        // Splitting on runs of whitespace turns "MemTotal:   2048 kB" into [MemTotal:, 2048, kB],
        // giving 2048. A leading space yields an empty first field, so " 12 34" gives 12. Fewer
        // than two fields or a non-number throws.
        return Integer.parseInt(line.split("\\s+")[1]);
    }

    // Uses os.arch, or the 64-bit ABI check when os.arch is empty.
    private static String getOsArch() {
        String arch = System.getProperty("os.arch");

        // A non-empty os.arch is kept as reported, except armv8l, which is renamed aarch64; only
        // an empty value falls back to the ABI check.
        if (!StringUtils.isEmpty(arch)) {
            if (arch.equals("armv8l")) {
                arch = "aarch64";
            }
        } else if (is64Bit()) {
            arch = "aarch64";
        } else {
            arch = "armv7l";
        }

        return arch;
    }

}
