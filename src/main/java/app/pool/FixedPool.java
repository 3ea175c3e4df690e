/*
 * Pre-builds capacity objects through the subclass's create and lends them in stack order: acquire
 * takes the slot at index and advances it, and release rewinds index by a count.
 */
package app.pool;

public abstract class FixedPool<E> {

	public final Object[] items;
	public final Object[] extras;
	public final int capacity;
	public int index;

	public FixedPool(final int anchorCapacity,
									 final int flexibleCapacity) {
		this.capacity = anchorCapacity;
		this.items = new Object[anchorCapacity];
		for (int i = 0; i < anchorCapacity; ++i) {
			// create runs inside this constructor, before any field of the subclass is
			// initialized.
			items[i] = create();
		}
		this.index = 0;
		this.extras = new Object[flexibleCapacity];
	}

	public abstract E create();

	public final E acquire() {
		return (E) items[index++];
	}

	public final void release(final int releaseCount) {
		index -= releaseCount;
	}

}
