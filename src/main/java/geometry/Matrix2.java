package geometry;

/** JBox2D's Mat22 under the name the pools use. */
public class Matrix2 extends org.jbox2d.common.Mat22 {
}
