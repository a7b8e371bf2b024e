package belvetia.app.im.chatpage.holder;

import android.view.View;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMQuestAnswerHolder extends BelvetiaIMNChatMsgBaseHolder {


    public BelvetiaIMQuestAnswerHolder(@NonNull View itemView) {
        super(itemView);
    }
}
