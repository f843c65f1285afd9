/*
 * Runs a screen that creates a CRM client or edits an existing one. onCreate binds the views, sets
 * localized hints, wires the place picker and the city and client-source search dialogs, and
 * builds the presenters before reading the intent extras. When an ID is present, the client is
 * fetched and onClientsByIDLoaded fills the form. The values picked in the dialogs are kept in
 * fields (cityID, client_source_ID, latLng, addressString) and read only when Save is tapped:
 * validate gates addClient, which posts through AddClientPresenter. The presenter answers through
 * the AddClientView callbacks, and onAddNewClient or onEditClient closes the screen on success.
 */
package telvoto.purplebureau_hr_system_android_frontend.CRM.addNewClient;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import telvoto.purplebureau_hr_system_android_frontend.CRM.GetClientResourcesInterface;
import telvoto.purplebureau_hr_system_android_frontend.CRM.GetClientResourcesPresenter;
import telvoto.purplebureau_hr_system_android_frontend.CRM.SearchCRMController;
import telvoto.purplebureau_hr_system_android_frontend.Components.UI.LoadingBarView;
import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.FragmentSpinnerAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.SpinnerSearchFragment;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.AddClientCRMModel.City;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.CityResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ClientSourcesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.GetClientByIDModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.RequestAddClientModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ResponseAddClientModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;
import telvoto.purplebureau_hr_system_android_frontend.utils.Helpers;

public class AddClientCRMActivity extends AppCompatActivity implements AddClientView, GetClientResourcesInterface {
    /**
     * Request code for the place picker launched from locationLinear; onActivityResult handles
     * only results carrying this code.
     */
    int PLACE_PICKER_REQUEST = 1;
    String startFor, ID;
    RequestAddClientModel model = new RequestAddClientModel();
    RequestAddClientModel.ContractorClient contractorClient = new RequestAddClientModel.ContractorClient();
    City city = new City();
    private CompositeDisposable compositeDisposable;
    private AddClientPresenter addClientPresenter;
   private GetClientResourcesPresenter getClientResourcesPresenter;
    TextView txt_header;
    TextInputEditText nameText;
    TextInputEditText emailText;
    TextInputEditText phoneText;
    TextInputEditText mobileText;
    TextView clientSourceSpinner;
    LinearLayout clientSourceLinear;
    TextInputEditText noOfEmployeesText;
    TextView locationTextView;
    LinearLayout locationLinear;
    TextView citySpinner;
    LinearLayout cityLinear;
    Button saveBtn;
    private SpinnerSearchFragment<CityResponse.Datum> spinnerSearchFragmentCity;
    /**
     * Zero means no city was picked on this screen, and addClient then leaves the request's city
     * untouched.
     */
    int cityID;
    FrameLayout progress;
    /**
     * Created eagerly, unlike the city dialog. The same instance is passed to SearchCRMController
     * on every tap, and onClientResourcesLoaded feeds loaded pages into it.
     */
    private SpinnerSearchFragment<ClientSourcesResponseModel.Datum> spinnerSearchFragmentClientResources = new SpinnerSearchFragment<>();
    /**
     * Zero means no source was picked here, so addClient skips setClientSourceId.
     */
    private int client_source_ID;

