package talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.obj.pool;

/**
 * Every operation takes the same lock, so release's contains-then-add check cannot interleave with
 * another acquire or release.
 */
public class BelvetiaObjectPools$SynchronizedPool extends BelvetiaObjectPools$SimpleObjectPool {
    private final Object mLock;

    /**
     * The lock is a private object, so outside code synchronizing on the pool cannot block these
     * operations.
     */
    public BelvetiaObjectPools$SynchronizedPool() {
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
