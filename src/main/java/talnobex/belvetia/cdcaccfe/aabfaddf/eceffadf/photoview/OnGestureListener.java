/*
 * Callbacks for touch gestures: drag deltas, flings with start point and velocity, and scaling
 * about a focus point.
 */
package talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.photoview;

interface OnGestureListener {
    void onDrag(float dx, float dy);
    void onFling(float startX, float startY, float velocityX, float velocityY);
    /**
     * This overload also carries a pan delta alongside the scale.
     */
    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);
    void onScale(float scaleFactor, float focusX, float focusY);
}
