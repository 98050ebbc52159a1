/*
 * In-memory LRU cache of video thumbnails whose size is counted in kilobytes rather than entries.
 * When an entry leaves the cache, a RecyclingBitmapDrawable is told it is no longer cached. On API
 * 11 and above, any other drawable's bitmap is added to the owning VideoImageCache's reusable set
 * through a soft reference.
 */
package com.dorrodor.chudian.module.message.libs;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.LruCache;

import java.lang.ref.SoftReference;

class VideoImageMemoryCache extends LruCache<String, BitmapDrawable> {
	final VideoImageCache cache;

	/**
	 * Because sizeOf reports kilobytes, the maximum size i is also in kilobytes.
	 */
	VideoImageMemoryCache(VideoImageCache VideoImageCache, int i) {
		super(i);
		cache = VideoImageCache;
	}

	protected int computeSize(String s, BitmapDrawable bitmapdrawable) {
		// Converts the bitmap's byte size to whole kilobytes. For example, an 800-byte bitmap
		// gives 0 and is counted as 1, so every entry uses some of the budget.
		int i = VideoImageCache.getBitmapSize(bitmapdrawable) / 1024;
		if (i == 0) // 值小于1，都算1
			return 1;
		return i;
	}

	/**
	 * Runs for every removal, not only LRU eviction, because LruCache calls entryRemoved on
	 * put-replacement and remove too (flag is false then).
	 */
	protected void onEntryEvicted(boolean flag, String key, BitmapDrawable oldDrawable,
			BitmapDrawable newDrawable) {
		if (RecyclingBitmapDrawable.class.isInstance(oldDrawable)) {
			// The removed entry is a recycling drawable, so notify it
			// that it has been removed from the memory cache
			((RecyclingBitmapDrawable) oldDrawable).setCached(false);
		} else if (Build.VERSION.SDK_INT >= 11) {
			// 使用软引用保存，以便待会复用
			cache.reusableBitmaps.add(new SoftReference<Bitmap>(oldDrawable.getBitmap()));
		}

	}

	@Override
	protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
		onEntryEvicted(evicted, key, oldValue, newValue);
	}

	@Override
	protected int sizeOf(String key, BitmapDrawable value) {
		return computeSize(key, value);
	}

}
