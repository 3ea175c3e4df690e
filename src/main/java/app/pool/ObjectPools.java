package app.pool;

import collision.BoundingBox;
import collision.CollisionSolver;
import collision.DistanceSolver;
import collision.ImpactSolver;

import contacts.ChainCircleContact;
import contacts.ChainPolygonContact;
import contacts.CirclePairContact;
import contacts.EdgeCircleContact;
import contacts.EdgePolygonContact;
import contacts.PolygonCircleContact;
import contacts.PolygonPairContact;
import contacts.ShapeContact;

import geometry.Matrix2;
import geometry.Matrix3;
import geometry.PhysicsSettings;
import geometry.Rotation;
import geometry.Vector2;
import geometry.Vector3;

import java.util.HashMap;

import pooling.PoolProvider;
import pooling.ReusableStack;

/**
 * Holds reusable vectors, matrices and contact objects so callers can reuse instances instead of
 * allocating them.
 */
public class ObjectPools implements PoolProvider {
	/**
	 * Each FixedPool builds anchorSize objects up front.
	 */
	public ObjectPools(int anchorSize, int autoSize) {
		rectPool = new FixedPool<Matrix3>(
						anchorSize, autoSize) {
			@Override
			public Matrix3 create() {
				return new Matrix3();
			}
		};
		bufferPool = new FixedPool<Matrix2>(
						anchorSize, autoSize) {
			@Override
			public Matrix2 create() {
				return new Matrix2();
			}
		};
		linePool = new FixedPool<Vector3>(anchorSize,
						autoSize) {
			@Override
			public Vector3 create() {
				return new Vector3();
			}
		};
		statePool = new FixedPool<BoundingBox>(anchorSize, autoSize) {
			@Override
			public BoundingBox create() {
				return new BoundingBox();
			}
		};
		paintPool = new FixedPool<Rotation>(anchorSize, autoSize) {
			@Override
			public Rotation create() {
				return new Rotation();
			}
		};
		pointPool = new FixedPool<Vector2>(anchorSize, autoSize) {
			@Override
			public Vector2 create() {
				return new Vector2();
			}
		};

		// The pools are assigned before this is handed to the solvers, so every pool field is
		// already non-null by then.
		this.timer = new DistanceSolver();
		this.stateCache = new CollisionSolver(this);
		this.layoutHelper = new ImpactSolver(this);
	}

	public final HashMap<Integer, float[]> floatCache = new HashMap<Integer, float[]>();;
	public final HashMap<Integer, int[]> intCache = new HashMap<Integer, int[]>();
	public final HashMap<Integer, Vector2[]> pointsCache;

	/**
	 * Field initializers run in textual order, so this field must stay above the contact stacks.
	 * Their create() calls pass selfRef while they are being constructed; moved below, they would
	 * receive null.
	 */
	public final PoolProvider selfRef = this;

	public final FixedPool<Matrix3> rectPool;
	public final FixedPool<Matrix2> bufferPool;
	public final FixedPool<Vector3> linePool;
	public final FixedPool<BoundingBox> statePool;
	public final FixedPool<Rotation> paintPool;
	public final FixedPool<Vector2> pointPool;

	public final DistanceSolver timer;
	public final CollisionSolver stateCache;
	public final ImpactSolver layoutHelper;

	/**
	 * Each stack fills its first PhysicsSettings.stackInitSize slots during field initialization,
	 * which runs before the constructor body builds the pools.
	 */
	public final ObjectStack<ShapeContact> polygonPairStack = new ObjectStack<ShapeContact>(PhysicsSettings.stackInitSize) {
		@Override
		public PolygonPairContact[] createArray(int size) {
			return new PolygonPairContact[size];
		}

		@Override
		public PolygonPairContact create() {
			return new PolygonPairContact(selfRef);
		}
	};
	public final ObjectStack<ShapeContact> circlePairStack = new ObjectStack<ShapeContact>(PhysicsSettings.stackInitSize) {
		@Override
		public CirclePairContact[] createArray(int size) {
			return new CirclePairContact[size];
		}

		@Override
		public CirclePairContact create() {
			return new CirclePairContact(selfRef);
		}
	};
	public final ObjectStack<ShapeContact> polygonCircleStack = new ObjectStack<ShapeContact>(PhysicsSettings.stackInitSize) {
		@Override
		public PolygonCircleContact[] createArray(int size) {
			return new PolygonCircleContact[size];
		}

		@Override
		public PolygonCircleContact create() {
			return new PolygonCircleContact(selfRef);
		}
	};
	public final ObjectStack<ShapeContact> edgeCircleStack = new ObjectStack<ShapeContact>(PhysicsSettings.stackInitSize) {
		@Override
		public EdgeCircleContact[] createArray(int size) {
			return new EdgeCircleContact[size];
		}

		@Override
		public EdgeCircleContact create() {
			return new EdgeCircleContact(selfRef);
		}
	};
	public final ObjectStack<ShapeContact> edgePolygonStack = new ObjectStack<ShapeContact>(PhysicsSettings.stackInitSize) {
		@Override
		public EdgePolygonContact[] createArray(int size) {
			return new EdgePolygonContact[size];
		}

		@Override
		public EdgePolygonContact create() {
			return new EdgePolygonContact(selfRef);
		}
	};
	public final ObjectStack<ShapeContact> chainCircleStack = new ObjectStack<ShapeContact>(PhysicsSettings.stackInitSize) {
		@Override
		public ChainCircleContact[] createArray(int size) {
			return new ChainCircleContact[size];
		}

		@Override
		public ChainCircleContact create() {
			return new ChainCircleContact(selfRef);
		}
	};
	public final ObjectStack<ShapeContact> chainPolygonStack = new ObjectStack<ShapeContact>(PhysicsSettings.stackInitSize) {
		@Override
		public ChainPolygonContact[] createArray(int size) {
			return new ChainPolygonContact[size];
		}

		@Override
		public ChainPolygonContact create() {
			return new ChainPolygonContact(selfRef);
		}
	};

	{
		this.pointsCache =
						new HashMap<Integer, Vector2[]>();
	}

	@Override
	public final DistanceSolver getDistanceSolver() {
		return timer;
	}

	@Override
	public final CollisionSolver getCollisionSolver() {
		return stateCache;
	}

	@Override
	public final Vector2 popVector() {
		// Each pop must be matched by a later pushVectors, since the pool hands out slots by index
		// and only rewinds by count.
		return pointPool.acquire();
	}

	@Override
	public final void pushVectors(final int count) {
		// Releases the most recent count vectors together. Callers have to release in the reverse
		// order of acquiring.
		pointPool.release(count);
	}

	@Override
	public final ImpactSolver getImpactSolver() {
		return layoutHelper;
	}

	@Override
	public ReusableStack<ShapeContact> getEdgeCircleStack() {
		return edgeCircleStack;
	}

	@Override
	public final ReusableStack<ShapeContact> getPolygonCircleStack() {
		return polygonCircleStack;
	}

	@Override
	public final ReusableStack<ShapeContact> getCirclePairStack() {
		return circlePairStack;
	}

	@Override
	public ReusableStack<ShapeContact> getEdgePolygonStack() {
		return edgePolygonStack;
	}

	@Override
	public final ReusableStack<ShapeContact> getPolygonPairStack() {
		return polygonPairStack;
	}

	@Override
	public ReusableStack<ShapeContact> getChainCircleStack() {
		return chainCircleStack;
	}

	@Override
	public ReusableStack<ShapeContact> getChainPolygonStack() {
		return chainPolygonStack;
	}

}
