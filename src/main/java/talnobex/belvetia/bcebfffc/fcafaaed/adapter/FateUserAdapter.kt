/*
 * Chooses a user-list adapter by the account's sex and links its child clicks to social actions.
 * createAdapter builds the male-user adapter when userSex is 0 and the female new-user adapter for
 * any other value, both with this tabId. A click on socialActionView greets the user when the
 * item's accost flag is set, and otherwise opens a chat.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.adapter

import android.view.View

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingMultiAdapter
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.module.fate.R
import belvetia.module.fate.pins.bean.BelvetiaFateUserBean

import com.therouter.TheRouter
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.module.fate.adapter.BelvetiaFateHomeMaleUserAdapter
import talnobex.belvetia.module.fate.adapter.BelvetiaFateHomeFemaleNewUserAdapter

class FateUserAdapter(private val activity:FragmentActivity,private val tabId:Int){

	fun createAdapter(): BaseQuickAdapter<BelvetiaFateUserBean,*>{
		val adapter: BelvetiaBaseViewBindingMultiAdapter<BelvetiaFateUserBean> =
			if(BelvetiaAppAccountHelper.userSex == 0){
				BelvetiaFateHomeMaleUserAdapter(tabId)
			}else{
				BelvetiaFateHomeFemaleNewUserAdapter(tabId)
			}

		// A position with no item behind it is ignored.
		adapter.setOnItemChildClickListener{ _: BaseQuickAdapter<*, *>, view: View, position: Int ->
			val item = adapter.getItemOrNull(position) as BelvetiaFateUserBean?
			if (item == null) {
				return@setOnItemChildClickListener
			}

			if(view.id == R.id.socialActionView){
				if(item.accost){
					// The ?. makes the click do nothing if no service is returned. On a successful
					// greeting the row is replaced with a copy whose accost is false, so the next
					// click opens a chat. On failure the item stays unchanged.
					TheRouter.get(BelvetiaIAppService::class.java)?.sayHello(item.userId, "","") {
						if(it){
							adapter.setData(position,item.copy(accost = false))
						}
					}
				}else{
					TheRouter.get(BelvetiaIAppService::class.java)?.startChatActivity(activity,item.userId.toString(),item.userName,item.userAvatar,"")
				}
			}
		}


		return adapter
	}

}
