/*
 * Binds paged vacation request history rows for a RecyclerView. PagingDataAdapter takes rows from
 * PagingData and uses differCallback to match rows by id and to detect changed content with
 * equals. onBindViewHolder fills the avatar, name, request type, day count and dates, plus an
 * optional time range, a waiting-for-approval row and a final status. It forwards row clicks to
 * the OnClickListener given at construction. Every branch either sets or hides its views, so a
 * recycled row does not keep a previous item's date, waiting or status text.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.manager_approval.adapters

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import telvoto.purplebureau_hr_system_android_frontend.R
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.vacation_requests.VacationRequestResponseData
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate

/**
 * The listener receives the bound item whenever a row is tapped.
 */
class VacationRequestsHistoryAdapter(private var listener: OnClickListener) : PagingDataAdapter<VacationRequestResponseData, VacationRequestsHistoryAdapter.VacationRequestsHistoryViewHolder>(differCallback)
{
    private val TAG: String = "VacationRequestsHistoryPagedAdapter"
    companion object{
        /**
         * For example, if a reloaded page holds id 5 with a changed status, areItemsTheSame is
         * true. When equals compares fields, areContentsTheSame is false, so that row is rebound
         * in place rather than removed and inserted.
         */
        private val differCallback  = object : DiffUtil.ItemCallback<VacationRequestResponseData>(){
            override fun areItemsTheSame(   oldItem: VacationRequestResponseData,
                                            newItem: VacationRequestResponseData): Boolean
            {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: VacationRequestResponseData,
                                            newItem: VacationRequestResponseData): Boolean
            {
               return oldItem == newItem
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VacationRequestsHistoryViewHolder {
        // Inflates without attaching to the parent, because RecyclerView adds the view itself.
        return VacationRequestsHistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vacation_request_history, parent,  false))
    }

    override fun onBindViewHolder(holder: VacationRequestsHistoryViewHolder, position: Int) {
        // getItem returns null for positions that hold no loaded item yet; such positions are only
        // logged and stay unbound.
        getItem(position)?.let {
            holder.itemView.run {


                // Avatars load from the employee's avatarMobile value, with the anon drawable as
                // placeholder and as error image.
                Settings.getInstance(context).load(it.employee.avatarMobile)
                    .placeholder(R.drawable.anon)
                    .error(R.drawable.anon)
                    .into(findViewById<ImageView>(R.id.item_request_history_img_user))
                findViewById<TextView>(R.id.item_request_history_username).text=it.employee.fullName
                findViewById<TextView>(R.id.item_request_history_vacation).text=it.requestsDefinition?.name
                // Combines the count with the localized label, e.g. numberDays 3 and label "Days"
                // give "3 Days".
                findViewById<TextView>(R.id.item_request_history_days_number).text=String.format("%s %s",it.numberDays, Settings.getLocal(LabelKeys.days, "Days"))
                // Both the literal string "null" (any case) and an empty value are skipped, so the
                // view is cleared.
                if (!it.from.equals("null",ignoreCase = true)&&it.from?.length!!>0)
                    findViewById<TextView>(R.id.item_request_history_date_from).text= UtilDate().getDateInDeviceFormat(it.from)
                else findViewById<TextView>(R.id.item_request_history_date_from).text = ""
                if (!it.to.equals("null",ignoreCase = true)&&it.to?.length!!>0)
                    findViewById<TextView>(R.id.item_request_history_date_to).text = UtilDate().getDateInDeviceFormat(it.to)
                else findViewById<TextView>(R.id.item_request_history_date_to).text = ""

                // Status codes are compared as strings: manager "1" with HR "0" shows waiting for
                // HR, manager "0" with HR "1" shows waiting for manager, both "0" shows waiting for
                // both, and any other pair hides the waiting row.
                if (it.statusManager.equals("1") && it.statusHr.equals("0"))
                {
                    findViewById<LinearLayout>(R.id.item_request_history_approval_layout).visibility= View.VISIBLE
                    findViewById<TextView>(R.id.item_request_history_approval).text =
                        Settings.getLocal(LabelKeys.waiting_hr_approval_requests, "Waiting for HR approval.")
                }else if (it.statusManager.equals("0") && it.statusHr.equals("1"))
                {
                    findViewById<LinearLayout>(R.id.item_request_history_approval_layout).visibility= View.VISIBLE
                    findViewById<TextView>(R.id.item_request_history_approval).text =
                        Settings.getLocal(LabelKeys.waiting_manager_approval_requests, "Waiting for manager approval.")
                }else if (it.statusManager.equals("0") && it.statusHr.equals("0")){
                    findViewById<LinearLayout>(R.id.item_request_history_approval_layout).visibility= View.VISIBLE
                    findViewById<TextView>(R.id.item_request_history_approval).text =
                        Settings.getLocal(LabelKeys.waiting_manager_and_hr_approval_requests, "Waiting for Manager and HR Approval.")
                }else
                    findViewById<LinearLayout>(R.id.item_request_history_approval_layout).visibility= View.GONE

                // A null or empty startTime hides both time rows; otherwise both show, with
                // endTime written as it stands.
                if (it.startTime.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.item_request_history_time_from_approval_layout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.item_request_history_time_to_approval_layout).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.item_request_history_time_from_approval_layout).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.item_request_history_time_to_approval_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.item_request_history_time_from).text = it.startTime
                    findViewById<TextView>(R.id.item_request_history_time_to).text = it.endTime
                }

                // Status "1" shows Approved in green and "2" shows Rejected in red; any other
                // value shows no status text.
                if (it.status.equals("1")) {
                    findViewById<TextView>(R.id.item_request_history_status).text =
                        Settings.getLocal(LabelKeys.approved, "Approved")
                    findViewById<TextView>(R.id.item_request_history_status).setTextColor(
                        Color.parseColor("#00C853")
                    )
                }
                else if (it.status.equals("2")) {
                    //Rejected
                    findViewById<TextView>(R.id.item_request_history_status).text =
                        Settings.getLocal(LabelKeys.rejected, "Rejected")
                    findViewById<TextView>(R.id.item_request_history_status).setTextColor(
                        Color.parseColor("#D50000")
                    )
                }
                else findViewById<TextView>(R.id.item_request_history_status).text = ""

                // Setting the listener on each bind replaces the old one, so a recycled row
                // reports the item it currently shows.
                holder.itemView.setOnClickListener { _ -> listener.onClickItem(it) }

            }

        }?:
        Log.e(TAG,"onBindViewHolder: Item is null")
    }

    /**
     * Implemented by the screen that owns the adapter, to react to a tapped request.
     */
    interface OnClickListener{
        fun onClickItem(item: VacationRequestResponseData)
    }

    /**
     * Holds no view references, so onBindViewHolder looks up each view with findViewById on every
     * bind.
     */
    class VacationRequestsHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
