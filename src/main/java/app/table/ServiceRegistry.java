/*
 * Gathers label and formatting services, keyed by service class, from two maps into final fields,
 * along with a name. The painter and sizer come from a merged map; the other three services are
 * read from the global map only. Each class key is loaded on first use and cached in a
 * ClassLoaderCache static field.
 */
package app.table;

import java.util.HashMap;
import java.util.Map;

final class ServiceRegistry
{
	final LabelPainter painter;
	final LabelSizer sizer;
	final iF configService;
	final dq formatService;
	final fJ styleService;
	final String name;
	private static final long keyMask = ChainHelper.combine(-3952044676822019345L,
	 -2530437768141290682L, null).advance(13993272778840L);
	
	public ServiceRegistry(Map global, Map local, String name)
	{
		Map combined = null;
		long key = keyMask ^ 0x693916df8f01L;
		combined = new HashMap();
		combined.putAll(local);
		// Global entries go in second, so for a key present in both maps the global value wins.
		combined.putAll(global);
		painter = (LabelPainter) combined.get(ClassLoaderCache.sessionServiceClass != null ? ClassLoaderCache.sessionServiceClass : (ClassLoaderCache.sessionServiceClass = ClassLoaderCache.loadClass("a.f.j7")));
		sizer = (LabelSizer) combined.get(ClassLoaderCache.cacheServiceClass != null ? ClassLoaderCache.cacheServiceClass : (ClassLoaderCache.cacheServiceClass = ClassLoaderCache.loadClass("a.f.bO")));
		// Read from the global map only; local entries are ignored here.
		configService = (iF) global.get(ClassLoaderCache.configServiceClass != null ? ClassLoaderCache.configServiceClass : (ClassLoaderCache.configServiceClass = ClassLoaderCache.loadClass("a.f.iF")));
		formatService = (dq) global.get(ClassLoaderCache.formatServiceClass != null ? ClassLoaderCache.formatServiceClass : (ClassLoaderCache.formatServiceClass = ClassLoaderCache.loadClass("a.f.dq")));
		styleService = (fJ) global.get(ClassLoaderCache.styleServiceClass != null ? ClassLoaderCache.styleServiceClass : (ClassLoaderCache.styleServiceClass = ClassLoaderCache.loadClass("a.f.fJ")));
		this.name = name;
	}
}
