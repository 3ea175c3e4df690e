package contacts;

import org.jbox2d.pooling.IWorldPool;

/** JBox2D's PolygonAndCircleContact under the name the pools use. */
public class PolygonCircleContact extends org.jbox2d.dynamics.contacts.PolygonAndCircleContact implements ShapeContact {
    public PolygonCircleContact(IWorldPool pool) {
        super(pool);
    }
}
