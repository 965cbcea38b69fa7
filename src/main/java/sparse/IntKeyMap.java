package sparse;

/** A simple sparse array implementation for primitive int to object pointer. */
public class IntKeyMap implements Cloneable {

	// default initial capacity
	private final static int INITIAL_SIZE = 10;
	/** A singleton to indicate a key-value entry is removed. */
	private final static Object TOMBSTONE = new Object();

	// indicate whether map contains tombstones that needs garbage collected.
	private boolean needsGc = false;
	// sorted int array of keys
	private int[] keys;
	// objects corresponding to the keys.
	private Object[] values;
	// containing number of key value pairs exist in the sparse array.
	private int size;

	/** Creates a new int map. */
	public IntKeyMap() {
		this(INITIAL_SIZE);
	}

	/**
	 * Create a new int map by providing and <strong>estimated</strong> initial size.
	 * 
	 * @param initialSize
	 *            The initial size
	 */
	public IntKeyMap(final int initialSize) {
		// A capacity of 0 uses the shared empty arrays; the first append or put then allocates
		// real storage. In every state, keys[0..size) is sorted ascending and values[i] belongs to
		// keys[i].
		if (initialSize == 0) {
			keys = ArrayUtils.EMPTY_INTS;
			values = ArrayUtils.EMPTY_OBJECTS;
		} else {
			final int idx = ArrayUtils.idealCapacity(initialSize);
			keys = new int[idx];
			values = new Object[idx];
		}
	}

	/** Shift the tombstones out of this map. */
	private void gc() {
		// Compacts live entries toward the front in their original order, so the keys stay sorted.
		// Vacated value slots are nulled so they hold no references.
		int olen = size;
		int[] okeys = keys;
		Object[] ovalues = values;
		int opos = 0;

		for (int opos0 = 0; opos0 < olen; opos0++) {
			final Object value = ovalues[opos0];
			if (value != TOMBSTONE) {
				if (opos0 != opos) {
					okeys[opos] = okeys[opos0];
					ovalues[opos] = value;
					ovalues[opos0] = null;
				}
				opos++;
			}
		}
		// After compaction, size counts only live entries, so index-based access lines up with
		// live mappings.
		needsGc = false;
		this.size = opos;
	}

	/**
	 * Append the specified key and value to the end of this map. If the specified key is not bigger than the biggest
	 * key in this sparse array, it falls back to {@link #put}.
	 * 
	 * @param key
	 *            The key to be appended
	 * @param value
	 *            The value to be associated with the key
	 */
	public void append(final int key, final Object value) {
		// The fast path is only taken when the key is larger than every stored key. Anything else
		// goes through put so the sorted order holds.
		if (size != 0 && key <= keys[size - 1]) {
			put(key, value);
			return;
		}
		// Compaction is tried only when the arrays are full, since it may free enough room to
		// avoid growing them.
		if (needsGc && size >= keys.length) {
			gc();
		}
		int index = size;
		if (index >= keys.length) {
			final int p2 = ArrayUtils.idealCapacity(index + 1);
			final int[] nkeys = new int[p2];
			final Object[] nvalues = new Object[p2];
			// The whole old array is copied; slots past size are never read through size-bounded
			// searches.
			System.arraycopy(keys, 0, nkeys, 0, keys.length);
			System.arraycopy(values, 0, nvalues, 0, values.length);
			keys = nkeys;
			values = nvalues;
		}
		keys[index] = key;
		values[index] = value;
		size = ++index;
	}

	public void clear() {
		final int len = size;
		final Object[] vals = values;
		for (int i = 0; i < len; i++) {
			// Values are nulled so they can be collected. Keys are left in place because every
			// read is bounded by size.
			vals[i] = null;
		}
		size = 0;
		needsGc = false;
	}

	public IntKeyMap clone() {
		try {
			final IntKeyMap c = (IntKeyMap) super.clone();
			// Both arrays are copied so the clone never shares storage with this map. The value
			// objects themselves are shared.
			c.keys = keys.clone();
			c.values = values.clone();
			return c;
		} catch (final CloneNotSupportedException ex) {
			throw new AssertionError(ex);
		}
	}

	/**
	 * Returns the value mapped from the given key, or <code>null</code> if there is no mapping for the key.
	 * 
	 * @param key
	 *            Key returned mapped value
	 * 
	 * @return The value mapped from the given key
	 */
	public Object get(final int key) {
		return getOrDefault(key, null);
	}

