package talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.obj.pool;

import java.util.LinkedList;

public abstract class BelvetiaObjectPools$SimpleObjectPool {
    private final LinkedList mPool = new LinkedList();

    /**
     * Returns null when the pool is empty, so callers must create a fresh object then.
     */
    public Object acquire() {
        return this.mPool.poll();
    }

    /**
     * Returns false and keeps one copy if an equal object is already pooled; the check scans the
     * whole list.
     */
    public boolean release(Object obj) {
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
