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
	
	/**
	 * Local entries go in first and global ones overwrite them, so a global entry wins for the two
	 * services read from combined. The other three come from global only. Absent keys leave a
	 * field null.
	 */
	public ServiceRegistry(Map global, Map local, String name)
	{
		Map combined = null;
		long key = keyMask ^ 0x693916df8f01L;
		combined = new HashMap();
		combined.putAll(local);
		combined.putAll(global);
		// Each key is a Class loaded by name on first use and cached in a static field of
		// AbstractLabel.
		painter = (LabelPainter) combined.get(AbstractLabel.sessionServiceClass != null ? AbstractLabel.sessionServiceClass : (AbstractLabel.sessionServiceClass = AbstractLabel.loadClass("a.f.j7")));
		sizer = (LabelSizer) combined.get(AbstractLabel.cacheServiceClass != null ? AbstractLabel.cacheServiceClass : (AbstractLabel.cacheServiceClass = AbstractLabel.loadClass("a.f.bO")));
		configService = (iF) global.get(AbstractLabel.configServiceClass != null ? AbstractLabel.configServiceClass : (AbstractLabel.configServiceClass = AbstractLabel.loadClass("a.f.iF")));
		formatService = (dq) global.get(AbstractLabel.formatServiceClass != null ? AbstractLabel.formatServiceClass : (AbstractLabel.formatServiceClass = AbstractLabel.loadClass("a.f.dq")));
		styleService = (fJ) global.get(AbstractLabel.styleServiceClass != null ? AbstractLabel.styleServiceClass : (AbstractLabel.styleServiceClass = AbstractLabel.loadClass("a.f.fJ")));
		this.name = name;
	}
}
