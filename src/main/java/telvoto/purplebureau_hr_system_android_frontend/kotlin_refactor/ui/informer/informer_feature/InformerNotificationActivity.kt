/*
 * Shows the employee's informer history on two tabs, received and sent, with the lists loaded
 * through InformerHistoryViewModel. Selecting a tab sets `sent` and asks the view model for that
 * kind of history. Each list the view model delivers replaces the RecyclerView's adapter with a
 * new HistoryAdapter, which copies `sent` as it stands at that moment. That copy decides how every
 * row is worded and which kind a tap passes on to the details screen. The retry callback reloads
 * whichever kind `sent` currently names.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.informer.informer_feature

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import telvoto.purplebureau_hr_system_android_frontend.R
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.data.models.informer.InformerHistoryItem
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate

/**
 * The informer history: the notifications the employee received and those they sent. A tap opens
 * InformerNotificationDetailsActivity on it.
 */
class InformerNotificationActivity : BSActivity<InformerHistoryViewModel>() {

    private lateinit var tabs: TabLayout
    private lateinit var recycler: RecyclerView
    /**
     * False while the first tab (received) is selected and true for the second (sent). The retry
     * callback reads it, and each new adapter copies it.
     */
    private var sent = false

    override fun getContentLayout() = R.layout.activity_informer_notification

    override fun getViewModel(): InformerHistoryViewModel = ViewModelProvider(this)[InformerHistoryViewModel::class.java]

    override fun getCurrentOwner(): LifecycleOwner = this

    /**
     * Retry repeats the request for the tab that is selected now, not for the tab that failed.
     */
    override fun getErrorCallBack() = ErrorCallBack { viewModel.getHistory(sent) }

    override fun settingObservers() {
        super.settingObservers()
        // The view model's list is not patched in place. A fresh adapter is built for every
        // delivery, so its copy of `sent` is the value at the time the list arrives.
        viewModel.historyMutableLiveData.observe(this) { recycler.adapter = HistoryAdapter(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = Settings.getLocal("informer_history", "Informer history")
        tabs = findViewById(R.id.informer_tabs)
        recycler = findViewById(R.id.informer_recycler)
        tabs.addTab(tabs.newTab().setText(Settings.getLocal(LabelKeys.received, "Received")))
        tabs.addTab(tabs.newTab().setText(Settings.getLocal(LabelKeys.sent, "Sent")))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 1 is the second tab added, "Sent". Position 0 gives false, which is the
                // received history.
                sent = tab.position == 1
                viewModel.getHistory(sent)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The selection listener is attached after the tabs are added, so no selection event loads
        // the first list. This call loads it, with `sent` still false.
        viewModel.getHistory(sent)
    }

    private inner class HistoryAdapter(private val items: List<InformerHistoryItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Copied once, so a tab switch made before the next list arrives does not change how these
         * rows are worded or opened.
         */
        private val isSent = sent

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val date = UtilDate().getDateInDeviceFormat(item.sentAt)
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = item.title
            // A sent row shows the date and the number of receivers, e.g. "<date> · 3". A received
            // row shows the localized "From", the sender and the date, with the message on the
            // next line.
            holder.itemView.findViewById<TextView>(android.R.id.text2).text =
                if (isSent) "$date · ${item.receiversCount}"
                else "${Settings.getLocal(LabelKeys.from, "From")}: ${item.senderName} · $date\n${item.message}"
            holder.itemView.setOnClickListener { open(item.id, isSent) }
        }

        override fun getItemCount() = items.size
    }

    /**
     * The id and the sent flag go to the details screen under these two extra keys. The type key
     * is true for a sent notification.
     */
    private fun open(id: Int, sent: Boolean) {
        startActivity(Intent(this, InformerNotificationDetailsActivity::class.java)
            .putExtra("notification_details_key", id)
            .putExtra("notification_type_key", sent))
    }
}
