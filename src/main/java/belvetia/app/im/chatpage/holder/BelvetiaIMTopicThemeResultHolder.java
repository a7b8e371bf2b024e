package belvetia.app.im.chatpage.holder;

import android.view.View;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMTopicThemeResultHolder extends BelvetiaIMNChatMsgBaseHolder {


    public BelvetiaIMTopicThemeResultHolder(@NonNull View itemView) {
        super(itemView);
    }
}
