package com.taobao.android.runtime;

import java.lang.reflect.Field;

/**
 * 获取或者设置成员
 *
 */

class FieldAccessor {

    /**
     * Get object class field.
     *
     * @param object     the target object, it can be null if it is static field.
     * @param fieldClass the class which stores the field.
     * @param fieldName  field name
     * @return field value
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static Object getFieldValue(Object object, Class<?> fieldClass, String fieldName)
            throws IllegalAccessException, NoSuchFieldException {

        // getDeclaredField only sees fields declared on fieldClass itself, so an inherited field
        // needs its declaring class passed here. setAccessible lets private fields be read.
        Field field = fieldClass.getDeclaredField(fieldName);
        field.setAccessible(true);

        // For an instance field a null object throws NullPointerException; for a static field the
        // object is ignored.
        return field.get(object);
    }


    /**
     * Get object class field.
     *
     * @param object    the target object
     * @param fieldName field name
     * @return field value
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static Object getFieldValue(Object object, String fieldName)
            throws IllegalAccessException, NoSuchFieldException {

        // Uses the runtime class, so object must not be null, and a field declared in a superclass
        // throws NoSuchFieldException.
        return getFieldValue(object, object.getClass(), fieldName);
    }

    /**
     * Set object class field.
     *
     * @param object     the target object, it can be null if it is static field.
     * @param fieldClass the class which stores the field.
     * @param fieldName  field name
     * @param newValue   the field value to be set.
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static void setFieldValue(Object object, Class<?> fieldClass, String fieldName, Object newValue)
            throws IllegalAccessException, NoSuchFieldException {
        Field field = fieldClass.getDeclaredField(fieldName);
        field.setAccessible(true);

        // A value of the wrong type for the field throws IllegalArgumentException.
        field.set(object, newValue);
    }

    /**
     * Set Object class field.
     *
     * @param object    the target Object
     * @param fieldName field name
     * @param newValue  the field value to be set.
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static void setFieldValue(Object object, String fieldName, Object newValue)
            throws IllegalAccessException, NoSuchFieldException {
        // Same limits as the getter: object must be non-null and the field declared on its own
        // class.
        setFieldValue(object, object.getClass(), fieldName, newValue);
    }
}