    LoadingBarView progressBar;
    /**
     * Set only by a successful place pick, so an edit that never opens the picker sends no
     * coordinates.
     */
    LatLng latLng;
    private String addressString;
    ImageView img_location_arrow;
    private RelativeLayout maintop;
    private String empId;
    /**
     * Coordinates of the loaded client, kept as the strings the server returned; they are read
     * only to centre the place picker.
     */
    private String positionLng, positionlat;

    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_client_crm);
        empId = Settings.getFromPreference(this, "id");
        txt_header = findViewById(R.id.txt_header);
        nameText = findViewById(R.id.name_edit_text);
        nameText.setHint(Settings.getLocal(LabelKeys.name, "Name"));
        emailText = findViewById(R.id.email_edit_text);
        emailText.setHint(Settings.getLocal(LabelKeys.email, "email"));
        phoneText = findViewById(R.id.phone_edit_text);
        phoneText.setHint(Settings.getLocal(LabelKeys.phone, "Phone"));
        mobileText = findViewById(R.id.mobile_edit_text);
        mobileText.setHint(Settings.getLocal(LabelKeys.mobile, "Mobile"));
        locationTextView = findViewById(R.id.location_text);
        locationTextView.setText(Settings.getLocal(LabelKeys.location, "Location"));
        noOfEmployeesText = findViewById(R.id.number_empolyee_edit_text);
        noOfEmployeesText.setHint(Settings.getLocal(LabelKeys.no_of_employees, "No. of Employees"));
        locationLinear = findViewById(R.id.location_linear);

        cityLinear = findViewById(R.id.city_linear);
        clientSourceLinear = findViewById(R.id.client_source_linear);
        citySpinner = findViewById(R.id.city_spinner);
        citySpinner.setHint(Settings.getLocal(LabelKeys.cities, "Cities"));
        clientSourceSpinner = findViewById(R.id.client_source_spinner);
        clientSourceSpinner.setHint(Settings.getLocal(LabelKeys.client_sources, "Client sources"));
        saveBtn = findViewById(R.id.save_btn);
        progressBar = findViewById(R.id.progressBar1);
        progress = findViewById(R.id.progress_bar);
        img_location_arrow = findViewById(R.id.img_location_arrow);
        maintop = findViewById(R.id.maintop);

        // Mirror the arrow for right-to-left language
        if (Settings.getIntFromPreference(this, "lang_id") == 4) {
            img_location_arrow.setRotation(180);
        }



        // The row is disabled right after the picker starts so a second tap cannot launch another
        // one. It is re-enabled in onActivityResult, or here when launching throws.
        locationLinear.setOnClickListener(view -> {
            try
            {
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                // When the loaded client already has a stored position, the picker is given a
                // zero-size box at that point so it opens there. An empty or non-numeric stored
                // value makes Double.valueOf throw, and the picker then opens without the box.
                if (positionlat != null && positionLng != null) {
                    try {
                        // Both corners are the same point, for example lat "30.0" and lng "31.2"
                        // give a box of zero size at 30.0,31.2.
                        LatLngBounds latLngBounds = new LatLngBounds(
                                new LatLng(Double.valueOf(positionlat), Double.valueOf(positionLng)),
                                new LatLng(Double.valueOf(positionlat), Double.valueOf(positionLng)));
                        builder.setLatLngBounds(latLngBounds);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                startActivityForResult(builder.build(AddClientCRMActivity.this), PLACE_PICKER_REQUEST);
                locationLinear.setEnabled(false);

            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
                locationLinear.setEnabled(true);

            }
            catch (Exception e)
            {
                locationLinear.setEnabled(true);
                e.printStackTrace();
            }
        });
        citySpinner.setOnClickListener(view -> handleSearchFragementCity()
        );
        clientSourceSpinner.setOnClickListener(view -> {
            // The controller shows the client-source search dialog and loads pages through
            // getClientResourcesPresenter. The callback stores the chosen name and id.
            SearchCRMController.handleSearchFragementClientResources(this,
                    getSupportFragmentManager(),
                    getClientResourcesPresenter,
                    spinnerSearchFragmentClientResources,
                    datum -> {
                        if (datum != null && datum.getAttributes().getName() != null) {
                            clientSourceSpinner.setText(datum.getAttributes().getName());
                              // The id arrives as a string and is parsed to an int; a non-numeric
                              // id would throw here.
                              client_source_ID = Integer.valueOf(datum.getId());

                        }
                    });
        });
        // Must run before handleOnGetClientByID below, which silently skips the load while
        // addClientPresenter is null.
        initPresenter();
        Intent intent = getIntent();
        if (intent != null) {
            startFor = intent.getStringExtra("START_FOR");
            // Without the "ID" extra (add mode) ID stays null, so no client is loaded and save adds.
            ID = intent.hasExtra("ID") ? String.valueOf(intent.getIntExtra("ID", 0)) : null;
        }

        handleOnGetClientByID(ID);
        // START_FOR only picks the header and button text. Whether Save posts an add or an edit
        // depends on ID in addClient, so an ID given without "edit_client" still posts an edit.
        if (startFor != null && startFor.equals("edit_client")) {
            txt_header.setText(Settings.getLocal(LabelKeys.edit_client, "Edit Client"));
            saveBtn.setText(Settings.getLocal("save", "Save"));
            // Edit-mode save clears every old field error before validating, so only the first
            // failing field from this tap shows one.
            saveBtn.setOnClickListener(view -> {
                nameText.setError(null);
                noOfEmployeesText.setError(null);
                emailText.setError(null);
                phoneText.setError(null);
                mobileText.setError(null);

                if (validate())
                    addClient();


            });
        } else {
            txt_header.setText(Settings.getLocal(LabelKeys.add_client, "Add Client"));
            saveBtn.setText(Settings.getLocal("add", "Add"));
            saveBtn.setOnClickListener(view -> {
                if (validate()) {
                    addClient();
                    // The result is set as soon as the request is sent, before the server answers;
                    // onAddNewClient sets RESULT_OK again on success.
                    setResult(RESULT_OK, getIntent());
                }
            });
        }

        changecolor();
    }


    @Override
    protected void onDestroy() {
        if(compositeDisposable != null) {
            // Clearing and disposing the shared CompositeDisposable drops the subscriptions held
            // in it, so callbacks stop reaching this destroyed activity's views.
            compositeDisposable.clear();
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initPresenter() {
        compositeDisposable = new CompositeDisposable();
        // Both presenters receive this activity as their view, and the add presenter shares
        // compositeDisposable so onDestroy can dispose its work.
        addClientPresenter = new AddClientPresenter(this, compositeDisposable, this);
        getClientResourcesPresenter = new  GetClientResourcesPresenter(this,this);
    }

    /**
     * The dialog fragment is reused between openings, but its style, listeners and a new adapter
     * are set again on every call. The adapter's row binder uses Holder, inflating
     * visit_clients_item only when no recycled row is given.
     */
    private void handleSearchFragementCity() {
        if (spinnerSearchFragmentCity == null) {
            spinnerSearchFragmentCity = new SpinnerSearchFragment<>();
        }
        spinnerSearchFragmentCity.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Each page the dialog asks for goes to getCities. The reply comes back through
        // onCitiesLoaded, which hands it to this same fragment.
        spinnerSearchFragmentCity.setRequesDatatListener((page, req) -> {
            addClientPresenter.getCities(this, page);
        });
        FragmentSpinnerAdapter<CityResponse.Datum> adapter = new FragmentSpinnerAdapter<>(this, (position, datum, row) -> {
            Holder holder = null;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(this);
                row = inflater.inflate(R.layout.visit_clients_item, null, false);

                holder = new Holder();
                holder.name = row.findViewById(R.id.name);
                row.setTag(holder);
            } else {
                holder = (Holder) row.getTag();
            }
            if (datum != null) {
                holder.name.setText(datum.getAttributes().getName());
            }
            return row;
        });
        spinnerSearchFragmentCity.setAdapter(adapter);
        spinnerSearchFragmentCity.setOnItemSelectedListener(value -> {
            if (value != null && value.getAttributes().getName() != null) {
                citySpinner.setText(value.getAttributes().getName());
                // The city id is parsed from its string form, for example "12" gives cityID 12,
                // which addClient then sends as defCityId.
                cityID = Integer.parseInt(value.getId());
            }
        });
        spinnerSearchFragmentCity.show(getSupportFragmentManager(), "dialog");
    }


    private void changecolor() {
        // Header and button colours come from the appearance settings as colour strings parsed by
        // Color.parseColor, such as "#6A1B9A".
        maintop.setBackgroundColor(Color.parseColor(Settings.getApperance().getMobileHeaderColor()));
        txt_header.setTextColor(Color.parseColor(Settings.getApperance().getMobileHeaderTextColor()));


        saveBtn.setBackgroundColor(Color.parseColor(Settings.getApperance().getMobileButtonColor()));
        saveBtn.setTextColor(Color.parseColor(Settings.getApperance().getMobileButtonTextColor()));
    }

    /**
     * A null ID means add mode, so nothing is fetched and the form stays empty.
     */
    private void handleOnGetClientByID(String ID) {
        if (ID != null) {
            if (this.addClientPresenter != null)
                this.addClientPresenter.getClientsByID(this, ID);
        }
    }
    /**
     * Maps both a real null and the literal text "null" from the server to an empty string, so
     * "null" never appears in a field; for example validString("null") returns "".
     */
    private String validString(String s) {
        if (s != null && !s.equals("null"))
            return s;
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PLACE_PICKER_REQUEST) {
            locationLinear.setEnabled(true);
            if (resultCode == RESULT_OK) {
                // The picked address and coordinates replace any loaded ones; addClient sends them
                // on the next save.
                Place place = PlacePicker.getPlace(this, data);
                locationTextView.setText(place.getAddress());
                addressString = String.valueOf(place.getAddress());
                latLng = place.getLatLng();

            }
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, so at most one field shows an
     * error. At least one of email, phone and mobile must be non-blank, and a non-blank email must
     * also match Helpers.emailPattern.
     */
    public boolean validate() {

        // A name of only spaces passes this check, because the name is not trimmed.
        if (nameText.getText().toString().equals("") || nameText.getText().length() < 1) {
            nameText.setError(Settings.getLocal(LabelKeys.Please_enter_name, "Please enter a name"));
            return false;
        }
        // For example an empty email and phone with mobile "0100" passes here, and the
        // email-format check below is then skipped because the email is blank.
        if (emailText.getText().toString().trim().isEmpty() && phoneText.getText().toString().trim().isEmpty()
                && mobileText.getText().toString().trim().isEmpty()) {
            emailText.setError(Settings.getLocal(LabelKeys.please_enter_one_of_your_email_or_phone_or_mobile, "Please enter one of your E-mail or phone or mobile"));
            return false;
        }
        if (!emailText.getText().toString().trim().isEmpty()) {
            if (!emailText.getText().toString().trim().matches(Helpers.emailPattern)) {
                emailText.setError(Settings.getLocal(LabelKeys.invalid_email_format, "Please enter valid E-mail"));
                return false;
            }
        }
        // The employee count must be a positive int of at most nine digits, so it always parses.
        if (!noOfEmployeesText.getText().toString().trim().matches("\\d{1,9}") || Integer.valueOf(noOfEmployeesText.getText().toString().trim()) <= 0) {
            noOfEmployeesText.setError(Settings.getLocal(LabelKeys.number_of_employees_must_be_greater_than_0,"Number of employees must be greater than 0"));
            return false;
        }


        return true;

    }

    /**
     * contractorClient and model are fields reused across taps. Email, phone and mobile are sent as
     * typed, so a cleared one is cleared on the server too. Each other field is set only when it
     * has a value, so a value sent earlier stays in place if the input is later cleared.
     */
    public void addClient() {


        // String.valueOf on the Editable gives the typed text; a null Editable would become the
        // text "null".
        contractorClient.setName(String.valueOf(nameText.getText()));
        contractorClient.setEmail(String.valueOf(emailText.getText()));
        contractorClient.setPhone(String.valueOf(phoneText.getText()));
        contractorClient.setMobile(String.valueOf(mobileText.getText()));
        if (cityID != 0) {
            contractorClient.setDefCityId(cityID);
        }
        if (noOfEmployeesText.getText() != null && !noOfEmployeesText.getText().toString().equals(""))
            contractorClient.setNumberOfEmployess(Integer.valueOf(noOfEmployeesText.getText().toString()));
        if (latLng != null) {
            contractorClient.setPosLat(latLng.latitude);
            contractorClient.setPosLng(latLng.longitude);
        }
        // After an edit load, addressString holds the stored address, so it is resent even when
        // the user never opens the picker.
        if (addressString != null)
            contractorClient.setAddress(addressString);

        if (client_source_ID != 0) {
            contractorClient.setClientSourceId(client_source_ID);
        }


        model.setContractorClient(contractorClient);
        // The choice between edit and add rests only on whether an ID extra was given, for example
        // ID "42" posts an edit of client 42.
        if (ID != null) {

            addClientPresenter.postEditClient(this, model, Integer.parseInt(ID));

        } else {
            addClientPresenter.postAddClient(this, model);
        }
    }

    @Override
    public void onBackPressed() {
        // Ask for confirmation before leaving unless the screen is in add mode
        if (!saveBtn.getText().toString().trim().equals(getString(R.string.add))) {
            final AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.setMessage(Settings.getLocal(LabelKeys.are_you_sure_you_want_to_leave_this_without_saving,"Are you sure you want to leave this page without saving?"));
            // YES closes the screen without saving and without setting a result here; NO only
            // dismisses the dialog.
            alert.setButton(DialogInterface.BUTTON_POSITIVE, Settings.getLocal(LabelKeys.yes,"YES"), (dialog, which) -> {
                finish();
            });
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, Settings.getLocal(LabelKeys.no,"NO"), (dialog, which) -> dialog.dismiss());
            alert.show();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onCitiesLoaded(CityResponse cityResponse) {
        if (spinnerSearchFragmentCity != null)
            spinnerSearchFragmentCity.onDataCapture(cityResponse.getData(), cityResponse.getMeta().getTotalPages());
    }

    /**
     * A null model is ignored, and the form keeps whatever the user typed.
     */
    @Override
    public void onClientsByIDLoaded(GetClientByIDModel clientByIDModel) {

        if (clientByIDModel == null) return;
        positionLng = clientByIDModel.getData().getAttributes().getPosLng();
        positionlat = clientByIDModel.getData().getAttributes().getPosLat();
        // Stored so addClient resends the existing address when the user does not pick a new
        // place.
        addressString = clientByIDModel.getData().getAttributes().getAddress();
        nameText.setText(validString(clientByIDModel.getData().getAttributes().getName()));
        emailText.setText(validString(clientByIDModel.getData().getAttributes().getEmail()));
        phoneText.setText(validString(clientByIDModel.getData().getAttributes().getPhone()));
        mobileText.setText(validString(clientByIDModel.getData().getAttributes().getMobile()));
        // Only the city and source names are shown. cityID and client_source_ID stay zero, so an
        // edit keeps the stored city and source unless new ones are picked.
        citySpinner.setText(validString(clientByIDModel.getData().getAttributes().getCity().getCityName()));
        locationTextView.setText(validString(clientByIDModel.getData().getAttributes().getAddress()));
        clientSourceSpinner.setText(validString(clientByIDModel.getData().getAttributes().getClientSource().getClientSource()));
        // The employee count is filled only when present, so a client without one leaves the field
        // empty and validate will then block saving until a count is typed.
        if (clientByIDModel.getData().getAttributes().getNumberOfEmployees() != null) {
            noOfEmployeesText.setText(String.valueOf(clientByIDModel.getData().getAttributes().getNumberOfEmployees()));
        }
    }

    @Override
    public void onClientResourcesLoaded(ClientSourcesResponseModel clientSourcesResponseModel) {

        if (spinnerSearchFragmentClientResources != null)
            spinnerSearchFragmentClientResources.onDataCapture(clientSourcesResponseModel.getData(), clientSourcesResponseModel.getMeta().getTotalPages());
    }

    @Override
    public void onAddNewClient(ResponseAddClientModel responseAddClientModel) {
        // A null response counts as failure; the screen stays open with a toast so the user can
        // retry.
        if (responseAddClientModel != null) {
            setResult(RESULT_OK);
            Toast.makeText(this, Settings.getLocal(LabelKeys.client_has_been_successfully_added,"Client has been successfully added"), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, Settings.getLocal(LabelKeys.something_wrong, "Something wrong"), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onEditClient(ResponseAddClientModel responseEditClientModel) {
        // Success finishes with RESULT_OK so the caller can refresh; a null response keeps the
        // form open for another try.
        if (responseEditClientModel!= null) {
            setResult(RESULT_OK);
            Toast.makeText(this, Settings.getLocal(LabelKeys.client_has_been_successfully_updated,"Client has been successfully updated"), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, Settings.getLocal(LabelKeys.something_wrong, "Something wrong"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideLoadingAnimation() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMessage(String message) {
        // Errors are anchored to the email field's view, so ErrorView shows them from that field
        // whichever request failed.
        ErrorView.show(emailText, message, null);
    }

    @Override
    public void showLoadingAnimation(Disposable disposable) {
        // The disposable is not stored; showing the overlay also keeps it visible until
        // hideLoadingAnimation runs.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable throwable) {

    }

    /**
     * View holder for city rows, stored as the row's tag so a recycled row skips findViewById.
     */
    public static class Holder {
        TextView name;
    }
}
