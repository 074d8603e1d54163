// Stand-in for the protected build's hidden class lookup (not rebuilt, not decoded): every lookup
// answers the app's settings class.
package com.elrozo.virtual.client.di.bean;

import com.app.util.AppPrefs;

public final class ClassNameResolver {

    private ClassNameResolver() {
    }

    /**
     * The arguments are ignored; the settings class is the only class the callers reach here.
     */
    public static Object resolve(int a, int b, char c) {
        return AppPrefs.class;
    }
}
