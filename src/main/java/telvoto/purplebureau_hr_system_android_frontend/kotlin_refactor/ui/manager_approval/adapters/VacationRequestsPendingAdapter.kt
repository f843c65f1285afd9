/*
 * Shows pending vacation requests as paged rows that a manager can approve or reject. Paging
 * supplies items, and the companion's DiffUtil callback matches them by id. onCreateViewHolder
 * inflates a row, and onBindViewHolder fills it from one request: avatar, name, type, day count,
 * dates, optional times and the approve and reject buttons. Taps go to the OnClickListener passed
 * in. Rows are recycled, so every field and visibility is set on each bind, so that no row keeps
 * data from a request it showed before.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.manager_approval.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_vacation_request_pending.view.*
import telvoto.purplebureau_hr_system_android_frontend.R
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.vacation_requests.VacationRequestResponseData
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate

/**
 * The listener is read inside each click lambda, so it is looked up when the tap happens, not when
 * the row is bound.
 */
class VacationRequestsPendingAdapter(private var listener: OnClickListener) :
    PagingDataAdapter<VacationRequestResponseData, VacationRequestsPendingAdapter.VacationRequestsPendingViewHolder>(
        differCallback
    ) {


    companion object {
        /**
         * Rows are matched by id first; only then are contents compared with ==, so whether a
         * changed field causes a rebind depends on how VacationRequestResponseData defines equals.
         */
        private val differCallback = object : DiffUtil.ItemCallback<VacationRequestResponseData>() {
            override fun areItemsTheSame(
                oldItem: VacationRequestResponseData,
                newItem: VacationRequestResponseData
            ): Boolean {
                // Two requests with the same id count as the same row even if their fields differ,
                // so a change animates as an update in place, not a remove and insert.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: VacationRequestResponseData,
                newItem: VacationRequestResponseData
            ): Boolean {
                return oldItem == newItem
            }

        }
    }
    /**
     * Used only for the log line written when a null item is bound.
     */
    private val TAG = "VacationRequestsPendingAdapter"

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VacationRequestsPendingViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout params of the row's root are applied.
        return VacationRequestsPendingViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_vacation_request_pending,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: VacationRequestsPendingViewHolder, position: Int) {
        // getItem can return null for a placeholder that has not loaded yet; calling it also tells
        // Paging which position was reached.
        val item = getItem(position)

        if (item != null) {
            with(holder) {

                // The anon drawable is shown while the avatar loads and if loading fails, so a
                // recycled row never shows the previous user's picture.
                Settings.getInstance(itemView.context).load(item.employee.avatarMobile)
                    .placeholder(R.drawable.anon)
                    .error(R.drawable.anon)
                    .into(itemView.item_request_pending_img_user)

                itemView.item_request_pending_username.text = item.employee.fullName
                // With no definition the text is set to null, which the TextView shows as empty.
                itemView.item_request_pending_vacation.text = item.requestsDefinition?.name
                // For example, numberDays 3 with no translation for the days key gives "3 Days".
                itemView.item_request_pending_days_number.text =
                    "${item.numberDays} ${Settings.getLocal(LabelKeys.days, "Days")}"

                itemView.item_request_pending_status.text = item.approvalHint

                // The date may come as the literal "null" in any case, or as empty. In that case
                // no formatting is attempted and the view is cleared.
                if (!item.from.equals("null", true) && item.from.isNotEmpty())
                    itemView.item_request_pending_date_from.text =
                        UtilDate().getDateInDeviceFormat(item.from)
                else itemView.item_request_pending_date_from.text = ""

                if (!item.to.equals("null", true) && item.to.isNotEmpty())
                    itemView.item_request_pending_date_to.text =
                        UtilDate().getDateInDeviceFormat(item.to)
                else itemView.item_request_pending_date_to.text = ""


                // A request without a definition counts as one without from and to times. The
                // visibility set here is then replaced by the startTime check below.
                if (item.requestsDefinition?.addFromAndTo == true) {
                    itemView.item_request_pending_time_from_layout.visibility = View.VISIBLE
                } else {
                    itemView.item_request_pending_time_from_layout.visibility = View.GONE
                }

                // Start and end times are checked on their own. A start of "09:00" with a null end
                // shows only the from row.
                if (!item.startTime.isNullOrEmpty() && !item.startTime.equals("null", true)) {
                    itemView.item_request_pending_time_from_layout.visibility = View.VISIBLE
                    itemView.item_request_pending_time_from.text = item.startTime
                } else
                    itemView.item_request_pending_time_from_layout.visibility = View.GONE

                if (!item.endTime.isNullOrEmpty() && !item.endTime.equals("null", true)) {
                    itemView.item_request_pending_time_to_layout.visibility = View.VISIBLE
                    itemView.item_request_pending_time_to.text = item.endTime
                } else
                    itemView.item_request_pending_time_to_layout.visibility = View.GONE

                // A disabled view does not run its click listener, so the listeners set below only
                // act when showButtons is true. Alpha 0.4 dims the buttons to show this.
                if (item.showButtons) {
                    itemView.item_request_pending_approve.isClickable = true
                    itemView.item_request_pending_approve.isEnabled = true
                    itemView.item_request_pending_approve.alpha = 1f
                    itemView.item_request_pending_reject.isClickable = true
                    itemView.item_request_pending_reject.isEnabled = true
                    itemView.item_request_pending_reject.alpha = 1f

                } else {
                    itemView.item_request_pending_approve.isClickable = false
                    itemView.item_request_pending_approve.isEnabled = false
                    itemView.item_request_pending_approve.alpha = 0.4f
                    itemView.item_request_pending_reject.isClickable = false
                    itemView.item_request_pending_reject.isEnabled = false
                    itemView.item_request_pending_reject.alpha = 0.4f
                }

                itemView.item_request_pending_approve.text = Settings.getLocal(LabelKeys.approve, "Approve")
                itemView.item_request_pending_reject.text = Settings.getLocal(LabelKeys.reject, "Reject")

                // The reject button gets this color on every bind, whatever its state.
                itemView.item_request_pending_reject.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.unselected_tab
                    )
                )

                // action 1 = approve, 2 = reject
                itemView.item_request_pending_approve.setOnClickListener {
                    // The row's position at the time of the tap is passed on as itemIndex.
                    listener.onClick(item.id, 1, holder.bindingAdapterPosition)
                }

                // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was
                // removed before the next layout pass.
                itemView.item_request_pending_reject.setOnClickListener {
                    listener.onClick(item.id, 2, holder.bindingAdapterPosition)
                }
                // A tap on the rest of the row passes the whole request rather than just its id.
                holder.itemView.setOnClickListener {
                    listener.onClickItem(item)
                }
            }
        } else
            Log.e(TAG, "onBindViewHolder: Item is null")


    }


    /**
     * The holder keeps only the row view; the child views are found through the synthetic
     * accessors on itemView.
     */
    class VacationRequestsPendingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * The action codes are 1 for approve and 2 for reject, as set in onBindViewHolder.
     */
    interface OnClickListener {
        fun onClick(itemId: Int, action: Int, itemIndex: Int)
        fun onClickItem(item: VacationRequestResponseData)
    }
}
