/*
 * Listener and observer classes that the expense form NewExpensesCreationActivity wires up, each
 * acting on that activity's public fields and viewModel. The client picker asks for pages through
 * getClients and receives them on clientsLiveData; the date picker reads and writes txtDateValue
 * in UtilDate's display format. ExpensesResponseObserver fills the form once from a loaded
 * expense, and ExpensesResultObserver with its subclasses closes the form after a successful add,
 * edit or delete. The rest remove the receipt photo, reset the photo viewer's zoom and keep the
 * receipt's read text.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.expenses.activities

import android.app.DatePickerDialog
import android.app.Dialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.essam.receiptsreading.ReceiptsViewModel
import com.google.gson.JsonObject
import telvoto.purplebureau_hr_system_android_frontend.R
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings
import telvoto.purplebureau_hr_system_android_frontend.Settings.Utils
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.FragmentSpinnerAdapter
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.OnItemSelectedListener
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.OnRequesDatatListener
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.OnViewRenderListener
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.SpinnerSearchFragment
import telvoto.purplebureau_hr_system_android_frontend.custom.PinchImageView
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.Resource
import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass
import telvoto.purplebureau_hr_system_android_frontend.models.NewExpensesModel
import telvoto.purplebureau_hr_system_android_frontend.models.PurplevisitsClientsResponse
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.ExpenseData
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.ExpensesResponse
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Opens the picker of the company's clients, a page at a time from the server; the client picked
 * goes to the screen's selectedItem.
 */
class ClientClickListener(
    private val activity: NewExpensesCreationActivity,
    private val fragment: SpinnerSearchFragment<CountryClass.Datum>
) : View.OnClickListener {
    init {
        // Observes from construction with the activity as owner, so one ClientClickListener is
        // made per screen; an error gives the picker an empty page and 0 pages so it stops
        // waiting.
        activity.getViewModel().clientsLiveData.observe(activity) {
            if (it is Resource.Success) fragment.onDataCapture(ArrayList<CountryClass.Datum>(it.data!!.data), it.data!!.meta.totalPages)
            else if (it is Resource.Error) fragment.onDataCapture(emptyList(), 0)
        }
    }

    override fun onClick(v: View) {
        // Each click sets the style, request listener, adapter and selection listener again before
        // showing.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        // The picker asks for a page and a query as strings; the answer comes back through the
        // observer registered in init.
        fragment.setRequesDatatListener(OnRequesDatatListener { page, query -> activity.getViewModel().getClients(page, query) })
        // A row is inflated only when none is recycled, and its ClientHolder rides in the view's
        // tag for reuse.
        fragment.setAdapter(FragmentSpinnerAdapter(activity, OnViewRenderListener { _, item, view ->
            val row = view ?: LayoutInflater.from(activity).inflate(R.layout.visit_clients_item, null, false)
                .also { it.tag = NewExpensesCreationActivity.ClientHolder().apply { name = it.findViewById(R.id.name) } }
            (row.tag as NewExpensesCreationActivity.ClientHolder).name!!.text = item?.name
            row
        }))
        fragment.setOnItemSelectedListener(OnItemSelectedListener { item -> if (item != null) activity.selectedItem(item) })
        // Skipping show while the fragment is already added keeps a quick second tap from adding
        // it twice.
        if (!fragment.isAdded) fragment.show(activity.supportFragmentManager, "dialog")
    }
}

/** Picks the expense's date; the field keeps the display format both save paths parse. */
class DateClickListener(private val activity: NewExpensesCreationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val format = UtilDate().dateFormat
        val cal = Calendar.getInstance()
        try {
            // Seeds the calendar with the field's date; on ParseException it stays at the current
            // time.
            cal.time = format.parse(activity.txtDateValue!!.text.toString())!!
        } catch (e: ParseException) {
            // an unreadable field starts the picker at today
        }
        // DatePickerDialog's month is 0-based, as Calendar.set expects; the time of day from the
        // seeded calendar is kept.
        Utils().showDatePicker(activity, DatePickerDialog.OnDateSetListener { _, year, month, day ->
            cal.set(year, month, day)
            activity.txtDateValue!!.text = format.format(cal.time)
        }, null, cal)
    }
}

