/*
 * Lets DiffUtil treat two SiftInfo entries with the same id as one item, and rebind it only when
 * the entries are not equal.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.pins.adapter

import androidx.recyclerview.widget.DiffUtil

import belvetia.app.data.bean.SiftInfo

interface BelvetiaIFateSiftDialogAdapter {
    class DiffCallback : DiffUtil.ItemCallback<SiftInfo>() {
        override fun areContentsTheSame(oldItem: SiftInfo, newItem: SiftInfo): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: SiftInfo, newItem: SiftInfo): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
