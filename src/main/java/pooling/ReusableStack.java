package pooling;

import org.jbox2d.pooling.IDynamicStack;

/** JBox2D's IDynamicStack under the name the pools use. */
public interface ReusableStack<E> extends IDynamicStack<E> {
}
