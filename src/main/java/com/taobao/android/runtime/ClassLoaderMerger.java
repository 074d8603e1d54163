/*
 * Merges a dex path into an existing class loader by building a temporary DexClassLoader for it.
 * That loader's internal path, file, zip and dex arrays are then spliced into the matching fields
 * of the target. Those fields are read and written as declared on cls. isFront chooses whether the
 * new entries go ahead of or behind the existing ones.
 */
package com.taobao.android.runtime;

import android.content.Context;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

class ClassLoaderMerger {

    /**
     * The temporary loader optimizes into the app's private dex directory, also uses path as its
     * native library path, and has the context's loader as its parent.
     */
    static void mergeClassLoaderFields(Context context, ClassLoader classLoader, Class cls, String path, boolean isFront) throws IllegalAccessException, NoSuchFieldException {
        // 获取目标classLoader和dex文件定义的classLoader
        DexClassLoader dexClassLoader = new DexClassLoader(path, context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(), path, context.getClassLoader());

        // Only a PathClassLoader target has mPaths updated, and the raw dex path is added as one
        // element rather than concatenated.
        if (classLoader instanceof PathClassLoader) {
            FieldAccessor.setFieldValue(classLoader,
                    cls,
                    "mPaths",
                    ArrayUtils.insertElement(FieldAccessor.getFieldValue(classLoader, cls, "mPaths"),
                            FieldAccessor.getFieldValue(dexClassLoader, DexClassLoader.class, "mRawDexPath"),
                            isFront));
        }
        // With isFront true, concatArrays puts the new loader's entries first. mFiles, mZips and
        // mDexs all use the same isFront, so the three arrays get the same ordering.
        FieldAccessor.setFieldValue(classLoader,
                cls,
                "mFiles",
                ArrayUtils.concatArrays(FieldAccessor.getFieldValue(classLoader, cls, "mFiles"),
                        FieldAccessor.getFieldValue(dexClassLoader, DexClassLoader.class, "mFiles"),
                        isFront));

        FieldAccessor.setFieldValue(classLoader,
                cls,
                "mZips",
                ArrayUtils.concatArrays(FieldAccessor.getFieldValue(classLoader, cls, "mZips"),
                        FieldAccessor.getFieldValue(dexClassLoader, DexClassLoader.class, "mZips"),
                        isFront));

        FieldAccessor.setFieldValue(classLoader,
                cls,
                "mDexs",
                ArrayUtils.concatArrays(FieldAccessor.getFieldValue(classLoader, cls, "mDexs"),
                        FieldAccessor.getFieldValue(dexClassLoader, DexClassLoader.class, "mDexs"),
                        isFront));
    }
}
