package contacts;

/**
 * A JBox2D contact (org.jbox2d.dynamics.contacts.Contact): the contact classes of this package
 * implement it so one ObjectStack type holds them all.
 */
public interface ShapeContact {
}
