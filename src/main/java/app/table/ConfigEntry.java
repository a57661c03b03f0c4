package app.table;

import java.util.HashMap;
import java.util.Map;

/** One named label configuration: the five label services from config over the shared defaults. */
class ConfigEntry {
    final LabelSizer sizer;
    final LabelPainter painter;
    final dq modePart;
    final iF secondaryPart;
    final fJ stylePart;

    ConfigEntry(Map config, Map defaults, String name) {
        // The defaults are copied first and config is put over them, so a key in both maps takes
        // its value from config.
        Map m = new HashMap(defaults);
        m.putAll(config);
        // A service found in neither map stays null here.
        sizer = (LabelSizer) m.get(a.f.bO.class);
        painter = (LabelPainter) m.get(a.f.j7.class);
        modePart = (dq) m.get(a.f.dq.class);
        secondaryPart = (iF) m.get(a.f.iF.class);
        stylePart = (fJ) m.get(a.f.fJ.class);
    }
}
