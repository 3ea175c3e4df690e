package contacts;

import org.jbox2d.pooling.IWorldPool;

/** JBox2D's EdgeAndCircleContact under the name the pools use. */
public class EdgeCircleContact extends org.jbox2d.dynamics.contacts.EdgeAndCircleContact implements ShapeContact {
    public EdgeCircleContact(IWorldPool pool) {
        super(pool);
    }
}
