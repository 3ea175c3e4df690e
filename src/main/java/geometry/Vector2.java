package geometry;

/** JBox2D's Vec2 under the name the pools use. */
public class Vector2 extends org.jbox2d.common.Vec2 {
}
