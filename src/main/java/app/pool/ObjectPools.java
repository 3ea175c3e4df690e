/*
 * Supplies reusable physics objects to the JBox2D engine through IWorldPool. It holds six
 * FixedPools of vectors, matrices, rotations and boxes, lent in stack order by the pop and push
 * methods, and seven ObjectStacks of contacts, one per shape pairing. It also keeps caches that
 * hold one array per requested length. Field initializers fill the contact stacks first, then the
 * constructor builds the pools, then the Distance, Collision and TimeOfImpact helpers. A pop of a
 * pooled object must be followed by a push of the same count, because the pools track only a
 * position.
 */
package app.pool;

import java.util.HashMap;
import java.util.function.Supplier;

import org.jbox2d.collision.AABB;
import org.jbox2d.collision.Collision;
import org.jbox2d.collision.Distance;
import org.jbox2d.collision.TimeOfImpact;
import org.jbox2d.common.Mat22;
import org.jbox2d.common.Mat33;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Settings;
import org.jbox2d.common.Vec2;
import org.jbox2d.common.Vec3;
import org.jbox2d.dynamics.contacts.ChainAndCircleContact;
import org.jbox2d.dynamics.contacts.ChainAndPolygonContact;
import org.jbox2d.dynamics.contacts.CircleContact;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.dynamics.contacts.EdgeAndCircleContact;
import org.jbox2d.dynamics.contacts.EdgeAndPolygonContact;
import org.jbox2d.dynamics.contacts.PolygonAndCircleContact;
import org.jbox2d.dynamics.contacts.PolygonContact;
import org.jbox2d.pooling.IDynamicStack;
import org.jbox2d.pooling.IWorldPool;

public class ObjectPools implements IWorldPool {
	/**
	 * anchorSize is the number of objects pre-built in each FixedPool, so it bounds how many of
	 * one type can be out at once; autoSize only sizes each pool's extras array.
	 */
	public ObjectPools(int anchorSize, int autoSize) {
		mat33Pool = new FixedPool<Mat33>(
						anchorSize, autoSize) {
			@Override
			public Mat33 create() {
				return new Mat33();
			}
		};
		mat22Pool = new FixedPool<Mat22>(
						anchorSize, autoSize) {
			@Override
			public Mat22 create() {
				return new Mat22();
			}
		};
		vec3Pool = new FixedPool<Vec3>(anchorSize,
						autoSize) {
			@Override
			public Vec3 create() {
				return new Vec3();
			}
		};
		aabbPool = new FixedPool<AABB>(anchorSize, autoSize) {
			@Override
			public AABB create() {
				return new AABB();
			}
		};
		rotPool = new FixedPool<Rot>(anchorSize, autoSize) {
			@Override
			public Rot create() {
				return new Rot();
			}
		};
		vec2Pool = new FixedPool<Vec2>(anchorSize, autoSize) {
			@Override
			public Vec2 create() {
				return new Vec2();
			}
		};

		// These helpers are built only after every pool field is assigned; Collision and
		// TimeOfImpact are handed this pool.
		this.distance = new Distance();
		this.collision = new Collision(this);
		this.timeOfImpact = new TimeOfImpact(this);
	}

	/**
	 * Keyed by requested length; each length maps to a single array that every caller asking for
	 * that length receives.
	 */
	public final HashMap<Integer, float[]> floatCache = new HashMap<Integer, float[]>();
	public final HashMap<Integer, int[]> intCache = new HashMap<Integer, int[]>();
	public final HashMap<Integer, Vec2[]> pointsCache;

	/**
	 * Declared above the contact stacks, so it is already assigned when their field initializers
	 * call create; inside the anonymous stacks this field, not this, reaches the pool.
	 */
	public final IWorldPool selfRef = this;

