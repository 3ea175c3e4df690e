package geometry;

/** JBox2D's Vec3 under the name the pools use. */
public class Vector3 extends org.jbox2d.common.Vec3 {
}