	/**
	 * Return the value mapped from the given key, or <code>valueIfKeyNotFound</code> if there is no mapping for the key.
	 * 
	 * @param key
	 *            The key whose mapped value is returned
	 * @param valueIfKeyNotFound
	 *            The default value returned if the key is not mapped to an value.
	 * @return The mapped value or the default value.
	 */
	public Object getOrDefault(final int key, final Object valueIfKeyNotFound) {
		// The search is limited to size, so stale slots past the end are never matched. A
		// tombstoned entry counts as absent.
		final int i = ArrayUtils.binarySearch(keys, size, key);
		if (i >= 0) {
			final Object result = values[i];
			return result != TOMBSTONE ? result : valueIfKeyNotFound;
		}
		return valueIfKeyNotFound;
	}

	/**
	 * Returns the index of the given value, or -1 if it is not contained.
	 * <p/>
	 * Linear search is used to find the index, so it resulted in O(n) runtime behavior, if you absolutely sure that you
	 * would rather not do that, one viable alternative is to setup an inverse map to store the counter parts.
	 */
	public int indexOfValue(final Object value) {
		// Compaction runs first so the returned index matches keyAt and valueAt.
		if (needsGc) {
			gc();
		}
		for (int i = 0; i < size; i++) {
			// Values are compared by identity (==), not equals, so an equal but distinct object is
			// not found.
			if (values[i] == value) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the key mapped to the given index.
	 * 
	 * @param index
	 *            The index of the key to be returned
	 * @return The key mapped with the given index.
	 */
	public int keyAt(final int index) {
		if (needsGc) {
			gc();
		}
		// The index is not checked against size(); callers must keep it below size().
		return keys[index];
	}

	/**
	 * Set the value of the specified key. If an value already exists on this key, the old one would be replaced by the
	 * new one. Otherwise a new mapping would be create for the key-value pair.
	 * 
	 * @param key
	 *            The key
	 * @param value
	 *            The value
	 */
	public void put(final int key, final Object value) {
		int i = ArrayUtils.binarySearch(keys, size, key);
		if (i >= 0) {
			values[i] = value;
			return;
		}
		// A negative search result encodes the insertion point as ~index.
		i = ~i;
		// A tombstone sitting at the insertion point can be reused in place. Its key is greater
		// than the new key, and the key before it is smaller, so the order holds.
		if (i < size && values[i] == TOMBSTONE) {
			keys[i] = key;
			values[i] = value;
			return;
		}
		if (needsGc && size >= keys.length) {
			gc();
			// Search again because indices may have changed.
			i = ~ArrayUtils.binarySearch(keys, size, key);
		}
		if (size >= keys.length) {
			final int n = ArrayUtils.idealCapacity(size + 1);
			final int[] nkeys = new int[n];
			final Object[] nvalues = new Object[n];
			System.arraycopy(keys, 0, nkeys, 0, keys.length);
			System.arraycopy(values, 0, nvalues, 0, values.length);
			keys = nkeys;
			values = nvalues;
		}
		// Shifts the tail right by one to open slot i, keeping the keys sorted.
		if (size - i != 0) {
			System.arraycopy(keys, i, keys, i + 1, size - i);
			System.arraycopy(values, i, values, i + 1, size - i);
		}
		keys[i] = key;
		values[i] = value;
		size++;
	}

	/** Returns the number of key-value mappings that this map contains. */
	public int size() {
		if (needsGc) {
			gc();
		}
		return size;
	}

	/**
	 * Returns the value mapped to the given index in the map. Note that it is different from the {@link #get get}
	 * method, which is rely on key for value lookup, this method is the other way around. It takes an index number and
	 * return the mapped value to it.
	 * 
	 * @param index
	 *            of the map
	 * @return value mapped to the given index
	 */
	public Object valueAt(final int index) {
		if (needsGc) {
			gc();
		}
		return values[index];
	}

	public String toString() {
		// Calling size() first compacts the map, so the loop below sees only live entries.
		if (size() <= 0) {
			return "{}";
		}
		final StringBuilder buffer = new StringBuilder(size * 28);
		buffer.append('{');
		for (int i = 0; i < size; i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			final int key = keyAt(i);
			buffer.append(key);
			buffer.append('=');
			final Object value = valueAt(i);
			// Prints a marker instead of recursing when the map holds itself as a value.
			if (value != this) {
				buffer.append(value);
			} else {
				buffer.append("(this Map)");
			}
		}
		buffer.append('}');
		return buffer.toString();
	}
}
