/*
 * Reaches into BaseDexClassLoader internals by reflection. From a loader's pathList it reads the
 * dexElements array, and from each element it reads the DexFile and that file's mCookie.
 * injectDexPath follows the same route to graft a new dex onto an existing loader, replacing its
 * dexElements with a combined array. Every reflective failure is rethrown as a RuntimeException
 * wrapping the cause.
 */
package com.taobao.android.runtime;

import android.content.Context;
import android.util.Log;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;
import dalvik.system.DexFile;

import java.lang.reflect.Array;

class DexClassLoaderHelper {
    private final static String TAG = DexClassLoaderHelper.class.getSimpleName();

    static Object getCookie(DexFile dexFile) {
        try {
            return FieldAccessor.getFieldValue(dexFile, "mCookie");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Object getPathList(Object baseDexClassLoader) {
        try {
            return FieldAccessor.getFieldValue(baseDexClassLoader, BaseDexClassLoader.class, "pathList");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Loads dexPath in a temporary DexClassLoader, joins its dexElements with the target's, and
     * writes the result back into the target's pathList. With front true the new elements go
     * before the existing ones, so target [A] plus new [B] gives [B,A].
     */
    static void injectDexPath(Context context, ClassLoader targetClassLoader, String dexPath, boolean front) {
        DexClassLoader dexClassLoader = new DexClassLoader(dexPath, context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(), dexPath, context.getClassLoader());

        Object dexElements = ArrayUtils.concatArrays(getDexElements(getPathList(targetClassLoader)), getDexElements(getPathList(dexClassLoader)), front);

        // Fetches the same pathList the elements were read from, so the combined array replaces
        // the one read above.
        Object pathList = getPathList(targetClassLoader);

        try {
            // The field is looked up on pathList's runtime class rather than on a fixed type.
            FieldAccessor.setFieldValue(pathList, pathList.getClass(), "dexElements",
                    dexElements);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Log.e(TAG, "ClassLoader" + targetClassLoader);
    }

    private static Object getDexElements(Object pathList) {
        try {
            return FieldAccessor.getFieldValue(pathList, "dexElements");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static DexFile getDexFile(Object element) {
        try {
            return (DexFile) FieldAccessor.getFieldValue(element, "dexFile");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns one DexFile per element, in dexElements order.
     */
    public static DexFile[] getDexFiles(BaseDexClassLoader classLoader) {
        Object pathList = getPathList(classLoader);
        Object elements = getDexElements(pathList);
        int len = Array.getLength(elements);
        DexFile[] result = new DexFile[len];
        for (int i = 0; i < len; i++) {
            result[i] = getDexFile(Array.get(elements, i));
        }
        return result;
    }

    /**
     * Walks the elements the same way as getDexFiles, returning each DexFile's mCookie in element
     * order.
     */
    public static Object[] getCookies(BaseDexClassLoader classLoader) {
        Object pathList = getPathList(classLoader);
        Object elements = getDexElements(pathList);
        int len = Array.getLength(elements);
        Object[] result = new Object[len];
        for (int i = 0; i < len; i++) {
            result[i] = getCookie(getDexFile(Array.get(elements, i)));
        }
        return result;
    }
}
