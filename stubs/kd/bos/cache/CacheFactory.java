// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.cache;

/** The host's caches. */
public class CacheFactory {
	private static final CacheFactory COMMON = new CacheFactory();
	private final DistributeSessionlessCache distributeCache = new DistributeSessionlessCache();
	private final TempFileCache tempFileCache = new TempFileCache();

	public static CacheFactory getCommonCacheFactory() {
		return COMMON;
	}

	public DistributeSessionlessCache getDistributeSessionlessCache() {
		return distributeCache;
	}

	public TempFileCache getTempFileCache() {
		return tempFileCache;
	}
}
