package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Settings;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.dynamics.contacts.PolygonContact;
import org.jbox2d.pooling.IDynamicStack;
import org.junit.Test;

public class ObjectPoolsTest {

    @Test
    public void popsAndPushesVectorsAndContacts() {
        ObjectPools pools = new ObjectPools(4, 4);
        Vec2 first = pools.popVec2();
        Vec2[] more = pools.popVec2(3);
        assertNotSame(first, more[2]);
        // Pushing all four back returns the stack to its start, so the next pop gives the first
        // vector again.
        pools.pushVec2(4);
        assertSame(first, pools.popVec2());

        IDynamicStack<Contact> stack = pools.getPolyContactStack();
        // One more than the initial size forces the contact stack to grow.
        int size = Settings.CONTACT_STACK_INIT_SIZE + 1;
        Contact[] popped = new Contact[size];
        for (int i = 0; i < size; i++) {
            popped[i] = stack.pop();
            assertTrue(popped[i] instanceof PolygonContact);
        }
        // Growing must add new contacts, not hand out the same one twice.
        assertNotSame(popped[0], popped[size - 1]);
        // Pushing in reverse puts popped[0] on top, so it pops first.
        for (int i = size - 1; i >= 0; i--) {
            stack.push(popped[i]);
        }
        assertSame(popped[0], stack.pop());
    }

    @Test
    public void servesAsTheWorldPool() {
        World world = new World(new Vec2(0, -10), new ObjectPools(100, 10));
        PolygonShape groundShape = new PolygonShape();
        groundShape.setAsBox(10, 1);
        world.createBody(new BodyDef()).createFixture(groundShape, 0);
        BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        def.position.set(0, 4);
        Body box = world.createBody(def);
        PolygonShape boxShape = new PolygonShape();
        boxShape.setAsBox(1, 1);
        box.createFixture(boxShape, 1);

        for (int i = 0; i < 120; i++) {
            // 120 steps of 1/60 s make two seconds, with 8 velocity and 3 position iterations per
            // step.
            world.step(1 / 60f, 8, 3);
        }
        // The box falls and comes to rest on the ground (top at y = 1) through a pooled contact.
        assertEquals(1, world.getContactCount());
        // A box of half-height 1 resting on the ground's top at y = 1 has its center at 2.
        assertEquals(2, box.getPosition().y, 0.05);
    }
}