	/**
	 * Assigned in the constructor body, which runs after all field initializers and the instance
	 * initializer below.
	 */
	public final FixedPool<Mat33> mat33Pool;
	public final FixedPool<Mat22> mat22Pool;
	public final FixedPool<Vec3> vec3Pool;
	public final FixedPool<AABB> aabbPool;
	public final FixedPool<Rot> rotPool;
	public final FixedPool<Vec2> vec2Pool;

	public final Distance distance;
	public final Collision collision;
	public final TimeOfImpact timeOfImpact;

	/**
	 * Each stack fills its first Settings.CONTACT_STACK_INIT_SIZE slots during field initialization,
	 * which runs before the constructor body builds the pools.
	 */
	public final ObjectStack<Contact> polygonPairStack = new ObjectStack<Contact>(Settings.CONTACT_STACK_INIT_SIZE) {
		// The array's runtime type is the concrete contact class, so only that class can be stored
		// back into it by push; create passes this pool to each new contact.
		@Override
		public PolygonContact[] createArray(int size) {
			return new PolygonContact[size];
		}

		@Override
		public PolygonContact create() {
			return new PolygonContact(selfRef);
		}
	};
	public final ObjectStack<Contact> circlePairStack = new ObjectStack<Contact>(Settings.CONTACT_STACK_INIT_SIZE) {
		@Override
		public CircleContact[] createArray(int size) {
			return new CircleContact[size];
		}

		@Override
		public CircleContact create() {
			return new CircleContact(selfRef);
		}
	};
	public final ObjectStack<Contact> polygonCircleStack = new ObjectStack<Contact>(Settings.CONTACT_STACK_INIT_SIZE) {
		@Override
		public PolygonAndCircleContact[] createArray(int size) {
			return new PolygonAndCircleContact[size];
		}

		@Override
		public PolygonAndCircleContact create() {
			return new PolygonAndCircleContact(selfRef);
		}
	};
	public final ObjectStack<Contact> edgeCircleStack = new ObjectStack<Contact>(Settings.CONTACT_STACK_INIT_SIZE) {
		@Override
		public EdgeAndCircleContact[] createArray(int size) {
			return new EdgeAndCircleContact[size];
		}

		@Override
		public EdgeAndCircleContact create() {
			return new EdgeAndCircleContact(selfRef);
		}
	};
	public final ObjectStack<Contact> edgePolygonStack = new ObjectStack<Contact>(Settings.CONTACT_STACK_INIT_SIZE) {
		@Override
		public EdgeAndPolygonContact[] createArray(int size) {
			return new EdgeAndPolygonContact[size];
		}

		@Override
		public EdgeAndPolygonContact create() {
			return new EdgeAndPolygonContact(selfRef);
		}
	};
	public final ObjectStack<Contact> chainCircleStack = new ObjectStack<Contact>(Settings.CONTACT_STACK_INIT_SIZE) {
		@Override
		public ChainAndCircleContact[] createArray(int size) {
			return new ChainAndCircleContact[size];
		}

		@Override
		public ChainAndCircleContact create() {
			return new ChainAndCircleContact(selfRef);
		}
	};
	public final ObjectStack<Contact> chainPolygonStack = new ObjectStack<Contact>(Settings.CONTACT_STACK_INIT_SIZE) {
		@Override
		public ChainAndPolygonContact[] createArray(int size) {
			return new ChainAndPolygonContact[size];
		}

		@Override
		public ChainAndPolygonContact create() {
			return new ChainAndPolygonContact(selfRef);
		}
	};

	{
		// pointsCache is a blank final assigned here; initializers run in text order, so this runs
		// after the contact stacks are built and before the constructor body.
		this.pointsCache =
						new HashMap<Integer, Vec2[]>();
	}

	@Override
	public final Distance getDistance() {
		return distance;
	}

	@Override
	public final Collision getCollision() {
		return collision;
	}

	@Override
	public final Vec2 popVec2() {
		// Each pop must be matched by a later pushVec2, since the pool hands out slots by index
		// and only rewinds by count.
		return vec2Pool.acquire();
	}

