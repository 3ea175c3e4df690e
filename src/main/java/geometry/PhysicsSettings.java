package geometry;

/** JBox2D's Settings under the name the pools use. */
public class PhysicsSettings extends org.jbox2d.common.Settings {
    public static final int stackInitSize = CONTACT_STACK_INIT_SIZE;
}
