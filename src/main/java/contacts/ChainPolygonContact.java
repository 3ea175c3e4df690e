package contacts;

import org.jbox2d.pooling.IWorldPool;

/** JBox2D's ChainAndPolygonContact under the name the pools use. */
public class ChainPolygonContact extends org.jbox2d.dynamics.contacts.ChainAndPolygonContact implements ShapeContact {
    public ChainPolygonContact(IWorldPool pool) {
        super(pool);
    }
}