/** Fills the form once with the expense being edited; a new expense has nothing to load. */
class ExpensesResponseObserver(private val activity: NewExpensesCreationActivity) :
    Observer<Resource<ExpensesResponse<ExpenseData>>> {
    /**
     * Set after the first fill, so later answers on the same LiveData never overwrite what the
     * user typed.
     */
    private var filled = false

    override fun onChanged(it: Resource<ExpensesResponse<ExpenseData>>?) {
        // An id of 0 means a new expense, so every answer, errors included, is ignored; otherwise
        // errors show even after the fill.
        if (activity.id == 0) return
        if (it is Resource.Error) ErrorView.show(activity.scrollView, it.message, null)
        val expense = (it as? Resource.Success)?.data?.data
        if (expense == null || filled) return
        filled = true
        activity.txtAmountValue!!.setText(expense.amount)
        activity.txtDescriptionValue!!.setText(expense.description)
        activity.txtMerchantValue!!.setText(expense.payee)
        // The server's "yyyy-MM-dd" date is turned into the display format that DateClickListener
        // parses back.
        activity.txtDateValue!!.text = UtilDate().dateFormat.format(SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(expense.date)!!)
        activity.txtCategoryValue!!.text = expense.category?.name
        activity.txtPhotoValue!!.text = expense.photoFileName ?: ""
        activity.objCurrency = expense.currency
        activity.txtCurrencyValue!!.text = expense.currency?.name
        // Payment is matched by id against the cash and visa options; an unknown id leaves the
        // payment as it was.
        listOf(activity.cashPayment, activity.visaPayment).find { it.id == expense.payment }?.let {
            activity.objPayment = it
            activity.txtPaymentValue!!.text = it.name
        }
        // The client goes through selectedItem, the same path as a pick from the client picker.
        expense.client?.let { client ->
            activity.selectedItem(PurplevisitsClientsResponse.Data().apply { id = client.id; name = client.name })
        }
    }
}

/** Closes the form with the message once the server confirms; shows the server's refusal. */
open class ExpensesResultObserver<T>(
    private val activity: NewExpensesCreationActivity,
    private val key: String,
    private val fallback: String
) : Observer<Resource<T>> {
    /**
     * Success shows the text for key (with fallback) and finishes the form; Loading changes
     * nothing.
     */
    override fun onChanged(it: Resource<T>?) {
        if (it is Resource.Success) {
            Toast.makeText(activity, Settings.getLocal(key, fallback), Toast.LENGTH_SHORT).show()
            activity.finish()
        } else if (it is Resource.Error) {
            ErrorView.show(activity.scrollView, it.message, null)
        }
    }
}

class ExpensesAddedObserver(activity: NewExpensesCreationActivity, expense: NewExpensesModel) :
    ExpensesResultObserver<ExpensesResponse<ExpenseData>>(activity, "expense_added_successfully", "Expense added successfully")

class ExpensesEditedObserver(activity: NewExpensesCreationActivity, expense: NewExpensesModel) :
    ExpensesResultObserver<ExpensesResponse<ExpenseData>>(activity, "saved", "Saved")

class DeleteResponseObserver(activity: NewExpensesCreationActivity) :
    ExpensesResultObserver<JsonObject>(activity, "deleted_successfully", "Deleted successfully")

/** Takes the receipt photo off the form. */
class RemovePhotoClickListener(private val activity: NewExpensesCreationActivity, private val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Both the name text and the preview are cleared, so neither keeps the old photo.
        activity.txtPhotoValue!!.text = ""
        activity.imgReceiptLoaded!!.setImageDrawable(null)
        dialog.dismiss()
    }
}

/** Shows the whole photo once the viewer is laid out. */
class PhotoLayoutListener(private val imageView: PinchImageView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first limits the zoom reset to one layout pass, since global layout
        // fires again on later passes.
        imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        imageView.resetZoom()
    }
}

/** Keeps the text read from the receipt. */
class ReceiptSuccessListener(private val activity: NewExpensesCreationActivity) :
    ReceiptsViewModel.OnSuccessListener<String> {
    override fun onSuccess(result: String?) {
        // A null result is kept as an empty string.
        activity.receiptsTxt = result ?: ""
    }
}

object ReceiptFailureListener : ReceiptsViewModel.OnFailureListener {
    override fun onFailure(e: Exception) {
        // A failed read is only logged; receiptsTxt keeps its previous value.
        Log.w("ReceiptFailureListener", "receipt not read", e)
    }
}

/** Asks for nothing; the picker gets its real request listener right after. */
object NoOpRequesDatatListener : OnRequesDatatListener {
    override fun requestData(page: String?, query: String?) {
    }
}
