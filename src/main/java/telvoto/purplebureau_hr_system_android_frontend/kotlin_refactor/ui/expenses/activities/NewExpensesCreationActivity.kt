/*
 * Runs a form that creates a new expense or edits an existing one, chosen by the "START_FOR"
 * intent extra. onCreate localises the labels, wires the pickers and registers LiveData observers;
 * loadData then asks ExpensesViewModel either for the company default currency (new) or for
 * categories, currencies and the stored expense (edit). Currency, category and payment are picked
 * in SpinnerSearchFragment dialogs that write objCurrency, objCategory and objPayment, and
 * selectedItem sets clientID from a picked client. A receipt image comes either from the camera,
 * held as mCurrentBitmap, or from the gallery, copied and rescaled into mCurrentImageFile, and
 * every new image is passed to ReceiptsViewModel for text reading. Saving validates the fields,
 * builds a NewExpensesModel with location, a formatted date and a Base64 data-URI photo, sends the
 * request and only then attaches the observer for the reply.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.expenses.activities

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.essam.receiptsreading.ReceiptsViewModel
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.ml.vision.common.FirebaseVisionImage

import dagger.hilt.android.AndroidEntryPoint

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import telvoto.purplebureau_hr_system_android_frontend.R
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings
import telvoto.purplebureau_hr_system_android_frontend.Settings.Utility
import telvoto.purplebureau_hr_system_android_frontend.Settings.Utils
import telvoto.purplebureau_hr_system_android_frontend.Singletone.UserData
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.FragmentSpinnerAdapter
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.OnItemSelectedListener
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.OnRequesDatatListener
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.OnViewRenderListener
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.SpinnerSearchFragment
import telvoto.purplebureau_hr_system_android_frontend.activities.demo.AlbumStorageDirFactory
import telvoto.purplebureau_hr_system_android_frontend.activities.demo.BaseAlbumDirFactory
import telvoto.purplebureau_hr_system_android_frontend.activities.demo.FroyoAlbumDirFactory
import telvoto.purplebureau_hr_system_android_frontend.camerautils.Camera
import telvoto.purplebureau_hr_system_android_frontend.custom.PinchImageView
import telvoto.purplebureau_hr_system_android_frontend.image_cash.ZoomImageActivity
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.expenses.view_model.ExpensesViewModel
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.Resource
import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass
import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass.Datum
import telvoto.purplebureau_hr_system_android_frontend.models.Currency
import telvoto.purplebureau_hr_system_android_frontend.models.NewExpensesModel
import telvoto.purplebureau_hr_system_android_frontend.models.PurplevisitsClientsResponse
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.CompanyDefaultCurrency
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView
import telvoto.purplebureau_hr_system_android_frontend.utils.OnSelectedItemInterface
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilColor
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilLocation
import telvoto.purplebureau_hr_system_android_frontend.utils.dialog_util.AppProgressDialog

@AndroidEntryPoint
class NewExpensesCreationActivity :
    Hilt_NewExpensesCreationActivity(),
    OnSelectedItemInterface, View.OnClickListener {
    /**
     * JPEG_FILE_PREFIX and JPEG_FILE_SUFFIX build the picture file name in createImageFile;
     * closeSilently serves the finally block of getPathFromGooglePhotosUri.
     */
    companion object {
        private const val JPEG_FILE_PREFIX = "IMG_"
        private const val JPEG_FILE_SUFFIX = ".jpg"
        /**
         * Returns at once on null and swallows any Throwable thrown by close, so both streams in
         * getPathFromGooglePhotosUri get their close attempt even when the first one fails.
         */
        fun closeSilently(c: Closeable?) {
            if (c == null) return
            try {
                c.close()
            } catch (t: Throwable) {
                // Do nothing
            }
        }
    }

    /**
     * Set in onCreate from the "lang_id" preference.
     */
    private var locale: Locale? = null

    /**
     * A new ReceiptsViewModel is created on each readReceipt call, so this only ever holds the
     * detector for the latest image.
     */
    private var receiptsViewModel: ReceiptsViewModel? = null
    private lateinit var firebaseImage: FirebaseVisionImage

    private var lnPaymentValue: LinearLayout? = null
    private var lnClientValue: LinearLayout? = null
    private var lnCurrencyValue: LinearLayout? = null
    private var lnCategoryValue: LinearLayout? = null

    var objCurrency : Currency? = null


    var txtAmountValue: EditText? = null
    var txtDescriptionValue: EditText? = null
    var txtMerchantValue: EditText? = null
    var txtDateValue: TextView? = null
    var txtClientValue:TextView? =null
    var txtCategoryValue:TextView? = null

    private var txtDate: TextView? = null
    var txtPaymentValue: TextView? = null
    private var spinnerSearchCurrencyFragment: SpinnerSearchFragment<Currency>? =
        null

    var txtPhotoValue: TextView? = null
    private var url: String? = null
    private var txtFiles: TextView? = null
    private var txtFilesValue: TextView? = null
    private var txtPhoto: TextView? = null
    /**
     * 0 means unpaid. Before delete and edit it is read again from the latest
     * expensesResponseLiveData value, and it falls back to 0 while no expense has been loaded.
     */
    private var isPaid = 0

    // category
    private var spinnerSearchCategoryFragment: SpinnerSearchFragment<CountryClass.Datum>? = null
    /**
     * Cache of the category list from the allCategoriesLiveData observer; the category dialog
     * filters this list when the user types a query.
     */
    private var categories: List<CountryClass.Datum>? = null
    /**
     * Both start as an empty Datum, so their id stays null until the user picks something;
     * addNewExpense reads a null id as "nothing chosen".
     */
    private var objCategory: Datum? = Datum()
    var objPayment: Datum? =  Datum()
    // Payment
    private var spinnerSearchPaymentFragment: SpinnerSearchFragment<CountryClass.Datum>? =
        null
    /**
     * Rebuilt with exactly cashPayment and visaPayment each time the payment dialog opens.
     */
    private var paymentList = ArrayList<Datum>()



    // Clients
    var clientData: PurplevisitsClientsResponse.Data? = null

    /**
     * 0 means no client picked; addNewExpense refuses to save with 0, and both save paths send a
     * contractor client id only when it is non-zero.
     */
    var clientID = 0
    private lateinit var cal: Calendar

    var receiptsTxt = ""
    private var txtCurrency: TextView? = null
    private var txtClient: TextView? = null
    private var txtCategory: TextView? = null
    private var txtPayment: TextView? = null
    var txtCurrencyValue: TextView? = null
    private var txtILTxtDescriptionValue: TextInputLayout? = null

    private var txtILTxtMerchantValue: TextInputLayout? = null
    private var txtAmount: TextView? = null
    private var txtILTxtAmountValue: TextInputLayout? = null
    private var txtNotesValue: EditText? = null
    private var btnSave: Button? = null
    private var btnDelete: Button? = null
    var id = 0
    /**
     * Holds the label of the last photo-menu choice, so onRequestPermissionsResult can resume the
     * gallery or the camera after the permission prompt.
     */
    private var userChooseTask: String? = null

    /**
     * mCurrentImageFile holds the scaled gallery copy and mCurrentBitmap the camera shot; each new
     * pick clears the other. The save paths use the file before the bitmap; the photo viewer uses
     * the bitmap before the file.
     */
    private var mCurrentPhotoPath: String? = null
    private var mCurrentImageFile: File? = null
    private var mCurrentBitmap: Bitmap? = null
    /**
     * Chosen in onCreate by SDK level; getAlbumDir asks it for the album directory.
     */
    private var mAlbumStorageDirFactory: AlbumStorageDirFactory? = null

    /**
     * Filled only by the currency observer; the currency dialog's query filter iterates it.
     */
    private var currencies: List<Currency>? = null
    private var notCancelableDialog: AppProgressDialog? = null
    /**
     * Created in loadData (new) or getIntentValue (edit); the LiveData observers dismiss it when a
     * reply arrives.
     */
    private var cancellableDialog: AppProgressDialog? = null
    var imgReceiptLoaded: ImageView? = null
    private var camera: Camera? = null
    var scrollView: ScrollView? = null
    private var selectphoto = false

    /**
     * The two fixed payment choices, ids 1 and 2, whose localised names are set in onCreate; the
     * payment dialog offers only these two.
     */
    val cashPayment = Datum()
    val visaPayment = Datum()
    /**
     * Order matters: initViews must bind the views before the listeners below are attached, and
     * the observers dereference cancellableDialog, which loadData creates later in this same
     * method. LiveData delivers values only once the activity is started, which is after onCreate
     * returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val spinnerSearchFragment: SpinnerSearchFragment<CountryClass.Datum>

        // Maps lang_id 1 to English, 2 to French, 3 to German and 4 to Arabic; any other value,
        // including a missing one, falls back to English.
        when (Settings.getIntFromPreference(this, "lang_id")) {
            1 -> locale = Locale("en")
            3 -> locale = Locale.GERMAN
            4 -> locale = Locale("ar")
            2 -> locale = Locale.FRENCH
            else -> locale = Locale("en")
        }

        // This fragment is handed to ClientClickListener for the client picker; the currency,
        // category and payment dialogs each build their own fragment.
        spinnerSearchFragment = SpinnerSearchFragment()

        initViews()

        cashPayment.id = 1
        cashPayment.name = Settings.getLocal(LabelKeys.cash, "Cash")
        visaPayment.id = 2
        visaPayment.name = Settings.getLocal(LabelKeys.visa, "Visa")

        // The payment text is disabled while its dialog is open, and only a selection in
        // handleSearchDailogForPayment enables it again, so closing the dialog without picking
        // leaves it disabled.
        lnPaymentValue!!.setOnClickListener {
            // handle search dailog

            txtPaymentValue!!.isEnabled = false
            handleSearchDailogForPayment()
        }
        lnClientValue!!.setOnClickListener(ClientClickListener(this,spinnerSearchFragment))
        lnCategoryValue!!.setOnClickListener { handleSearchDailogForCategory() }
        lnCurrencyValue!!.setOnClickListener { handleSearchDailogForCurrencyName() }

        // Category replies go both to an open category dialog and into the categories cache, which
        // later query filtering uses. An Error shows its message over the scroll view.
        viewModel.allCategoriesLiveData.observe(currentOwner, Observer {
            if (cancellableDialog!!.isShowing) {
                cancellableDialog!!.dismiss()
            }
            if (it is Resource.Success) {
                if (it.data != null) {
                    spinnerSearchCategoryFragment?.onDataCapture(it.data.data, 0)
                    categories = it.data.data
                }
            } else if (it is Resource.Error) {
                ErrorView.show(scrollView, it.message, null)
            }
        })
        // Same pattern for currencies; a dialog exists only after the user has opened the currency
        // picker.
        viewModel.currencyResponseLiveData.observe(currentOwner, Observer {
            if (cancellableDialog!!.isShowing) {
                cancellableDialog!!.dismiss()
            }
            if (it is Resource.Success) {
                if (it.data?.data != null) {
                    // The if governs only the next assignment, so currencies is cached only when a
                    // currency dialog exists; without one, the !! in onDataCapture throws and the
                    // empty catch absorbs it.
                    if (spinnerSearchCurrencyFragment != null)
                        this.currencies = it.data.data
                    try {
                        spinnerSearchCurrencyFragment!!.onDataCapture(it.data.data, 0)
                    } catch (_: Exception) {
                    }
                }
            } else if (it is Resource.Error) {
                ErrorView.show(scrollView, it.message, null)
            }
        })
        // The stored expense loaded in edit mode is handled by ExpensesResponseObserver;
        // onExpensesAdded later swaps this observer out.
        viewModel.expensesResponseLiveData.observe(currentOwner, ExpensesResponseObserver(this))
        txtDateValue!!.setOnClickListener(DateClickListener(this))
        // The default date is written with UtilDate's format, the same format both save paths use
        // to parse it back before converting it for the server.
        val sdf: DateFormat = UtilDate().dateFormat
        val currentDateAndTime: String = sdf.format(Calendar.getInstance().time)
        txtDateValue!!.setText(currentDateAndTime)
        txtDateValue!!.setText(currentDateAndTime)
        loadData()
        // Builds the album directory factory used by getAlbumDir, picked by SDK level:
        // FroyoAlbumDirFactory from JELLY_BEAN_MR1 upward, BaseAlbumDirFactory below.
        mAlbumStorageDirFactory =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                FroyoAlbumDirFactory()
            } else {
                BaseAlbumDirFactory()
            }
    }

    /**
     * With no network it shows a retry dialog whose button calls loadData again, so nothing is
     * requested until a retry finds a connection.
     */
    private fun loadData() {
        if (!Utils.isNetworkAvailable(this)) {
            ErrorView.showInternetErrorDialog(this, object : ErrorCallBack {
                override fun onClickTryAgain() {
                    loadData()
                }

            })
        } else {
            // Edit mode loads everything for the ID extra in getIntentValue. New mode only needs
            // the company default currency, whose observer is attached right after the request and
            // receives the reply when the LiveData emits.
            if ((intent.getStringExtra("START_FOR") == "EDIT_EXPENSES")) {
                getIntentValue()
            } else {
                cancellableDialog = AppProgressDialog.show(this, null, null, false, true)
                viewModel.getCompanyDefaultCurrency(UserData.getInstance().company.defaultCurrencyId.toString())
                onGetNewExpensesFinished()
            }


        }
    }
    /**
     * Binds every view, applies the localised labels from Settings.getLocal with English
     * fallbacks, and routes the save, delete and photo views to this activity's onClick. Null
     * checks allow a layout that lacks some of these views.
     */
    fun initViews() {
        cal = Calendar.getInstance()
        imgReceiptLoaded = findViewById(R.id.img_receipt_loaded)
        txtDate = findViewById(R.id.txt_date)
        txtDateValue = findViewById(R.id.txt_date_value)
        lnCurrencyValue = findViewById(R.id.ln_currency_value)
        lnCategoryValue = findViewById(R.id.ln_category_value)
        lnPaymentValue = findViewById(R.id.ln_payment_value)
        lnClientValue = findViewById(R.id.ln_client_value)
        txtAmount = findViewById(R.id.txt_amount)
        txtAmountValue = findViewById(R.id.txt_amount_value)
        txtCurrency = findViewById(R.id.txt_currency)
        txtCurrencyValue = findViewById(R.id.txt_currency_value)
        // The screen title defaults to the new-expense label; getIntentValue replaces it in edit
        // mode.
        title = Settings.getLocal(LabelKeys.expenses, "Expenses")
        if (txtCurrencyValue != null) {
            txtCurrencyValue!!.text = Settings.getLocal(
                LabelKeys.currency,
                "Currency"
            )
        }
        txtCategory = findViewById(R.id.txt_category)
        txtCategoryValue = findViewById(R.id.txt_category_value)
        if (txtCategoryValue != null) {
            txtCategoryValue!!.text = Settings.getLocal(
                LabelKeys.category,
                "Category"
            )
        }
        txtPayment = findViewById(R.id.txt_payment)
        txtPaymentValue = findViewById(R.id.txt_payment_value)
        if (txtPaymentValue != null) txtPaymentValue!!.text =
            Settings.getLocal(LabelKeys.payment, "Payment")
        txtClient = findViewById(R.id.txt_client)
        txtClientValue = findViewById(R.id.txt_client_value)
        if (txtClientValue != null) txtClientValue!!.text =
            Settings.getLocal(LabelKeys.client, "client")
        txtILTxtDescriptionValue =
            findViewById(R.id.txt_i_l_txt_description_value)
        txtILTxtMerchantValue = findViewById(R.id.txt_i_l_txt_merchant_value)
        txtILTxtAmountValue = findViewById(R.id.txt_i_l_txt_amount_value)
        txtDescriptionValue = findViewById(R.id.txt_description_value)
        if (txtILTxtDescriptionValue != null) txtILTxtDescriptionValue!!.hint =
            (Settings.getLocal(
                LabelKeys.description,
                "Description"
            ))
        if (txtILTxtMerchantValue != null) txtILTxtMerchantValue!!.hint =
            (Settings.getLocal(
                LabelKeys.merchant,
                "merchant"
            ))
        txtMerchantValue = findViewById(R.id.txt_merchant_value)
        txtPhoto = findViewById(R.id.txt_photo)
        txtPhotoValue = findViewById(R.id.txt_photo_value)
        txtFiles = findViewById(R.id.txt_files)
        txtFilesValue = findViewById(R.id.txt_files_value)
        txtNotesValue = findViewById(R.id.txt_notes_value)
        btnSave = findViewById(R.id.btn_save)
        btnDelete = findViewById(R.id.btn_delete)
        if (btnDelete != null) btnDelete!!.text =
            Settings.getLocal(
                LabelKeys.delete,
                "Delete"
            )

        scrollView = findViewById(R.id.expenses_scroll_view)
        if (btnSave != null) {
            btnSave!!.setOnClickListener(this)
        }
        if (btnDelete != null) {
            btnDelete!!.setOnClickListener(this)
        }
        if (txtPhotoValue != null) {
            txtPhotoValue!!.setOnClickListener(this)
        }
        if (imgReceiptLoaded != null) imgReceiptLoaded!!.setOnClickListener(this)
        if (txtFilesValue != null) {
            txtFilesValue!!.setOnClickListener(this)
        }
        if (txtPhoto != null) txtPhoto!!.setOnClickListener(this)
        if (txtAmountValue != null) txtAmountValue!!.hint = Settings.getLocal(
            "amount",
            "amount"
        )
        if (txtDate != null) txtDate!!.text = Settings.getLocal("date", "Date")
        if (txtAmount != null) txtAmount!!.text = Settings.getLocal("amount", "Amount")
        if (txtCurrency != null) txtCurrency!!.text = Settings.getLocal(
            "currency",
            "Currency"
        )
        if (txtCategory != null) txtCategory!!.text = Settings.getLocal("category", "Category")
        if (txtPayment != null) txtPayment!!.text = Settings.getLocal("payment", "Payment")
        if (txtClient != null) txtClient!!.text = Settings.getLocal("client", "Client")
        if (txtPhoto != null) txtPhoto!!.text = Settings.getLocal(
            "photo_receipt",
            "Receipt"
        )
        if (txtFiles != null) txtFiles!!.text = Settings.getLocal("files", "Files")
        if (btnSave != null) btnSave!!.text = Settings.getLocal("save", "Save")
        // The URL header comes from Settings for this context.
        url = Settings.getUrlHeader(this@NewExpensesCreationActivity)
        changeColor()
    }
    /**
     * The button colours from UtilColor are set inside the try block and then overwritten by the
     * Appearance colours. Color.parseColor sits outside the try, so a colour string it cannot
     * parse throws out of initViews.
     */
    fun changeColor() {
        try {
            btnDelete!!.setBackgroundColor(UtilColor.getMobileButtonColor())
            btnSave!!.setBackgroundColor(UtilColor.getMobileButtonColor())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        btnSave!!.setBackgroundColor(Color.parseColor(Settings.getApperance().getMobileButtonColor()))
        btnSave!!.setTextColor(Color.parseColor(Settings.getApperance().getMobileButtonTextColor()))
        btnDelete!!.setBackgroundColor(Color.parseColor(Settings.getApperance().getMobileButtonColor()))
        btnDelete!!.setTextColor(Color.parseColor(Settings.getApperance().getMobileButtonTextColor()))
    }

    /**
     * Only a PurplevisitsClientsResponse.Data is accepted. A client whose name is null changes
     * neither the label nor clientID, though clientData is still replaced.
     */
    override fun selectedItem(obj: Any) {
        if (obj is PurplevisitsClientsResponse.Data) {
            clientData = obj
            if (clientData != null) {
                if (clientData!!.name != null) {
                    txtClientValue!!.setText(clientData!!.name)
                    clientID = clientData!!.id.toInt()
                }
            }
        }
    }

    /**
     * Required by OnSelectedItemInterface; this screen has no checked list, so the body is empty.
     */
    override fun checkSelectedItemInServerList(
        listItem: Any,
        isChecked: Boolean
    ) {
    }


    /**
     * Turns the company default currency into objCurrency, so a new expense has a currency before
     * the user picks one. viewModel.loading is cleared on every emission and set again for
     * Loading.
     */
    private fun onGetNewExpensesFinished() {
        viewModel.companyDefaultCurrencyLiveData.observe(this,object :Observer<Resource<CompanyDefaultCurrency>>{
            override fun onChanged(it: Resource<CompanyDefaultCurrency>?) {
                viewModel.loading.value = false
                when (it) {
                    is Resource.Success -> {
                        // The reply is applied only while the progress dialog is still showing, so
                        // a reply that arrives after the user cancelled the dialog leaves
                        // objCurrency untouched. An Error reply leaves the dialog open.
                        if (cancellableDialog!!.isShowing) {
                            val companyDefaultCurrencyResponse = it.data!!
                            objCurrency =
                                Currency(companyDefaultCurrencyResponse.data.id,
                                    companyDefaultCurrencyResponse.data.name,
                                    companyDefaultCurrencyResponse.data.secondLangName,
                                    companyDefaultCurrencyResponse.data.description,
                                    companyDefaultCurrencyResponse.data.secondLangDescription,
                                    companyDefaultCurrencyResponse.data.fraction,
                                    companyDefaultCurrencyResponse.data.secondLangFraction,
                                    companyDefaultCurrencyResponse.data.createdAt,
                                    companyDefaultCurrencyResponse.data.updatedAt,
                                    companyDefaultCurrencyResponse.data.url);

                            // The currency label shows the default currency's name, and the same
                            // object is sent as the def currency id when saving.
                            txtCurrencyValue!!.text = objCurrency!!.name
                            cancellableDialog!!.dismiss()
                        }
                    }
                    is Resource.Error -> {
                    }

                    is Resource.Loading -> {
                        viewModel.loading.value = true

                    }
                }
            }

        })
    }

    /**
     * An ID of 0, or a missing extra, means nothing to edit: no request is made, the title stays
     * as it is and the delete button stays as the layout sets it.
     */
    private fun getIntentValue() {
        id = intent.getIntExtra("ID", 0)
        if (id != 0) {
            title = Settings.getLocal("edit_expenses", "Edit Expenses")
            cancellableDialog = AppProgressDialog.show(this, null, null, false, true)
            // All three requests share the one progress dialog, and the first observer to fire
            // dismisses it.
            viewModel.getAllCategories()
            viewModel.getCurrencyResponse()
            viewModel.getExpensesTransactions("$id")
            // The delete button is made visible only on this path, so deletion is offered only for
            // a loaded expense.
            btnDelete!!.visibility = View.VISIBLE
        }
    }


    /**
     * Routes the delete, save and three photo views; any other id falls through with no action.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // A paid expense (paid non-zero) cannot be deleted and gets a localised message
            // instead; an unloaded expense counts as unpaid.
            R.id.btn_delete -> {
                // check if Expenses is paid confirmation
                isPaid = (viewModel.expensesResponseLiveData.value as? Resource.Success)?.data?.data?.paid ?: 0
                if (isPaid == 0) {
                    viewModel.getDeletedExpensesResponse("$id")
                    // The observer is attached after the request; LiveData hands it the latest
                    // value once one exists. An earlier tap's observer is dropped first.
                    viewModel.deletedExpensesResponseLiveData.removeObservers(currentOwner)
                    viewModel.deletedExpensesResponseLiveData.observe(
                        currentOwner,
                        DeleteResponseObserver(this)
                    )
                } else {
                    ErrorView.show(
                        scrollView,
                        Settings.getLocal(
                            "can_not_delete_expense_after_paid",
                            "Can Not Delete Expense After Paid!"
                        ), null
                    )
                }
            }
            R.id.btn_save -> {
                // A non-zero id means edit mode, set by getIntentValue from the intent's ID extra.
                if (id != 0) {
                    editExpense ()
                } else {
                    addNewExpense()
                }
            }
            // The receipt image and both photo labels open the same photo menu.
            R.id.img_receipt_loaded ->{
                selectphoto = true
                selectImage()
            }
            R.id.txt_photo_value ->{
                selectphoto = true
                selectImage()
            }
            R.id.txt_photo ->{
                selectphoto = true
                selectImage()
            }
        }
    }

    /**
     * Unlike addNewExpense, edit checks only amount and merchant, does not trim them, and lets
     * currency and client stay as they were. It also rejects a paid expense after validation but
     * before building the request.
     */
    private fun editExpense() {
        if (txtAmountValue!!.text.toString() == "") {
            ErrorView.show(
                scrollView, Settings.getLocal(
                    "you_must_enter_amount"
                    , "The amount data is required"
                ), null
            )
            return
        }
        // Catches 0 and negatives, for example "0" or "-5"; the same localised key is used as for
        // a missing amount, with a different fallback.
        if (txtAmountValue!!.text.toString().toDouble() <= 0) {
            ErrorView.show(
                scrollView, Settings.getLocal(
                    "you_must_enter_amount"
                    , "The amount data must be greater than 0"
                ), null
            )
            return
        }
        if (txtMerchantValue!!.text.toString() == "") {
            ErrorView.show(
                scrollView, Settings.getLocal(
                    "you_must_enter_merchant"
                    , "The merchant data is required"
                ), null
            )
            return
        }
        val newExpensesModel = NewExpensesModel()
        val expenseTrans = newExpensesModel.ExpensesTransaction()
        isPaid = (viewModel.expensesResponseLiveData.value as? Resource.Success)?.data?.data?.paid ?: 0
        if (isPaid == 0) {
            // The exchange rate is fixed at "1.0" for every request from this screen.
            expenseTrans.exchangeRate = "1.0"
            // With no last known location the string "1" is sent for both latitude and longitude.
            if (UtilLocation.getLastKnownLoaction(true, this) != null) {
                expenseTrans.posLat = (UtilLocation.getLastKnownLoaction(true, this)!!.latitude)
                    .toString()
                expenseTrans.posLng = (UtilLocation.getLastKnownLoaction(true, this)!!.longitude)
                    .toString()
            } else {
                expenseTrans.posLat = "1"
                expenseTrans.posLng = "1"
            }
            expenseTrans.amount = txtAmountValue!!.getText().toString()
            expenseTrans.description = txtDescriptionValue!!.getText().toString()
            expenseTrans.payee = txtMerchantValue!!.getText().toString()
            try {
                // The text is parsed with UtilDate's format, which also wrote it in onCreate, and
                // then rewritten as year-month-day with Locale.ROOT so the digits and separators
                // do not depend on the device locale.
                val myDate: Date? = UtilDate().dateFormat.parse(
                    txtDateValue!!.getText().toString()
                )
                val sdf = SimpleDateFormat("yyy-MM-dd", Locale.ROOT)
                val sqlDate: String = sdf.format(myDate)
                expenseTrans.date = sqlDate
            } catch (e: ParseException) {
                // On a ParseException the date is left unset on the transaction and the save
                // continues.
                e.printStackTrace()
            }
            // objPayment starts as an empty Datum, so an unchanged choice sends its null id.
            expenseTrans.setPayment(objPayment!!.getId())
            if (objCurrency != null) {
                expenseTrans.setDefCurrencyId(objCurrency!!.id)
            }
            expenseTrans.setExpensesCategoryId(objCategory!!.getId())
            if (clientID != 0) {
                expenseTrans.setContractorClientId(clientID)
            }

            // photo
            if (mCurrentImageFile != null) {
                // A gallery file is sent only while the photo label holds a name; setPic writes
                // that name once the image is decoded.
                if (txtPhotoValue!!.text.toString() != "") {
                    expenseTrans.setPhoto(getStringImage())
                    expenseTrans.setPhoto_file_name(mCurrentImageFile!!.name)
                }
            } else if (mCurrentBitmap != null) {
                try {
                    expenseTrans.setPhoto(getStringImage(mCurrentBitmap))
                    // The file name reuses the name given to Camera in dispatchTakePictureIntent,
                    // plus ".jpeg", for example "expenses_<millis>.jpeg".
                    expenseTrans.setPhoto_file_name(camera!!.cameraImageName + ".jpeg")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // With no image at all, the photo is set to null explicitly on edit; addNewExpense
                // leaves it unset instead.
                expenseTrans.setPhoto(null)
            }
            newExpensesModel.setExpensesTransaction(expenseTrans)
            // Offline, the retry button re-runs the whole of editExpense, so the fields are
            // validated again and read fresh from the views.
            if (!Utils.isNetworkAvailable(this)) {
                ErrorView.showInternetErrorDialog(this, object : ErrorCallBack {
                    override fun onClickTryAgain() {
                        editExpense ()
                    }

                })
            } else {
                // The request is sent first and onExpensesEdited then attaches a fresh observer,
                // which LiveData hands the reply once it has been posted.
                viewModel.editExpensesData(newExpensesModel,id.toString())
                onExpensesEdited(newExpensesModel)
            }
        } else {
            ErrorView.show(
                scrollView,Settings.getLocal(
                    "can_not_update_expense_after_paid",
                    "Can Not Update Expense After Paid!"
                ), null
            )
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: amount, a positive amount,
     * merchant, currency, category, client and payment. Each failure shows a localised message
     * over the scroll view.
     */
    private fun addNewExpense() {
        // The trim predicate strips spaces and control characters from both ends, so an amount of
        // "  " counts as empty.
        if (txtAmountValue!!.getText().toString().trim { it <= ' ' } == "") {
            ErrorView.show(
                scrollView,
                Settings.getLocal("you_must_enter_amount", "You must enter amount")
                , null
            )

            return
        }
        if (txtAmountValue!!.getText().toString().trim { it <= ' ' }
                .toDouble() <= 0) {
            ErrorView.show(
                scrollView, Settings.getLocal(
                    "you_must_enter_amount"
                    , "The amount data must be greater than 0"
                ), null
            )
            return
        }
        if (txtMerchantValue!!.getText().toString().trim { it <= ' ' } == "") {
            ErrorView.show(
                scrollView,
                Settings.getLocal("you_must_enter_merchant", "You must enter merchant"),
                null
            )
            return
        }
        // Usually already set by the default-currency observer in new mode.
        if (objCurrency?.id == null) {
            ErrorView.show(
                scrollView,
                Settings.getLocal("you_must_enter_currency", "You must enter Currency"),
                null
            )
            return
        }
        // Still null until a category is picked from the dialog.
        if (objCategory!!.id == null) {
            ErrorView.show(
                scrollView,
                Settings.getLocal("you_must_enter_category", "You must enter category"),
                null
            )
            return
        }
        // A client must be chosen through the client picker before a new expense can be saved.
        if (clientID == 0) {
            ErrorView.show(
                scrollView,
                Settings.getLocal("you_must_enter_client", "You must enter Client"),
                null
            )
            return
        }
        if (objPayment!!.id == null) {
            ErrorView.show(
                scrollView,
                Settings.getLocal("you_must_enter_payment", "You must enter Payment"),
                null
            )
            return
        }
        val newExpensesModel = NewExpensesModel()
        val expenseTrans = newExpensesModel.ExpensesTransaction()
        expenseTrans.exchangeRate = "1.0"
        if (UtilLocation.getLastKnownLoaction(true, this) != null) {
            expenseTrans.posLat = (UtilLocation.getLastKnownLoaction(true, this)!!.latitude)
                .toString()
            expenseTrans.posLng = (UtilLocation.getLastKnownLoaction(true, this)!!.longitude)
                .toString()
        } else {
            expenseTrans.posLat = "1"
            expenseTrans.posLng = "1"
        }
        expenseTrans.amount = txtAmountValue!!.getText().toString()
        expenseTrans.description = txtDescriptionValue!!.getText().toString()
        expenseTrans.payee = txtMerchantValue!!.getText().toString()
        expenseTrans.setPayment(objPayment!!.getId())
        try {
            val myDate: Date? = UtilDate().dateFormat
                .parse(txtDateValue!!.getText().toString())
            val sdf = SimpleDateFormat("yyy-MM-dd", Locale.ROOT)
            val sqlDate: String = sdf.format(myDate)
            expenseTrans.date = sqlDate
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        expenseTrans.setDefCurrencyId(objCurrency!!.id)
        expenseTrans.setExpensesCategoryId(objCategory!!.getId())
        if (clientID != 0) {
            expenseTrans.setContractorClientId(clientID)
        }

        // photo
        if (mCurrentImageFile != null || mCurrentPhotoPath != null) {
            // Either condition can lead here; a path alone, with no label text, adds no photo, and
            // the label is set only by setPic after a successful decode.
            if (txtPhotoValue!!.text.toString() != "") {
                expenseTrans.setPhoto(getStringImage())
                expenseTrans.setPhoto_file_name(mCurrentImageFile!!.name)
            }
        } else if (mCurrentBitmap != null) {
            expenseTrans.setPhoto(getStringImage(mCurrentBitmap))
            expenseTrans.setPhoto_file_name(camera!!.cameraImageName + ".jpeg")
        }
        newExpensesModel.setExpensesTransaction(expenseTrans)
        if (!Utils.isNetworkAvailable(this)) {
            ErrorView.showInternetErrorDialog(this, object : ErrorCallBack {
                override fun onClickTryAgain() {
                    addNewExpense()
                }

            })
        } else {
            // As with editing, the observer is attached after the request, so the reply is still
            // delivered as the latest LiveData value.
            viewModel.addNewExpensesData(newExpensesModel)
            onExpensesAdded(newExpensesModel)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only Utility's permission request code is handled. After a grant, the choice saved in
        // userChooseTask is resumed: the gallery when it equals the gallery label, the camera
        // otherwise. On denial nothing happens.
        if (requestCode == Utility.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
            val permissionCheck =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Log.e("id1", "do nothing")
            } else if (userChooseTask != null && userChooseTask.equals(
                    getString(R.string.btn_photo_gallery), ignoreCase = true
                )
            ) galleryIntent() else dispatchTakePictureIntent()
        }
    }

    /**
     * The menu grows a "view" entry once an image, a file name or a camera bitmap exists.
     * Otherwise it offers only take, gallery and cancel.
     */
    private fun selectImage() {
        val items: Array<CharSequence>

        if ((mCurrentImageFile == null && txtPhotoValue!!.text === "" && mCurrentBitmap == null)) {
            items = arrayOf(
                Settings.getLocal(
                    LabelKeys.take_photo,
                    getString(R.string.btn_photo_take)
                ), Settings.getLocal(
                    LabelKeys.choose_from_gallery,
                    getString(R.string.btn_photo_gallery)
                ), Settings.getLocal(
                    LabelKeys.cancel,
                    getString(R.string.cancel)
                )
            )
        } else {
            items = arrayOf(
                Settings.getLocal(
                    LabelKeys.view_photo,
                    getString(R.string.btn_photo_view)
                ), Settings.getLocal(
                    LabelKeys.take_photo,
                    getString(R.string.btn_photo_take)
                ), Settings.getLocal(
                    LabelKeys.choose_from_gallery,
                    getString(R.string.btn_photo_gallery)
                ), Settings.getLocal(
                    LabelKeys.cancel,
                    getString(R.string.cancel)
                )
            )
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(
            Settings.getLocal(
                LabelKeys.add_photo,
                getString(R.string.txt_dialog_title_photo)
            )
        )
        // Each tap is matched by comparing the label with the string resources, so a branch runs
        // only when Settings.getLocal returned that same resource text for the entry.
        builder.setItems(items) { dialog, item ->

            if (items[item] == getString(R.string.btn_photo_view)) {
                userChooseTask = getString(R.string.btn_photo_view)
                Log.e("viewPhoto", userChooseTask!!)
                if ((mCurrentImageFile != null || mCurrentBitmap != null)) {
                    Log.e("viewPhoto", "x")
                    viewPhotoDialog()
                    Log.e("viewPhoto", "true")
                } else {
                    Log.e("viewPhoto", "y")
                }
            } else if (items[item] == "loading!") {
                Log.e("viewPhoto", "loading")
            } else if (items[item] == getString(R.string.btn_photo_take)) {
                userChooseTask = getString(R.string.btn_photo_take)
                // When the check returns false nothing more happens here, and
                // onRequestPermissionsResult resumes the saved choice if Utility's request code
                // comes back.
                val result = Utility.checkCameraPermissions(this@NewExpensesCreationActivity)
                if (result) dispatchTakePictureIntent()
            } else if (items[item] == getString(R.string.btn_photo_gallery)) {
                userChooseTask = getString(R.string.btn_photo_gallery)
                val result = Utility.checkPermission(this@NewExpensesCreationActivity)
                if (result) galleryIntent()
            } else if (items[item] == getString(R.string.cancel)) {
                dialog.dismiss()
            }
        }
        builder.show()
    }
    /**
     * A new fragment is built on each open, so an earlier dialog's listeners are not reused. The
     * currency observer sees this fragment only after this assignment.
     */
    private fun handleSearchDailogForCurrencyName() {
        spinnerSearchCurrencyFragment = SpinnerSearchFragment()
        // This placeholder listener is replaced by the real one set just below.
        spinnerSearchCurrencyFragment!!.setRequesDatatListener(NoOpRequesDatatListener)
        spinnerSearchCurrencyFragment!!.setStyle(
            DialogFragment.STYLE_NO_TITLE,
            0
        )
        spinnerSearchCurrencyFragment!!
            .setRequesDatatListener(object :
                OnRequesDatatListener {
                override fun requestData(page: String?, query: String?) {
                    // The filter is a case-insensitive substring match on the name over the cached
                    // list; for example, the query "eu" keeps a currency named "Euro".
                    if (!query.isNullOrEmpty()) {
                        val list = ArrayList<Currency>()
                        for (item in currencies!!) {
                            if (item.name!!.lowercase(Locale.getDefault())
                                    .contains(query.lowercase(Locale.getDefault()))
                            ) {
                                list.add(item)
                            }
                        }
                       // The page string is parsed as an integer; the category dialog does the
                       // same.
                       spinnerSearchCurrencyFragment!!.onDataCapture(
                            list, Integer.valueOf(
                                page!!
                            )
                        )
                    } else {
                        // An empty query reloads categories, currencies and the expense for the
                        // current id, and the results reach this dialog through the observers
                        // registered in onCreate.
                        viewModel.getAllCategories()
                        viewModel.getCurrencyResponse()
                        viewModel.getExpensesTransactions("$id")
                    }
                }
            })
        // Rows reuse a recycled view and keep their TextView in the tag, so findViewById runs only
        // when a row is first inflated.
        val adapter = FragmentSpinnerAdapter<Currency>(this,
            object : OnViewRenderListener<Currency> {
                override fun renderView(position: Int, item: Currency?, view: View?): View? {
                    var view = view
                    val holder: CurrenyName
                    if (view == null) {
                        view =
                            LayoutInflater.from(this@NewExpensesCreationActivity)
                                .inflate(R.layout.visit_clients_item, null, false)

                        holder = CurrenyName()
                        holder.name = view.findViewById(R.id.name)
                        view.tag = holder
                    } else holder = view.tag as CurrenyName

                    if (item != null) {
                        holder.name!!.text = item.name
                    }
                    return view
                }
            })
        spinnerSearchCurrencyFragment!!.setAdapter(adapter)

        // Picking a currency replaces objCurrency, including the default one, and shows its name
        // when it has one.
        spinnerSearchCurrencyFragment!!
            .setOnItemSelectedListener(object : OnItemSelectedListener<Currency> {
                override fun onItemSelected(item: Currency?) {
                    objCurrency=item
                    if (objCurrency != null && objCurrency!!.name != null) {
                        txtCurrencyValue!!.text = objCurrency!!.name
                    }
                }
            })
        // The currency, category and payment dialogs all use the tag "dialog".
        spinnerSearchCurrencyFragment!!.show(
            this.supportFragmentManager,
            "dialog"
        )
    }

    /**
     * It works like the currency dialog, except that a selection sets objCategory and the category
     * label, and filtering reads the categories cache.
     */
    private fun handleSearchDailogForCategory() {
        spinnerSearchCategoryFragment = SpinnerSearchFragment()
        spinnerSearchCategoryFragment!!.setStyle(
            DialogFragment.STYLE_NO_TITLE,
            0
        )
        spinnerSearchCategoryFragment!!
            .setRequesDatatListener(object :
                OnRequesDatatListener {
                override fun requestData(page: String, query: String?) {
                    if (!query.isNullOrEmpty()) {
                        val list = ArrayList<CountryClass.Datum>()
                        for (item in categories!!) {
                            if (item.name!!.lowercase(Locale.getDefault())
                                    .contains(query.lowercase(Locale.getDefault()))
                            ) {
                                list.add(item)
                            }
                        }
                        spinnerSearchCategoryFragment!!
                            .onDataCapture(
                                list, Integer.valueOf(
                                    page
                                )
                            )
                    } else {
                        viewModel.getAllCategories()
                        viewModel.getCurrencyResponse()
                        viewModel.getExpensesTransactions("$id")
                    }
                }
            })
        val adapter = FragmentSpinnerAdapter<CountryClass.Datum>(this,
            object : OnViewRenderListener<CountryClass.Datum?> {
                override fun renderView(position: Int, item: CountryClass.Datum?, view: View?): View? {
                    var view = view
                    val holder: Category
                    if (view == null) {
                        view =
                            LayoutInflater.from(this@NewExpensesCreationActivity)
                                .inflate(R.layout.visit_clients_item, null, false)

                        holder = Category()
                        holder.name = view.findViewById(R.id.name)
                        view.tag = holder
                    } else holder = view.tag as Category

                    if (item != null) {
                        holder.name!!.text = item.name
                    }
                    return view
                }
            })
        spinnerSearchCategoryFragment!!.setAdapter(adapter)

        spinnerSearchCategoryFragment!!
            .setOnItemSelectedListener(object : OnItemSelectedListener<CountryClass.Datum?> {
                override fun onItemSelected(item: CountryClass.Datum?) {
                    // A null pick also clears objCategory, so addNewExpense would then throw on
                    // objCategory!!.
                    objCategory = item
                    if (objCategory != null && objCategory!!.name != null) {
                        txtCategoryValue!!.text = objCategory!!.name
                    }
                }
            })
        spinnerSearchCategoryFragment!!.show(
            this.supportFragmentManager,
            "dialog"
        )
    }

    /**
     * The payment list is rebuilt on every open from the two fixed Datum objects, so a pick stores
     * one of those same instances in objPayment.
     */
    private fun handleSearchDailogForPayment() {
        paymentList = ArrayList()
        paymentList.add(cashPayment)
        paymentList.add(visaPayment)
        spinnerSearchPaymentFragment = SpinnerSearchFragment()
        spinnerSearchPaymentFragment!!.setStyle(
            DialogFragment.STYLE_NO_TITLE,
            0
        )
        spinnerSearchPaymentFragment!!
            .setRequesDatatListener(object :
                OnRequesDatatListener {
                // Query and page are ignored: every request returns the same two entries at page
                // 0.
                override fun requestData(page: String?, query: String?) {
                    spinnerSearchPaymentFragment!!.onDataCapture(
                        paymentList, 0
                    )
                }
            })
        val adapter = FragmentSpinnerAdapter<Datum>(this,
            object : OnViewRenderListener<Datum?> {
                override fun renderView(position: Int, item: Datum?, view: View?): View? {
                    var view = view
                    val holder: Category
                    if (view == null) {
                        view =
                            LayoutInflater.from(this@NewExpensesCreationActivity)
                                .inflate(R.layout.visit_clients_item, null, false)

                        holder = Category()
                        holder.name = view.findViewById(R.id.name)
                        view.tag = holder
                    } else holder = view.tag as Category

                    if (item != null) {
                        holder.name!!.text = item.name
                    }
                    return view
                }
            })
        spinnerSearchPaymentFragment!!.setAdapter(adapter)

        spinnerSearchPaymentFragment!!.setOnItemSelectedListener(object : OnItemSelectedListener<Datum?> {
            override fun onItemSelected(item: Datum?) {
                objPayment = item
                if (objPayment != null && objPayment!!.name != null) {
                    txtPaymentValue!!.text = objPayment!!.name
                }
                // Re-enables the payment text that onCreate disabled when the dialog was opened.
                txtPaymentValue!!.isEnabled = true
            }
        })
        spinnerSearchPaymentFragment!!.show(
            this.supportFragmentManager,"dialog"
        )
    }

    /**
     * Builds a dialog with a zoomable image plus download and remove buttons, then starts
     * ZoomImageActivity on the same image. Both parts prefer the camera bitmap over the gallery
     * file.
     */
    private fun viewPhotoDialog() { //Creating the Dialog Box
        try {
            Log.e("viewPhoto", "log 2 ")
            val photoDialog = Dialog(this)
            Log.e("viewPhoto", "log 3 ")
            //  for remove title from Dialog
            photoDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
            Log.e("viewPhoto", "log 4 ")
            //Inflating our XML Layout
            photoDialog.setContentView(
                layoutInflater
                    .inflate(
                        R.layout.expenses_view_photo,
                        null
                    )
            )
            Log.e("viewPhoto", "log 1 ")
            val imageView: PinchImageView = photoDialog.findViewById(R.id.image)
            val downloadbutton = photoDialog.findViewById<Button>(R.id.btn_download)
            val removebutton = photoDialog.findViewById<Button>(R.id.btn_remove)

            // A camera bitmap is shown directly; a gallery file goes through the app's
            // FileProvider authority (packageName + ".fileprovider").
            if (mCurrentBitmap != null) {
                imageView.setImageBitmap(mCurrentBitmap)
            } else {
                imageView.setImageURI(
                    FileProvider.getUriForFile(
                        this@NewExpensesCreationActivity,
                        applicationContext
                            .packageName + ".fileprovider",
                        mCurrentImageFile!!
                    )
                )
            }
            Log.e("width", "${imageView.width} ")
            // PhotoLayoutListener is registered for the image view's next layout passes.
            imageView.getViewTreeObserver().addOnGlobalLayoutListener(PhotoLayoutListener(imageView))


            Log.e("width", "${imageView.width} ")
            downloadbutton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    try {

                        //save file
                        val file = setUpPhotoFile(true)
                        // The gallery file is copied byte for byte, while a camera bitmap is
                        // written out as PNG; with neither image, the new file is left untouched
                        // and the toast still reports success.
                        if (mCurrentImageFile != null) {
                            copyFile(mCurrentImageFile!!, file)
                        } else if (mCurrentBitmap != null) {
                            val bytes = FileOutputStream(file)
                            mCurrentBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, bytes)
                        }
                        Toast.makeText(
                            this@NewExpensesCreationActivity,
                            Settings.getLocal(
                                "saved_successfully",
                                "Saved successfully ."
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        Toast.makeText(
                            this@NewExpensesCreationActivity,
                            Settings.getLocal(
                                "failed_to_save",
                                "Failed to save ."
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
            // RemovePhotoClickListener gets both the activity and this dialog.
            removebutton.setOnClickListener(RemovePhotoClickListener(this,photoDialog))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A bitmap is passed as PNG bytes in the "bitmap" extra, and a file as a content URI
        // string in the "uri" extra. The quality 100 has no effect for PNG, which is lossless.
        if (mCurrentBitmap != null) {
            val stream = ByteArrayOutputStream()
            mCurrentBitmap!!.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray = stream.toByteArray()
            val intent = Intent(this, ZoomImageActivity::class.java)
            intent.putExtra("bitmap", byteArray)
            startActivity(intent)
        } else {
            val uri = FileProvider.getUriForFile(
                this@NewExpensesCreationActivity,
                applicationContext
                    .packageName + ".fileprovider",
                mCurrentImageFile!!
            ).toString()
            val intent = Intent(this, ZoomImageActivity::class.java)
            intent.putExtra("uri", uri)
            startActivity(intent)
        }
    }

    /**
     * The result returns to onActivityResult under selectedFileNumber (1).
     */
    private fun galleryIntent() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, "Select File"),
            selectedFileNumber
        )
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled pick or shot keeps the current
     * image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == selectedFileNumber && data != null) {
                onSelectFromGalleryResult(data)
            } else if (requestCode == Camera.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
                // The shot is read from the Camera instance that dispatchTakePictureIntent built,
                // and shown before text reading begins.
                val bitmap = camera!!.cameraBitmap
                mCurrentBitmap = bitmap
                // The new shot replaces an earlier gallery pick, which the save paths would prefer.
                mCurrentImageFile = null
                mCurrentPhotoPath = null
                imgReceiptLoaded!!.setImageBitmap(bitmap)
                readReceipt(bitmap)
            }
        }
    }
    /**
     * Wraps the bitmap as a FirebaseVisionImage and runs the text detector asynchronously;
     * ReceiptSuccessListener and ReceiptFailureListener receive the outcome. A null bitmap throws
     * at the !!.
     */
    private fun readReceipt(bitmap: Bitmap?) {
        receiptsViewModel = ReceiptsViewModel()
        firebaseImage = FirebaseVisionImage.fromBitmap(bitmap!!)
        receiptsViewModel!!.textDeviceDetector.processImage(firebaseImage)
            .addOnSuccessListener(ReceiptSuccessListener(this))
            .addOnFailureListener(ReceiptFailureListener)
    }
    /**
     * The picked content is first copied into the app's picture file, because a content URI has no
     * usable file path. mCurrentBitmap is cleared before setPic, so neither setPic nor the viewer,
     * which prefers the bitmap, puts an earlier camera shot in place of the picked image.
     */
    private fun onSelectFromGalleryResult(data: Intent?) {
        if (data != null) {
            val filePath = getPathFromGooglePhotosUri(data.data, false)
            mCurrentPhotoPath = filePath
            mCurrentBitmap = null
            setPic()
        }
    }

    /**
     * Reads all of mCurrentImageFile into a buffer sized by its length and encodes it without line
     * breaks behind a PNG data-URI prefix, which matches the PNG that setPic writes. Returns null
     * if the file cannot be opened or read.
     */
    private fun getStringImage(): String? {
        var encodedImage: String? = null
        try {
            val inputStream =
                FileInputStream(mCurrentImageFile)
            // The Int cast limits this to files under 2 GB; a single read fills the buffer.
            val size = mCurrentImageFile!!.length()
                .toInt()

            val bytes = ByteArray(size)
            inputStream.read(bytes)
            val encodedBytes: String = Base64.encodeToString(bytes, Base64.NO_WRAP)
            encodedImage = "data:image/png;base64,$encodedBytes"
            Log.e("size", "Size: " + size / 1024)
        } catch (ex: FileNotFoundException) {
            ex.printStackTrace()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return encodedImage
    }

    /**
     * Encodes mCurrentBitmap as JPEG at quality 100. If that runs out of memory it retries once at
     * quality 50, and a second failure is only logged.
     */
    private fun getStringImage(bmp: Bitmap?): String? {
        val baos = ByteArrayOutputStream()
        mCurrentBitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        var byteArray = baos.toByteArray()
        var encodedImage: String? = null
        try {
            System.gc()
            // Base64.DEFAULT inserts line breaks, unlike the NO_WRAP used for gallery files.
            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            try {
                val baos1 = ByteArrayOutputStream()
                mCurrentBitmap!!.compress(Bitmap.CompressFormat.JPEG, 50, baos1)
                byteArray = baos1.toByteArray()
                encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT)
                Log.e("EWN", "Out of memory error catched")
            } catch (e1: OutOfMemoryError) {
                e1.printStackTrace()
            }
        }
        // The size log is in whole megabytes, so anything under 1 MB logs 0.
        Log.e("size", "Size: " + byteArray.size / 1024 / 1024)
        return "data:image/png;base64,$encodedImage"
    }

    /**
     * In edit mode back asks for confirmation, and only YES finishes the activity; in new mode
     * back acts normally.
     */
    override fun onBackPressed() {
        if (intent.getStringExtra("START_FOR") == "EDIT_EXPENSES") {
            if (cancellableDialog != null) {
                if (cancellableDialog!!.isShowing) {
                    cancellableDialog!!.dismiss()
                }
            }
            val dialog = AlertDialog.Builder(this).create()
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setMessage(
                Settings
                    .getLocal(
                        "are_you_sure_you_want_to_leave_this_page_without_saving",
                        "Are you sure you want to leave this page without saving?"
                    )
            )
            dialog.setButton(
                AlertDialog.BUTTON_POSITIVE, Settings.getLocal("yes", "YES"),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        finish()
                    }
                })
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, Settings.getLocal("no", "No"),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                    }
                })
            dialog.show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Open progress dialogs are dismissed before the window goes away, which avoids a
     * leaked-window error.
     */
    override fun onDestroy() {
        if (cancellableDialog != null) {
            if (cancellableDialog!!.isShowing) {
                cancellableDialog!!.dismiss()
            }
        }
        if (notCancelableDialog != null) {
            if (notCancelableDialog!!.isShowing) {
                notCancelableDialog!!.dismiss()
            }
        }
        super.onDestroy()
    }

    /**
     * A content URI has no file path, so its bytes are copied in 4 KB chunks into the app picture
     * file. setUpPhotoFile also sets mCurrentPhotoPath. Returns the copy's path, or null for a
     * null URI or an IOException.
     */
    private fun getPathFromGooglePhotosUri(uriPhoto: Uri?, forSave: Boolean): String? {
        if (uriPhoto == null) return null
        var inputStream: FileInputStream? = null
        var output: FileOutputStream? = null
        try {
            val parcelFileDescriptor: ParcelFileDescriptor? = contentResolver.openFileDescriptor(uriPhoto, "r")
            val fileDescriptor = parcelFileDescriptor?.fileDescriptor
            inputStream = FileInputStream(fileDescriptor)
            val photoFile = setUpPhotoFile(forSave)
            output = FileOutputStream(photoFile)
            val buffer = ByteArray(4 * 1024)
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                output.write(buffer, 0, read)
            }
            return photoFile.absolutePath
        } catch (e: IOException) {
            // a failed copy yields no path
        } finally {
            closeSilently(inputStream)
            closeSilently(output)
        }
        return null
    }

    /**
     * Returns quietly if the source is missing, and otherwise copies the whole source channel into
     * the destination from offset 0.
     */
    @Throws(IOException::class)
    private fun copyFile(sourceFile: File, destFile: File) {
        if (!sourceFile.exists()) return
        val `in`: FileChannel? = FileInputStream(sourceFile).channel
        val out: FileChannel? = FileOutputStream(destFile).channel
        if (out != null && `in` != null) {
            out.transferFrom(`in`, 0, `in`.size())
        }
        `in`?.close()
        out?.close()
    }

    /**
     * Every caller gets mCurrentPhotoPath pointing at the returned file, including the download
     * button.
     */
    private fun setUpPhotoFile(forsave: Boolean): File {
        val f = createImageFile(forsave)
        mCurrentPhotoPath = f.absolutePath
        return f
    }

    /**
     * The file is IMG_, a date stamp from today and "_.jpg" in the app-specific Pictures
     * directory. Every file created on the same day has the same name, so a later pick overwrites
     * the earlier one.
     */
    private fun createImageFile(forsave: Boolean): File {
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
        val imageFileName =
            JPEG_FILE_PREFIX + timeStamp + "_"
        val albumF: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File(albumF, imageFileName + JPEG_FILE_SUFFIX)
        return image
    }

    /**
     * Returns "<app name> images" for saving and "pb" otherwise.
     */
    private fun getAlbumName(forsave: Boolean): String {
        return if (forsave) getString(
            R.string.app_name
        ) + " images" else "pb"
    }

    /**
     * Returns null when the directory can neither be created nor found. When external storage is
     * not mounted it logs and returns null.
     */
    private fun getAlbumDir(forsave: Boolean): File? {
        var storageDir: File? = null
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            storageDir =
                mAlbumStorageDirFactory!!.getAlbumStorageDir(getAlbumName(forsave))
            if (storageDir != null) {
                // mkdirs returns false for a directory that already exists, hence the exists check
                // before giving up.
                if (!storageDir.mkdirs()) {
                    if (!storageDir.exists()) {
                        Log.d("CameraSample", "failed to create directory")
                        return null
                    }
                }
            }
        } else {
            Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.")
        }
        return storageDir
    }

    // Scales the picked image down before showing and storing it
    private fun setPic() {
        val bmOptions: BitmapFactory.Options = BitmapFactory.Options()
        // The first decode reads only the size into outWidth and outHeight, without allocating
        // pixels.
        bmOptions.inJustDecodeBounds = true
        bmOptions.inPreferredConfig = null
        // Decode only the bounds
        try {
            BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Log.e("outsize", bmOptions.outWidth.toString() + " , " + bmOptions.outHeight)

        // Calculate inSampleSize
        var inSampleSize = 1
        val maxSide = 1200
        // inSampleSize is the power of two that brings the longer side to at most 1200. For
        // 4000x3000: 1200/4000 = 0.3, log(0.3)/log(0.5) ≈ 1.74, ceil gives 2, so the sample is 4
        // and the decode is about 1000x750. For a longer side of exactly 2400 the sample is 2.
        if (bmOptions.outHeight > maxSide || bmOptions.outWidth > maxSide) {
            inSampleSize =
                Math.pow(2.0, Math.ceil(Math.log(maxSide.toDouble() / Math.max(bmOptions.outHeight, bmOptions.outWidth)) / Math.log(0.5))).toInt()
        }

        bmOptions.inJustDecodeBounds = false
        // outWidth stays -1 when the bounds decode failed; a fixed sample of 4 is then used.
        if (bmOptions.outWidth != -1) {
            bmOptions.inSampleSize = inSampleSize
            Log.e("sampling", "$inSampleSize sample successfully")
        } else {
            bmOptions.inSampleSize = 4
            Log.e("sampling", "$inSampleSize faild")
        }
        bmOptions.inPurgeable = true // Tell to gc that whether it needs free memory, the Bitmap can be cleared
        Log.e("outsize", "$inSampleSize ")
        var bitmap: Bitmap? = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions)
        // A camera bitmap still held would replace the decoded image; onSelectFromGalleryResult
        // clears mCurrentBitmap before this call.
        if (mCurrentBitmap != null) {
            bitmap = mCurrentBitmap
        }

        try {
            // The decoded image is written back as PNG over the same path, replacing the copied
            // original with the scaled version that the save paths send.
            mCurrentImageFile = File(mCurrentPhotoPath)
            val out = FileOutputStream(mCurrentImageFile)
            bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, out)
            Log.e("outsize", inSampleSize.toString() + " mCurrentImageFile --->  " + mCurrentImageFile!!.path)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The label, the preview and receipt reading are updated only when decoding succeeded.
        if (bitmap != null) {
            txtPhotoValue!!.text = mCurrentImageFile!!.name
            Log.e("bitmapImage", "bitmap not null")
            imgReceiptLoaded!!.setImageBitmap(bitmap)

            readReceipt(bitmap)
        }
    }

    /**
     * Builds the Camera with a timestamped name, JPEG at quality 75 and a height of 750 px. The
     * result returns under Camera.REQUEST_TAKE_PHOTO, and an exception from takePicture is only
     * logged.
     */
    private fun dispatchTakePictureIntent() {
        camera = Camera.Builder()
            .resetToCorrectOrientation(true)
            .setTakePhotoRequestCode(Camera.REQUEST_TAKE_PHOTO)
            .setDirectory("Pictures")
            .setName("expenses_" + System.currentTimeMillis())
            .setImageFormat("jpeg")
            .setCompression(75)
            .setImageHeight(750) // pixel
            .build(this)
        if (camera != null) {
            try {
                camera!!.takePicture()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun onExpensesAdded(obj_Expenses: NewExpensesModel) {
        // Drops the observer of an earlier save; the form filler also goes, as a new expense has
        // nothing to fill.
        viewModel.expensesResponseLiveData.removeObservers(this)
        viewModel.expensesResponseLiveData.observe(this, ExpensesAddedObserver(this, obj_Expenses))
    }

    /**
     * Observers from an earlier edit tap are removed first, so each reply is handled once by the
     * newest ExpensesEditedObserver.
     */
    private fun onExpensesEdited(obj_Expenses: NewExpensesModel) {
        viewModel.editedExpensesResponseLiveData.removeObservers(this)
        viewModel.editedExpensesResponseLiveData.observe(this, ExpensesEditedObserver(this, obj_Expenses))
    }
    /**
     * Row holders for the picker adapters: Category is used by the category and payment rows,
     * CurrenyName by currency rows.
     */
    private inner class Category {
        var name: TextView? = null
    }

    private inner class CurrenyName {
        var name: TextView? = null
    }

    /**
     * Request code for the gallery chooser, compared in onActivityResult.
     */
    private val selectedFileNumber = 1

    class ClientHolder {
        var name: TextView? = null
    }

    /**
     * The !! makes this throw if notCancelableDialog was never assigned.
     */
    fun hideLoadingAnimation() {
        if (notCancelableDialog!!.isShowing) notCancelableDialog!!.dismiss()
    }
    /**
     * ViewModelProvider returns the same ExpensesViewModel for this activity on every call, so
     * re-assigning the field does not reset its LiveData.
     */
    override fun getViewModel(): ExpensesViewModel {
        this.viewModel =  ViewModelProvider(this).get(ExpensesViewModel::class.java)
        return viewModel
    }
    /**
     * The activity itself is the lifecycle owner for every observer on this screen.
     */
    override fun getCurrentOwner(): LifecycleOwner {
        return this
    }


    override fun getErrorCallBack(): ErrorCallBack {
        TODO("Not yet implemented")
    }
    /**
     * Supplies the layout resource for this screen.
     */
    override fun getContentLayout(): Int {
        return R.layout.activity_new_expenses_creation
    }

}
