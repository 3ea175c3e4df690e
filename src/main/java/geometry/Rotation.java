package geometry;

/** JBox2D's Rot under the name the pools use. */
public class Rotation extends org.jbox2d.common.Rot {
}
