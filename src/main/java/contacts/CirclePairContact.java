package contacts;

import org.jbox2d.pooling.IWorldPool;

/** JBox2D's CircleContact under the name the pools use. */
public class CirclePairContact extends org.jbox2d.dynamics.contacts.CircleContact implements ShapeContact {
    public CirclePairContact(IWorldPool pool) {
        super(pool);
    }
}
