package app.proto;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapMerger {
    public static final void mergeEntry(Object obj, Object obj2) {
        MapFieldMap map = (MapFieldMap) obj;
        MapEntryMetadata metadata = (MapEntryMetadata) obj2;
        if (!map.isEmpty()) {
            Iterator it = map.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                entry.getKey();
                entry.getValue();
                throw null;
            }
        }
    }

    public static final MapFieldMap mergeMaps(Object obj, Object obj2) {
        MapFieldMap target = (MapFieldMap) obj;
        AbstractMap source = (MapFieldMap) obj2;
        if (!source.isEmpty()) {
            if (!target.isMutable) {
                target = target.mutableCopy();
            }
            target.checkMutable();
            if (!source.isEmpty()) {
                target.putAll(source);
            }
        }
        return target;
    }
}
