package collision;

import org.jbox2d.pooling.IWorldPool;

/** JBox2D's Collision under the name the pools use. */
public class CollisionSolver extends org.jbox2d.collision.Collision {
    public CollisionSolver(IWorldPool pool) {
        super(pool);
    }
}
