/*
 * Fills the certificate layout in the chat activity from a Gold's getL() data and loads its image,
 * so that CertificateImageListener can capture and send it; GiftSendCallback posts it to the main
 * handler. Each view comes from setCertificateView or, when null, is looked up by id in the
 * callback's activity and kept on the agent. The four texts take getE(), getG(), getD() and getC()
 * of getL(), and a view missing from the layout is skipped.
 */
package belvetia.im.chat.gift;

import android.widget.TextView;

import com.bumptech.glide.Glide;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.data.bean.Gold;

import talnobex.belvetia.chat.app.utils.GlideUtilNew;

class CertificateRunnable implements Runnable {
    final GiftSendCallback callback;
    final Gold info;

    CertificateRunnable(GiftSendCallback callback, Gold info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        if (callback.agent.chat_certificate == null) {
            callback.agent.chat_certificate = callback.context.findViewById(R.id.chat_certificate);
        }
        if (callback.agent.certificate_img1 == null) {
            callback.agent.certificate_img1 = callback.context.findViewById(R.id.certificate_img1);
        }
        if (callback.agent.certificate_img1 != null) {
            GlideUtilNew.load(callback.agent.certificate_img1, info.getL().getJ());
        }
        if (callback.agent.textView1 == null) {
            callback.agent.textView1 = (TextView) callback.context.findViewById(R.id.certificate_text1);
        }
        if (callback.agent.textView2 == null) {
            callback.agent.textView2 = (TextView) callback.context.findViewById(R.id.certificate_text2);
        }
        if (callback.agent.textView3 == null) {
            callback.agent.textView3 = (TextView) callback.context.findViewById(R.id.certificate_text3);
        }
        if (callback.agent.certificate_text4 == null) {
            callback.agent.certificate_text4 = (TextView) callback.context.findViewById(R.id.certificate_text4);
        }
        if (callback.agent.textView1 != null) {
            callback.agent.textView1
                    .setText(info.getL().getE());
        }
        if (callback.agent.textView2 != null) {
            callback.agent.textView2
                    .setText(info.getL().getG());
        }
        if (callback.agent.textView3 != null) {
            callback.agent.textView3
                    .setText(info.getL().getD());
        }
        if (callback.agent.certificate_text4 != null) {
            callback.agent.certificate_text4
                    .setText(info.getL().getC());
        }
        if (callback.agent.certificate_img1 == null) {
            return;
        }
        // The second load goes through Glide directly with the memory cache skipped, and attaches
        // the listener that draws and sends the certificate; without an image view nothing is
        // captured.
        Glide.with(callback.context)
                .load(info.getL().getJ())
                .skipMemoryCache(true)
                .listener(new CertificateImageListener(this))
                .into(callback.agent.certificate_img1);

    }
}
