package pooling;

import app.pool.ObjectPools;

import collision.CollisionSolver;
import collision.DistanceSolver;
import collision.ImpactSolver;

import contacts.ShapeContact;

import geometry.Vector2;

import java.util.function.Supplier;

import org.jbox2d.collision.AABB;
import org.jbox2d.collision.Collision;
import org.jbox2d.collision.Distance;
import org.jbox2d.collision.TimeOfImpact;
import org.jbox2d.common.Mat22;
import org.jbox2d.common.Mat33;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Vec2;
import org.jbox2d.common.Vec3;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.pooling.IDynamicStack;
import org.jbox2d.pooling.IWorldPool;

/**
 * JBox2D's IWorldPool under the names ObjectPools uses; the remaining pool calls go to
 * ObjectPools' fixed pools and caches.
 */
public interface PoolProvider extends IWorldPool {

    DistanceSolver getDistanceSolver();

    CollisionSolver getCollisionSolver();

    ImpactSolver getImpactSolver();

    Vector2 popVector();

    void pushVectors(int count);

    ReusableStack<ShapeContact> getPolygonPairStack();

    ReusableStack<ShapeContact> getCirclePairStack();

    ReusableStack<ShapeContact> getPolygonCircleStack();

    ReusableStack<ShapeContact> getEdgeCircleStack();

    ReusableStack<ShapeContact> getEdgePolygonStack();

    ReusableStack<ShapeContact> getChainCircleStack();

    ReusableStack<ShapeContact> getChainPolygonStack();

    // The stacks hold contact subclasses that also implement ShapeContact.
    @SuppressWarnings("unchecked")
    private static IDynamicStack<Contact> contacts(ReusableStack<ShapeContact> stack) {
        return (IDynamicStack<Contact>) (IDynamicStack<?>) stack;
    }

    private static <T> T[] fill(T[] array, Supplier<T> next) {
        for (int i = 0; i < array.length; i++) {
            array[i] = next.get();
        }
        return array;
    }

    private ObjectPools pools() {
        return (ObjectPools) this;
    }

    @Override
    default IDynamicStack<Contact> getPolyContactStack() {
        return contacts(getPolygonPairStack());
    }

    @Override
    default IDynamicStack<Contact> getCircleContactStack() {
        return contacts(getCirclePairStack());
    }

    @Override
    default IDynamicStack<Contact> getPolyCircleContactStack() {
        return contacts(getPolygonCircleStack());
    }

    @Override
    default IDynamicStack<Contact> getEdgeCircleContactStack() {
        return contacts(getEdgeCircleStack());
    }

    @Override
    default IDynamicStack<Contact> getEdgePolyContactStack() {
        return contacts(getEdgePolygonStack());
    }

    @Override
    default IDynamicStack<Contact> getChainCircleContactStack() {
        return contacts(getChainCircleStack());
    }

    @Override
    default IDynamicStack<Contact> getChainPolyContactStack() {
        return contacts(getChainPolygonStack());
    }

    @Override
    default Vec2 popVec2() {
        return popVector();
    }

    @Override
    default Vec2[] popVec2(int count) {
        return fill(new Vec2[count], this::popVec2);
    }

    @Override
    default void pushVec2(int count) {
        pushVectors(count);
    }

    @Override
    default Vec3 popVec3() {
        return pools().linePool.acquire();
    }

    @Override
    default Vec3[] popVec3(int count) {
        return fill(new Vec3[count], this::popVec3);
    }

    @Override
    default void pushVec3(int count) {
        pools().linePool.release(count);
    }

    @Override
    default Mat22 popMat22() {
        return pools().bufferPool.acquire();
    }

    @Override
    default Mat22[] popMat22(int count) {
        return fill(new Mat22[count], this::popMat22);
    }

    @Override
    default void pushMat22(int count) {
        pools().bufferPool.release(count);
    }

    @Override
    default Mat33 popMat33() {
        return pools().rectPool.acquire();
    }

    @Override
    default void pushMat33(int count) {
        pools().rectPool.release(count);
    }

    @Override
    default AABB popAABB() {
        return pools().statePool.acquire();
    }

    @Override
    default AABB[] popAABB(int count) {
        return fill(new AABB[count], this::popAABB);
    }

    @Override
    default void pushAABB(int count) {
        pools().statePool.release(count);
    }

    @Override
    default Rot popRot() {
        return pools().paintPool.acquire();
    }

    @Override
    default void pushRot(int count) {
        pools().paintPool.release(count);
    }

    @Override
    default Collision getCollision() {
        return getCollisionSolver();
    }

    @Override
    default TimeOfImpact getTimeOfImpact() {
        return getImpactSolver();
    }

    @Override
    default Distance getDistance() {
        return getDistanceSolver();
    }

    @Override
    default float[] getFloatArray(int length) {
        return pools().floatCache.computeIfAbsent(length, float[]::new);
    }

    @Override
    default int[] getIntArray(int length) {
        return pools().intCache.computeIfAbsent(length, int[]::new);
    }

    @Override
    default Vec2[] getVec2Array(int length) {
        return pools().pointsCache.computeIfAbsent(length, n -> fill(new Vector2[n], Vector2::new));
    }
}
