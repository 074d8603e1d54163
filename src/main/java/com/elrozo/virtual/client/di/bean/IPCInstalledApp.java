/*
 * Parcelable record of one installed app: package name, version code, label, user id and path.
 * writeToParcel writes these five fields in that fixed order, strings and ints alternating, so
 * whatever CREATOR reads them back with must follow the same order. CREATOR is made once, during
 * class loading, by reflectively constructing a class found through ReflectHelper. If that fails,
 * the original exception comes out of the static initializer.
 */
package com.elrozo.virtual.client.di.bean;

import common.KeepAnnotation;
import common.ReflectHelper;

import android.os.Parcel;
import android.os.Parcelable;

@KeepAnnotation
public class IPCInstalledApp implements Parcelable {
	
	public static final int PARCEL_VERSION = 159458065;

	private String packageName;

	private int versionCode;

	private String label;

	private int userId;

	private String path;
	
	public IPCInstalledApp() {}

	/**
	 * Each static assign method sets one field on the given instance and returns the value it
	 * stored, so a field can be set and used in one expression. They write the same fields as the
	 * setters.
	 */
	public static String assignPackageName(IPCInstalledApp app, String packageName) {
		app.packageName = packageName;
		return packageName;
	}

	public static int assignUserId(IPCInstalledApp app, int userId) {
		app.userId = userId;
		return userId;
	}

	public static String assignPath(IPCInstalledApp app, String path) {
		app.path = path;
		return path;
	}

	public static String assignLabel(IPCInstalledApp app, String label) {
		app.label = label;
		return label;
	}

	public static int assignVersionCode(IPCInstalledApp app, int versionCode) {
		app.versionCode = versionCode;
		return versionCode;
	}
	
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The field order here is the wire format. Adding, removing or reordering a write changes what
	 * every reader must expect.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.packageName);
		dest.writeInt(this.versionCode);
		dest.writeString(this.label);
		dest.writeInt(this.userId);
		dest.writeString(this.path);
	}

	public static final Creator CREATOR;

	// the creator implementation is loaded at runtime
	static {
		try {
			Creator creator;
			// A failure inside the constructed class arrives wrapped, so its cause is rethrown in
			// place of the wrapper.
			try {
				creator = (Creator) ((Class) ReflectHelper.findClass(49, '\ue30c', 398)).getDeclaredConstructor(null).newInstance(null);
			} catch (Throwable e) {
				Throwable cause = e.getCause();
				if (cause != null) {
					throw cause;
				}
				throw e;
			}
			CREATOR = creator;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * The cast is erased, so a checked exception passes out of the static initializer without
	 * being wrapped.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
