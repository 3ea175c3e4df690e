package collision;

/** JBox2D's AABB under the name the pools use. */
public class BoundingBox extends org.jbox2d.collision.AABB {
}
