/*
 * Binds each receiver of a sent informer notification to a platform two-line row: name on top,
 * delivery status below.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.informer.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer.sent_history.SendToDetails
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate

/**
 * The receivers of a sent informer notification, each with when it reached them.
 */
class InformerReceiversAdapter(private val context: Context, private val receivers: List<SendToDetails>) :
    RecyclerView.Adapter<InformerReceiversAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * text1 and text2 are the ids inside android.R.layout.simple_list_item_2.
         */
        val name: TextView = view.findViewById(android.R.id.text1)
        val status: TextView = view.findViewById(android.R.id.text2)
    }

    /**
     * Inflated against parent with attachToRoot false, so RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val receiver = receivers[position]
        holder.name.text = receiver.fullName
        // With receivedAt set, the row reads the received-at label, a space and the date in the
        // device's format; with null it reads the not-received-yet label.
        holder.status.text = receiver.receivedAt?.let {
            Settings.getLocal(LabelKeys.received_at, "Received at") + " " + UtilDate().getDateInDeviceFormat(it)
        } ?: Settings.getLocal(LabelKeys.not_received_yet, "Not received yet")
    }

    /**
     * One row per receiver; an empty list shows nothing.
     */
    override fun getItemCount() = receivers.size
}
