/*
 * View holder of a profile card message: suggestion area, title, age, height, profession and
 * address texts with their separator views, an info column and a dynamics area. The lookups run in
 * the constructor right after super, and an id missing from the inflated layout leaves that field
 * null.
 */
package belvetia.module.im.chatpage.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.im.chatpage.holder.BelvetiaIMNChatMsgBaseHolder;

/**
 * Chat list item holder: finds its views by id once.
 */
public class BelvetiaIMNChatMsgHolderCardInfoUiFour extends BelvetiaIMNChatMsgBaseHolder {

    public View suggestParent;
    public TextView suggest;
    public TextView title;
    public TextView userAge;
    public TextView height;
    public View heightLine;
    public TextView profession;
    public View professionLine;
    public View infocard_address_lin;
    public TextView address;
    /**
     * Typed LinearLayout, as is dynamicParent, so the layout must declare both ids as LinearLayout
     * or a subclass. Otherwise the implicit cast throws ClassCastException when the holder is
     * built.
     */
    public LinearLayout infoVLayout;
    public View infoCardParent;
    public View dynamicLl;
    public LinearLayout dynamicParent;

    public BelvetiaIMNChatMsgHolderCardInfoUiFour(@NonNull View itemView) {
        super(itemView);
        suggestParent = itemView.findViewById(R.id.suggestParent);
        suggest = itemView.findViewById(R.id.suggest);
        title = itemView.findViewById(R.id.title);
        userAge = itemView.findViewById(R.id.userAge);
        height = itemView.findViewById(R.id.height);
        heightLine = itemView.findViewById(R.id.heightLine);
        profession = itemView.findViewById(R.id.profession);
        professionLine = itemView.findViewById(R.id.professionLine);
        infocard_address_lin = itemView.findViewById(R.id.infocard_address_lin);
        address = itemView.findViewById(R.id.address);
        infoVLayout = itemView.findViewById(R.id.infoVLayout);
        infoCardParent = itemView.findViewById(R.id.infoCardParent);
        dynamicLl = itemView.findViewById(R.id.dynamicLl);
        dynamicParent = itemView.findViewById(R.id.dynamicParent);
    }
}
