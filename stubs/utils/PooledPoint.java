// Stand-in for MPAndroidChart's MPPointF (not served): a float point with a small reuse pool.
package utils;

import java.util.ArrayDeque;

public class PooledPoint {
    public static final Pool pool = new Pool();
    public float x;
    public float y;

    public static PooledPoint obtain(float x, float y) {
        PooledPoint point = (PooledPoint) pool.acquire();
        point.x = x;
        point.y = y;
        return point;
    }

    public static final class Pool {
        private final ArrayDeque<PooledPoint> free = new ArrayDeque<>();

        public Object acquire() {
            PooledPoint point = free.poll();
            return point != null ? point : new PooledPoint();
        }

        /**
         * A double release queues the point twice; MPAndroidChart's pool throws instead.
         */
        public void release(Object point) {
            free.push((PooledPoint) point);
        }
    }
}
