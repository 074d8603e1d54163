/*
 * Builds new arrays through reflection, so the same code serves any component type, primitives
 * included. The input arrays are only read, never written.
 */
package com.taobao.android.runtime;

import java.lang.reflect.Array;

class ArrayUtils {

    /**
     * Returns a new array holding both inputs. With isSecondFirst true, second's elements come
     * first; otherwise first's do. For example, first [a,b] and second [c] give [c,a,b] or
     * [a,b,c].
     */
    public static Object concatArrays(Object first, Object second, boolean isSecondFirst) {
        if (!isSecondFirst) {
            Object tmp = first;
            first = second;
            second = tmp;
        }
        // The component type is taken from whichever array ends up at the front after the swap.
        Class cls = second.getClass().getComponentType();
        int sec = Array.getLength(second);
        int len = Array.getLength(first) + sec;
        Object result = Array.newInstance(cls, len);
        for (int i = 0; i < len; i++) {
            if (i < sec) {
                Array.set(result, i, Array.get(second, i));
            } else {
                Array.set(result, i, Array.get(first, i - sec));
            }
        }
        return result;
    }


    /**
     * Returns a copy one element longer, with elementToInsert at index 0 when isFront, else at the
     * last index. For example, [a,b] becomes [x,a,b] or [a,b,x].
     */
    public static Object insertElement(Object array, Object elementToInsert, boolean isFront) {
        Class cls = array.getClass().getComponentType();
        int old_length = Array.getLength(array);
        int length = old_length + 1;
        Object result = Array.newInstance(cls, length);

        if (isFront) {

            Array.set(result, 0, elementToInsert);

            for (int i = 1; i < length; i++) {
                Array.set(result, i, Array.get(array, i - 1));
            }
        } else {
            for (int i = 0; i < length; i++) {
                if (i < old_length) {
                    Array.set(result, i, Array.get(array, i));
                } else {
                    Array.set(result, i, elementToInsert);
                }
            }
        }

        return result;
    }
}
