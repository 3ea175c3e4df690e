/*
 * Stack of reusable objects for the engine's IDynamicStack: pop hands out the object at top and
 * advances it, push stores an object one slot down, and popping at capacity doubles the array.
 */
package app.pool;

import org.jbox2d.pooling.IDynamicStack;

public abstract class ObjectStack<E> implements
				IDynamicStack<E> {
	public ObjectStack(final int initCapacity) {
		grow(initCapacity);
	}

	// Replaces the backing array; every slot of the new array receives a fresh instance.
	public final void grow(final int newSize) {
		final E[] newArray = createArray(newSize);
		if (items != null) {
			System.arraycopy(items, 0, newArray, 0, capacity);
		}
		for (int i = 0, iLen = newArray.length; i < iLen; ++i) {
			newArray[i] = create();
		}
		items = newArray;
		this.capacity = newArray.length;
	}

	public E[] items = null;
	public int top = 0;
	public int capacity;

	public abstract E[] createArray(int length);

	public abstract E create();

	@Override
	public final E pop() {
		if (top >= capacity) {
			// A stack created with capacity 4 grows to 8 on the fifth pop.
			grow(capacity * 2);
		}
		return items[top++];
	}

	@Override
	public final void push(final E item) {
		items[--top] = item;
	}

}
