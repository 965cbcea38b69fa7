package viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

// Values handed to a view model initializer, looked up by key
public abstract class CreationExtras {
    private final Map map = new LinkedHashMap();

    public final Map asMap() {
        return map;
    }

    public Object get(Key key) {
        return map.get(key);
    }

    public interface Key {
    }

    public static final class Empty extends CreationExtras {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }
    }
}
