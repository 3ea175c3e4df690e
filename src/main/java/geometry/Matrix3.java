package geometry;

/** JBox2D's Mat33 under the name the pools use. */
public class Matrix3 extends org.jbox2d.common.Mat33 {
}
