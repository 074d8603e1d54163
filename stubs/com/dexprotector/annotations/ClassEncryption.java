// Stand-in for DexProtector's ClassEncryption annotation (a build-time protection marker; nothing is encrypted here).
package com.dexprotector.annotations;

public @interface ClassEncryption {
}
