/*
 * Lazily creates one shared LruCache; with LruCache's default entry size of one, its capacity of
 * 1024*1024*5 means 5,242,880 entries.
 */
package com.app.util;

import android.support.v4.util.LruCache;

public class CacheManager{

	private static CacheManager instance;
	private LruCache<Object, Object> cache = new LruCache<Object, Object>(1024 * 1024 * 5);

	private CacheManager() {
	}

	public static CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	public LruCache<Object, Object> getCache() {
		return cache;
	}
}
