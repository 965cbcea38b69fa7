package sparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * IntKeyMap keeps int keys sorted across growth, finds and replaces values, and clones.
 */
public class IntKeyMapTest {

    @Test
    public void keepsKeysInOrderAcrossGrowth() {
        IntKeyMap map = new IntKeyMap();
        // 40 keys (past the initial capacity) in scrambled order: 0, 17, 34, 11, ...
        for (int i = 0; i < 40; i++) {
            int key = (i * 17) % 40;
            map.put(key, "v" + key);
        }
        map.put(25, "new");
        // append with a key below the largest falls back to put
        map.append(-5, "low");
        map.append(100, "high");

        assertEquals(42, map.size());
        for (int i = 0; i < map.size(); i++) {
            int expected = i == 0 ? -5 : i == 41 ? 100 : i - 1;
            assertEquals(expected, map.keyAt(i));
        }
        assertEquals("v7", map.get(7));
        assertEquals("new", map.get(25));
        assertEquals("low", map.valueAt(0));
        assertNull(map.get(40));
    }

    @Test
    public void cloneIsIndependent() {
        IntKeyMap map = new IntKeyMap(0);
        map.put(2, "two");
        map.put(1, "one");
        IntKeyMap copy = map.clone();
        copy.put(1, "changed");
        copy.put(3, "three");

        assertEquals("one", map.get(1));
        assertNull(map.get(3));
        assertEquals(2, map.size());
        assertEquals("{1=changed, 2=two, 3=three}", copy.toString());
    }
}
