/*
 * Parcelable holder for a list of host strings. writeToParcel writes only that list, as a string
 * list. CREATOR is built once, when the class loads, by reflectively constructing a class found
 * through ReflectHelper. A failure there is rethrown unchanged from the static initializer.
 */
package com.elrozo.virtual.client.di.bean;

import common.KeepAnnotation;
import common.ReflectHelper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

@KeepAnnotation
public class IPCAppBannedHosts implements Parcelable {
	
	private List hosts;
	
	public IPCAppBannedHosts() {}

	/**
	 * Stores the list on the given instance and returns the same list, so a caller can set it and
	 * use it in one expression.
	 */
	public static List assignHosts(IPCAppBannedHosts target, List list) {
		target.hosts = list;
		return list;
	}
	
	public List getHosts() {
		return hosts;
	}
	
	public void setHosts(List hosts) {
		this.hosts = hosts;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringList(this.hosts);
	}

	public static final Creator CREATOR;

	// the creator implementation is loaded at runtime
	static {
		try {
			Creator creator;
			try {
				creator = (Creator) ((Class) ReflectHelper.findClass(51, '\000', 72)).getDeclaredConstructor(null).newInstance(null);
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

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
