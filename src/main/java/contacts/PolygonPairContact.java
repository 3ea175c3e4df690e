package contacts;

import org.jbox2d.pooling.IWorldPool;

/** JBox2D's PolygonContact under the name the pools use. */
public class PolygonPairContact extends org.jbox2d.dynamics.contacts.PolygonContact implements ShapeContact {
    public PolygonPairContact(IWorldPool pool) {
        super(pool);
    }
}
