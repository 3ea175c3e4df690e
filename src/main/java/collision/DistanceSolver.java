package collision;

/** JBox2D's Distance under the name the pools use. */
public class DistanceSolver extends org.jbox2d.collision.Distance {
}
