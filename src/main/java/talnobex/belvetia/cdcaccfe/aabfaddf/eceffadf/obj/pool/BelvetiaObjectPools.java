/*
 * Object pools backed by one linked list: release queues an object at the tail and acquire takes
 * objects back from the head, first in first out. SimpleObjectPool does no locking.
 * SynchronizedPool runs each call under one private lock, so one pool can be shared across
 * threads.
 */
package talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.obj.pool;

import java.util.LinkedList;

public abstract class BelvetiaObjectPools {

    public abstract static class SimpleObjectPool {
        private final LinkedList mPool = new LinkedList();

        public Object acquire() {
            // poll returns null when the pool is empty, so a caller must then build a fresh object
            // itself.
            return this.mPool.poll();
        }

        public boolean release(Object obj) {
            // The duplicate check compares with equals across the whole list, so release costs
            // time linear in pool size. An object already pooled is refused, and release returns
            // false.
            if (isInPool(obj)) {
                return false;
            }
            return this.mPool.add(obj);
        }

        public void destroy() {
            this.mPool.clear();
        }

        private boolean isInPool(Object obj) {
            return this.mPool.contains(obj);
        }
    }

    public static class SynchronizedPool extends SimpleObjectPool {
        private final Object mLock;

        public SynchronizedPool() {
            super();
            this.mLock = new Object();
        }

        @Override
        public Object acquire() {
            Object obj;
            synchronized (this.mLock) {
                obj = super.acquire();
            }
            return obj;
        }

        @Override
        public boolean release(Object obj) {
            boolean release;
            // Holding the lock across the parent's contains check and add means two threads cannot
            // both add the same object.
            synchronized (this.mLock) {
                release = super.release(obj);
            }
            return release;
        }

        @Override
        public void destroy() {
            synchronized (this.mLock) {
                super.destroy();
            }
        }
    }
}
