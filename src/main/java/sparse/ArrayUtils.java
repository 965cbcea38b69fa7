package sparse;

/** Array helpers for IntKeyMap. */
final class ArrayUtils {

	static final int[] EMPTY_INTS = new int[0];
	static final Object[] EMPTY_OBJECTS = new Object[0];

	/** Capacity for at least need entries, sized as Android's SparseArray does (a power of two bytes less 12). */
	static int idealCapacity(final int need) {
		for (int i = 4; i < 32; i++) {
			if (need * 4 <= (1 << i) - 12) {
				return ((1 << i) - 12) / 4;
			}
		}
		return need;
	}

	/** Binary search in array[0..size); returns the index, or ~insertion point if the value is absent. */
	static int binarySearch(final int[] array, final int size, final int value) {
		int lo = 0;
		int hi = size - 1;
		while (lo <= hi) {
			final int mid = (lo + hi) >>> 1;
			final int midVal = array[mid];
			if (midVal < value) {
				lo = mid + 1;
			} else if (midVal > value) {
				hi = mid - 1;
			} else {
				return mid;
			}
		}
		return ~lo;
	}
}
