// Stand-in for DexProtector's StringEncryption annotation (a build-time protection marker; nothing is encrypted here).
package com.dexprotector.annotations;

public @interface StringEncryption {
}
