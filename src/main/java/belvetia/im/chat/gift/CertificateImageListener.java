/*
 * Glide listener that finishes a certificate. Once the image arrives, it is put into
 * certificate_img1, the chat_certificate layout is drawn to a bitmap, and saveBitmapToFile stores
 * it as zhengshu.png and sends it to the chat user with the Gold held by CertificateRunnable. The
 * drawable is set before drawing so that the bitmap already contains it.
 */
package belvetia.im.chat.gift;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class CertificateImageListener implements RequestListener<Drawable> {
    final CertificateRunnable certificateRunnable;

    CertificateImageListener(CertificateRunnable certificateRunnable) {
        this.certificateRunnable = certificateRunnable;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        certificateRunnable.callback.agent.certificate_img1.setImageDrawable(resource);
        Bitmap bitmap = certificateRunnable.callback.agent.getBitmapFromView(certificateRunnable.callback.agent.chat_certificate);

        if (bitmap != null) {
            certificateRunnable.callback.agent.saveBitmapToFile(
                    certificateRunnable.callback.context, bitmap, "zhengshu.png",
                    certificateRunnable.callback.chatUserId, certificateRunnable.info);
        }
        // Returning false lets Glide still place the image into the target view.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }
}
