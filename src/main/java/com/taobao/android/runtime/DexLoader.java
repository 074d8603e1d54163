/*
 * Contract for loading a dex file ahead of or behind existing entries.
 */
package com.taobao.android.runtime;

public interface DexLoader {
    void loadDex(String dexPath, String dexOutputDir, boolean isFront);
}
