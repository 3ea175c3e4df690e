package contacts;

import org.jbox2d.pooling.IWorldPool;

/** JBox2D's ChainAndCircleContact under the name the pools use. */
public class ChainCircleContact extends org.jbox2d.dynamics.contacts.ChainAndCircleContact implements ShapeContact {
    public ChainCircleContact(IWorldPool pool) {
        super(pool);
    }
}
