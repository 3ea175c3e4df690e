package collision;

import org.jbox2d.pooling.IWorldPool;

/** JBox2D's TimeOfImpact under the name the pools use. */
public class ImpactSolver extends org.jbox2d.collision.TimeOfImpact {
    public ImpactSolver(IWorldPool pool) {
        super(pool);
    }
}