	/**
	 * Rewinds the Vec2 pool by count, giving back the most recent count vectors handed out by
	 * either popVec2 form.
	 */
	@Override
	public final void pushVec2(final int count) {
		vec2Pool.release(count);
	}

	@Override
	public final TimeOfImpact getTimeOfImpact() {
		return timeOfImpact;
	}

	@Override
	public IDynamicStack<Contact> getEdgeCircleContactStack() {
		return edgeCircleStack;
	}

	@Override
	public final IDynamicStack<Contact> getPolyCircleContactStack() {
		return polygonCircleStack;
	}

	@Override
	public final IDynamicStack<Contact> getCircleContactStack() {
		return circlePairStack;
	}

	@Override
	public IDynamicStack<Contact> getEdgePolyContactStack() {
		return edgePolygonStack;
	}

	@Override
	public final IDynamicStack<Contact> getPolyContactStack() {
		return polygonPairStack;
	}

	@Override
	public IDynamicStack<Contact> getChainCircleContactStack() {
		return chainCircleStack;
	}

	@Override
	public IDynamicStack<Contact> getChainPolyContactStack() {
		return chainPolygonStack;
	}

	/**
	 * Fills every slot in index order with next.get() and returns the same array; a zero-length
	 * array comes back unchanged.
	 */
	private static <T> T[] fill(T[] array, Supplier<T> next) {
		for (int i = 0; i < array.length; i++) {
			array[i] = next.get();
		}
		return array;
	}

	/**
	 * Takes count consecutive slots: with index at 5, popVec2(3) returns slots 5, 6 and 7 and
	 * leaves index at 8, to be undone with pushVec2(3).
	 */
	@Override
	public final Vec2[] popVec2(int count) {
		return fill(new Vec2[count], vec2Pool::acquire);
	}

	@Override
	public final Vec3 popVec3() {
		return vec3Pool.acquire();
	}

	@Override
	public final Vec3[] popVec3(int count) {
		return fill(new Vec3[count], vec3Pool::acquire);
	}

	@Override
	public final void pushVec3(int count) {
		vec3Pool.release(count);
	}

	@Override
	public final Mat22 popMat22() {
		return mat22Pool.acquire();
	}

	@Override
	public final Mat22[] popMat22(int count) {
		return fill(new Mat22[count], mat22Pool::acquire);
	}

	@Override
	public final void pushMat22(int count) {
		mat22Pool.release(count);
	}

	@Override
	public final Mat33 popMat33() {
		return mat33Pool.acquire();
	}

	@Override
	public final void pushMat33(int count) {
		mat33Pool.release(count);
	}

	@Override
	public final AABB popAABB() {
		return aabbPool.acquire();
	}

	@Override
	public final AABB[] popAABB(int count) {
		return fill(new AABB[count], aabbPool::acquire);
	}

	@Override
	public final void pushAABB(int count) {
		aabbPool.release(count);
	}

	@Override
	public final Rot popRot() {
		return rotPool.acquire();
	}

	@Override
	public final void pushRot(int count) {
		rotPool.release(count);
	}

	/**
	 * computeIfAbsent allocates a zeroed array only on the first request for a length; two calls
	 * for length 8 get the same float[8], holding whatever the previous user left in it.
	 */
	@Override
	public final float[] getFloatArray(int length) {
		return floatCache.computeIfAbsent(length, float[]::new);
	}

	@Override
	public final int[] getIntArray(int length) {
		return intCache.computeIfAbsent(length, int[]::new);
	}

	/**
	 * Unlike popVec2(count), these are new Vec2 instances rather than pool slots and need no push;
	 * the filled array is cached per length like the other arrays.
	 */
	@Override
	public final Vec2[] getVec2Array(int length) {
		return pointsCache.computeIfAbsent(length, n -> fill(new Vec2[n], Vec2::new));
	}

}
