package contacts;

import org.jbox2d.pooling.IWorldPool;

/** JBox2D's EdgeAndPolygonContact under the name the pools use. */
public class EdgePolygonContact extends org.jbox2d.dynamics.contacts.EdgeAndPolygonContact implements ShapeContact {
    public EdgePolygonContact(IWorldPool pool) {
        super(pool);
    }
}
