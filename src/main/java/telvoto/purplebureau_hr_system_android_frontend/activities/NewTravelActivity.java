/*
 * Shows a form that creates a travel entry or, when a travel record arrives in the launching
 * intent under "travel", edits that record. The user picks travel and return dates in date dialogs
 * and picks a country, a purpose and a next destination in paged search dialogs. The residence
 * location comes from the place picker. These choices are kept in the calendar, Datum and LatLng
 * fields. On save, newTravelClass checks the form and builds the request body, which Save sends
 * through NewTravelDataLoader and edit sends through EditTravelDataLoader with the record id. The
 * response handlers onCreate(Response) and onEdit close the screen on success or show an error
 * message.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Utils;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.CountrySpinnerAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.FragmentSpinnerAdapter;
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.SpinnerSearchFragment;
import telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders.EditTravelDataLoader;
import telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders.NewTravelDataLoader;
import telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders.TravelCountryDataLoader;
import telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders.TravelNewDataLoader;
import telvoto.purplebureau_hr_system_android_frontend.custom.SearchableSpinner;
import telvoto.purplebureau_hr_system_android_frontend.managers.TravelManger;
import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass;
import telvoto.purplebureau_hr_system_android_frontend.models.NewTravelClass;
import telvoto.purplebureau_hr_system_android_frontend.models.TravelClass;
import telvoto.purplebureau_hr_system_android_frontend.models.TravelClassResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.TravelingTravelTime;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorView;
import telvoto.purplebureau_hr_system_android_frontend.utils.OnSelectedItemInterface;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilColor;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The OnSelectedItemInterface callbacks are empty here; choices from the search dialogs come back
 * through listeners set on each SpinnerSearchFragment instead.
 */
public class NewTravelActivity extends AppCompatActivity implements  OnSelectedItemInterface {

    TextView txt_from_value;

    TextView txt_to_value;
    TextView spin_purpose_of_travel_value;
    EditText txt_residence_city_value;
    TextView txt_residence_location_value;
    TextView txt_next_destination;
    TextView spin_next_destination_value;
    TextView spin_countries;
    SearchableSpinner searchableSpinner;
    CountrySpinnerAdapter countryAdapter;
    List<CountryClass.Datum> CountriesList;
    Button btn_save;
    String url;
    TravelManger travelManger;
    /**
     * Shared by the three search dialogs. Each handler replaces it with a new fragment, and the
     * page loaders are handed whatever this field holds at the moment a page is requested.
     */
    private SpinnerSearchFragment<CountryClass.Datum> spinnerSearchFragment;

    ImageView img_residence_location_value;


    /**
     * Request code for the place picker; onActivityResult reacts only to results that carry this
     * value.
     */
    int PLACE_PICKER_REQUEST = 1 ;

    RelativeLayout header;


    TextView txt_from;
    TextView txt_to;
    TextView txt_purpose_of_travel;

    TextView txt_residence_address_value;

    TextView txt_residence_city;
    TextView txt_residence_location;
    TextView txt_residence_address;
    TextView txt_header;
    Locale locale;

    /**
     * Departure and return dates. Both start at the current time and the pickers change only their
     * day. Save and edit compare them with compareTo, so the time of day also takes part in that
     * comparison.
     */
    Calendar calFrom;
    Calendar calTo;

    /**
     * Coordinates of the picked place. Stays null until a pick succeeds, and newTravelClass sends
     * latitude and longitude only when it is set.
     */
    LatLng latLng;

    /**
     * Items chosen in the search dialogs. In edit mode they stay null until the user picks again,
     * because the prefill writes only names into the text views, so newTravelClass leaves the
     * matching ids unset.
     */
    private CountryClass.Datum obj_country;
    private CountryClass.Datum obj_purpose;
    private CountryClass.Datum obj_Next_destination;

    /**
     * Record from the intent extra. When it is non-null the screen is in edit mode, which changes
     * the save action, the header text and the back-button behaviour.
     */
    TravelClassResponse.Datum travel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_travel);
        // Maps the stored lang_id to a Locale: 4 gives Arabic, 1 English, 3 German, 2 French, and
        // any other value English. The preference is read again in each branch.
        if (Settings.getIntFromPreference(NewTravelActivity.this, "lang_id") == 4) {
            locale = new Locale("ar");
        } else if (Settings.getIntFromPreference(NewTravelActivity.this, "lang_id") == 1) {
            locale = new Locale("en");
        } else  if (Settings.getIntFromPreference(NewTravelActivity.this, "lang_id") == 3) {
            locale = Locale.GERMAN;
        }else  if (Settings.getIntFromPreference(NewTravelActivity.this, "lang_id") == 2) {
            locale = Locale.FRENCH;
        } else {
            locale = new Locale("en");
        }

        // Views must be bound before the listeners below are attached, because every registration
        // dereferences a view field; initViews also creates calFrom and calTo, which the date
        // dialogs read.
        initViews();



        url =  Settings.getUrlHeader(NewTravelActivity.this);


        Utils.isNetworkAvailable(this);

        // The lambda reads travel when the button is clicked, not when the listener is attached,
        // so the assignment from the intent further down in onCreate still decides between edit
        // and Save.
        btn_save.setOnClickListener(view -> {

            if (travel!=null){
                edit();
            }else {
                Save();

            }

        });

        txt_from_value.setOnClickListener(view -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(NewTravelActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                            // DatePicker months are zero-based, the same as Calendar's, so the
                            // values are passed straight in; the time of day already held in
                            // calFrom is kept.
                            calFrom.set(year, month, dayOfMonth);

                            String s = new UtilDate().getDateFormat().format(calFrom.getTime());
                            txt_from_value.setText(s);


                            // keep the return date from falling before the travel date
                            if (calFrom.compareTo(calTo) >= 1) {
                                // compareTo returns 1 when calFrom is later. Example: picking day
                                // 10 while the return is day 5 of the same month moves the return
                                // to day 10 as well, in both the label and calTo.
                                txt_to_value.setText(s);
                                calTo.set(year, month, dayOfMonth);
                            }
                        }
                    }, calFrom.get(Calendar.YEAR), calFrom.get(Calendar.MONTH) ,calFrom.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.show();

        });
        txt_to_value.setOnClickListener(view -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(NewTravelActivity.this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                            // The return date is stored without touching calFrom; a return before
                            // the departure is caught only when saving.
                            calTo.set(year, month, dayOfMonth);

                            String s = new UtilDate().getDateFormat().format(calTo.getTime());

                            txt_to_value.setText(s);

                        }
                    }, calTo.get(Calendar.YEAR), calTo.get(Calendar.MONTH), calTo.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.show();

        });


        // The icon, the location text and its label each open the same place picker. The icon is
        // disabled while the picker is open and is enabled again in onActivityResult, or at once
        // if building or starting the intent throws.
        img_residence_location_value.setOnClickListener(view -> {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            try {
                startActivityForResult(builder.build(NewTravelActivity.this), PLACE_PICKER_REQUEST);
                img_residence_location_value.setEnabled(false);

            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
                img_residence_location_value.setEnabled(true);
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
                img_residence_location_value.setEnabled(true);
            }
            catch (Exception e) {
                img_residence_location_value.setEnabled(true);
                e.printStackTrace();
            }
        });
        // Same picker launch as the icon, started from the location text.
        txt_residence_location_value.setOnClickListener(view -> {

            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            try {
                startActivityForResult(builder.build(NewTravelActivity.this), PLACE_PICKER_REQUEST);
                img_residence_location_value.setEnabled(false);

            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
                img_residence_location_value.setEnabled(true);
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
                img_residence_location_value.setEnabled(true);
            }
            catch (Exception e) {
                img_residence_location_value.setEnabled(true);
                e.printStackTrace();
            }
        });

        // Same picker launch again, started from the location label.
        txt_residence_location.setOnClickListener(view -> {
            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            try {
                startActivityForResult(builder.build(NewTravelActivity.this), PLACE_PICKER_REQUEST);
                img_residence_location_value.setEnabled(false);

            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
                img_residence_location_value.setEnabled(true);
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
                img_residence_location_value.setEnabled(true);
            }
            catch (Exception e) {
                img_residence_location_value.setEnabled(true);
                e.printStackTrace();
            }
        });

        // Edit mode: the form is prefilled from the record, and the header text changes to the
        // edit title.
        travel = getIntent().getParcelableExtra("travel");
        if (travel!=null){
            txt_header.setText(Settings.getLocal("edit_travel","Edit Travel"));

            try {
                String dateFrom = travel.getDateFrom();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
                Date date = df.parse(dateFrom);
                // getCalendar returns the formatter's own calendar, which holds the parsed day
                // after parse. A new formatter is made for each date, so calFrom and calTo do not
                // end up sharing one Calendar object.
                calFrom = (df.getCalendar());

                String myFormat = "EEE MMM dd, yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, locale);

                String s = new UtilDate().getDateFormat().format(date);
                txt_from_value.setText(s);


                String dateTo = travel.getDateTo();
                df = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
                date = df.parse(dateTo);
                calTo = (df.getCalendar());

                myFormat = "EEE MMM dd, yyyy";
                sdf = new SimpleDateFormat(myFormat, locale);

                s = new UtilDate().getDateFormat().format(date);

                txt_to_value.setText(s);

            }catch (Exception e){
                // A date that fails to parse stops this block. Dates and labels already set keep
                // their new values, and any not yet reached keep today's values from initViews.
                e.printStackTrace();
            }

            // Only the names are shown; the matching Datum fields stay null, as noted at
            // obj_country.
            if (travel.getNextDestination()!=null){
                spin_next_destination_value.setText(travel.getNextDestination().getName());
            }
            if (travel.getDefTravelPurpose()!=null){

                spin_purpose_of_travel_value.setText(travel.getDefTravelPurpose().getName());
            }
            if (travel.getDefCountry()!=null){

                spin_countries.setText(travel.getDefCountry().getName());

            }
            if (travel.getResidenceCity()!=null){
                txt_residence_city_value.setText(travel.getResidenceCity());
            }
            if (travel.getAddress()!=null){
                txt_residence_address_value.setText(travel.getAddress());
            }

        }


    }

    /**
     * Binds the views and wires the three search dialogs. Sets both dates to now and puts today's
     * text in both labels, which the edit prefill in onCreate may later overwrite. Sets the label
     * texts through Settings.getLocal, then applies the header colours.
     */
    void initViews(){
        header  =findViewById(R.id.relativeLayout2);
        txt_header  =findViewById(R.id.txt_header);
        txt_from = findViewById(R.id.txt_from);
        txt_from_value = findViewById(R.id.txt_from_value);
        txt_to   =  findViewById(R.id.txt_to);
        txt_to_value  = findViewById(R.id.txt_to_value);
        txt_purpose_of_travel = findViewById(R.id.txt_purpose_of_travel);
        spin_purpose_of_travel_value = findViewById(R.id.spin_purpose_of_travel_value);
        spin_purpose_of_travel_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                handleSearchDailogForPurposeOfTravel();

            }
        });
        txt_residence_city_value = findViewById(R.id.txt_residence_city_value);

        txt_residence_location = findViewById(R.id.txt_residence_location);

        img_residence_location_value = findViewById(R.id.img_residence_location_value);
        txt_residence_location_value = findViewById(R.id.txt_residence_location_value);
        txt_residence_address_value = findViewById(R.id.txt_residence_address_value);

        txt_next_destination = findViewById(R.id.txt_next_destination);

        spin_next_destination_value = findViewById(R.id.spin_next_destination_value);

        spin_next_destination_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                handleSearchDailogForNextDestination();
            }
        });
        searchableSpinner = findViewById(R.id.spinner);
        CountriesList = new ArrayList<>();

        btn_save = findViewById(R.id.btn_save);

        spin_countries = findViewById(R.id.spin_countries);

        spin_countries.setHint(Settings.getLocal("all_countries","All Countries"));
        spin_countries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                handleSearchDailogForCountries();
            }
        });

        // calFrom is created first, so at start calTo holds the same instant or one a moment
        // later, and Save's order check passes for the untouched form.
        calFrom = Calendar.getInstance();

        calTo = Calendar.getInstance();

        String s = new UtilDate().getDateFormat().format(Calendar.getInstance().getTime());
        txt_to_value.setText(s);
        txt_from_value.setText(s);


        txt_header.setText(Settings.getLocal("new_travel","New Travel"));
        txt_from.setText(Settings.getLocal("travel_date","Travel date"));
        txt_to.setText(Settings.getLocal("return_date","Return date"));
        txt_purpose_of_travel.setText(Settings.getLocal("purpose_of_travel","Purpose of travel"));
        txt_residence_city_value.setHint(Settings.getLocal("residence_city","Residence City"));
        txt_residence_location.setText(Settings.getLocal("residence_location","Residence location"));
        txt_residence_address_value.setHint(Settings.getLocal("residence_address","Residence Address"));
        txt_next_destination.setText(Settings.getLocal("next_destination","Next destination"));
        btn_save.setText(Settings.getLocal("save","Save"));
        changeColor();
    }
    /**
     * Applies the header background and text colours from UtilColor; any exception is only logged,
     * so the colours from the layout stay.
     */
    void changeColor(){
        try {
            header.setBackgroundColor(UtilColor.getMobileHeaderColor());
            txt_header.setTextColor(UtilColor.getMobileHeaderTextColor());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Create path. Without a network it shows the internet error dialog, whose try-again button
     * calls Save again. Otherwise it requires that calFrom is not after calTo. The first call to
     * newTravelClass only checks the form, showing its own error and returning null; the second
     * builds the body passed to NewTravelDataLoader.
     */
    public void Save() {
        if (!Utils.isNetworkAvailable(this)) {
            ErrorView.showInternetErrorDialog(this, new ErrorCallBack() {
                @Override
                public void onClickTryAgain() {
                    Save();
                }
            });
        } else {

            // compareTo gives -1, 0 or 1. Example: both dates on the same day, with calFrom
            // created a moment earlier, gives -1 and is accepted. A return one day before the
            // departure gives 1 and shows the date error.
            if(calFrom.compareTo(calTo)< 1) {
                if (newTravelClass()!=null){
                    new NewTravelDataLoader(this, url,newTravelClass()).execute();
                }
            }else {
                ErrorView.show(header,Settings.getLocal("return_date_must_after_travel_date","The return date should be after travel date"),null);
            }
        }
    }

    /**
     * Edit path. It checks the form first and the date order second, the reverse of Save's order.
     * It makes no network check.
     */
    public void edit() {


        if (newTravelClass()!=null){
            if(calFrom.compareTo(calTo)< 1) {

                NewTravelClass travelClass = newTravelClass();
                // Compares the newly formatted dates with the record's strings. If both match, the
                // edit is sent at once. Otherwise the user must first confirm a warning that
                // changing dates removes day statuses; the body is then rebuilt inside the OK
                // handler from the form as it stands at that moment, and Cancel does nothing.
                if (travelClass.getTravelingTravelTime().getDateFrom().equals(travel.getDateFrom()) && travelClass.getTravelingTravelTime().getDateTo().equals(travel.getDateTo())){
                    new EditTravelDataLoader(this, url,newTravelClass(),String.valueOf(travel.getId())).execute();

                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(Settings.getLocal("be_carefully_changing_travel_date_or_return_date_will_remove_all_status_of_days",
                            "Be carefully changing travel date or return date will remove all status of days"))
                            .setPositiveButton(Settings.getLocal("ok",
                                    "Ok"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    new EditTravelDataLoader(NewTravelActivity.this, url,newTravelClass(),String.valueOf(travel.getId())).execute();

                                }
                            }).setNegativeButton(Settings.getLocal("cancel",
                                    "Cancel"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();


                }

            }else {
                ErrorView.show(header,Settings.getLocal("return_date_must_after_travel_date","The return date should be after travel date"),null);
            }
        }

    }

    /**
     * Handles the create response: any status code from 200 to 399 closes the screen. An error
     * JSON object that has no "base" key shows no message at all.
     */
    public void onCreate(Response<TravelClass> response) {
        if (response != null && response.code() >= 200 && response.code() < 400) {
            finish();
        } else {
            try {
                // An error body that is JSON with a "base" array shows its first entry. A missing
                // answer or an unreadable body shows the communication error instead.
                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                if (jsonObject.has("base")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("base");
                    ErrorView.show(header, jsonArray.get(0).toString(), null);
                }


            } catch (JSONException e) {
                e.printStackTrace();
                ErrorView.show(header, getString(R.string.error_communicating_with_server), null);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorView.show(header, getString(R.string.error_communicating_with_server), null);
            }
        }
    }
    /**
     * Builds the request body from the form, or returns null after showing an error. Country is
     * checked before purpose, so when both are empty only the country error appears. The checks
     * read the label text, not the Datum fields, so names prefilled in edit mode pass.
     */
    public NewTravelClass newTravelClass() {
        NewTravelClass newTravelClass = null;
        if (spin_countries.getText().toString().trim().isEmpty()) {
            ErrorView.show(header,Settings.getLocal("you_must_select_country","You must select country"),null);

        } else if (spin_purpose_of_travel_value.getText().toString().trim().isEmpty()) {
            ErrorView.show(header,Settings.getLocal("you_must_select_purpose_of_travel","You must select purpose of travel"),null);

        } else {
            newTravelClass = new NewTravelClass();
            TravelingTravelTime travelTime = new TravelingTravelTime();
            if (obj_country!=null) {
                travelTime.setDefCountryId(obj_country.getId());

            }
            try {
                // Dates are read back from the label text with UtilDate's formatter, the same one
                // that wrote them, and then written in a year-month-day pattern with an English
                // locale. A ParseException skips every field set after the failing parse, but the
                // object is still returned.
                String s = txt_from_value.getText().toString();
                String myFormat = "EEE MMM dd, yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, locale);
                Date date= new UtilDate().getDateFormat().parse(s);


                sdf = new SimpleDateFormat("yyy-MM-dd", new Locale("en"));
                s = sdf.format(date);

                travelTime.setDateFrom(s);
                s = txt_to_value.getText().toString();
                myFormat = "EEE MMM dd, yyyy";
                sdf = new SimpleDateFormat(myFormat,locale);
                date= new UtilDate().getDateFormat().parse(s);

                sdf = new SimpleDateFormat("yyy-MM-dd", new Locale("en"));
                s = sdf.format(date);
                travelTime.setDateTo(s);


                // The employee id is stored in Settings as text and is converted with
                // Integer.valueOf.
                travelTime.setEmployeeId(Integer.valueOf(Settings.getEmployeeId()));
                if (obj_purpose!=null) {
                    travelTime.setDefTravelPurposeId(obj_purpose.getId());

                }
                travelTime.setResidenceCity(txt_residence_city_value.getText().toString());
                travelTime.setAddress(txt_residence_address_value.getText().toString());
                // Coordinates go into the body only after a successful place pick; otherwise they
                // are left unset.
                if (latLng!=null) {
                    travelTime.setPosLat(latLng.latitude);
                    travelTime.setPosLng(latLng.longitude);
                }              if (obj_Next_destination!=null) {
                    travelTime.setNextDestinationId(obj_Next_destination.getId());

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            newTravelClass.setTravelingTravelTime(travelTime);

        }
        return newTravelClass;

    }

    /**
     * Handles the edit response. isSuccessful accepts only codes 200 to 299, a narrower range than
     * the create handler accepts. On success it shows a Saved toast before closing. Failures are
     * reported in the same way as in onCreate(Response).
     */
    public void onEdit(Response<TravelClass> response) {
        if (response != null && response.isSuccessful()) {

            Toast.makeText(this, Settings.getLocal("saved","Saved"), Toast.LENGTH_LONG).show();
            finish();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                if (jsonObject.has("base")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("base");
                    ErrorView.show(header,jsonArray.get(0).toString(),null);
                }


            } catch (JSONException e) {
                e.printStackTrace();
                ErrorView.show(header, getString(R.string.error_communicating_with_server), null);
            } catch (IOException e) {
                e.printStackTrace();
                ErrorView.show(header, getString(R.string.error_communicating_with_server), null);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorView.show(header, getString(R.string.error_communicating_with_server), null);
            }

        }
    }

    /**
     * Row view holder: a recycled row keeps its name TextView through setTag, so getTag returns it
     * without a new lookup.
     */
    static class ClientHolder {
        TextView name;
    }

    /**
     * Opens a paged search dialog of countries. The fragment asks for data with a page and a
     * keyword, TravelCountryDataLoader answers, each row is drawn from visit_clients_item, and the
     * chosen item becomes obj_country and the country label.
     */
    private void handleSearchDailogForCountries() {
        spinnerSearchFragment = new SpinnerSearchFragment<>();
        spinnerSearchFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        spinnerSearchFragment.setRequesDatatListener((page, searchKeyWord) -> {
            // The lambda reads spinnerSearchFragment when it runs, so the results go to the most
            // recently created dialog.
            new TravelCountryDataLoader(this, page, searchKeyWord, spinnerSearchFragment).execute();
        });

        FragmentSpinnerAdapter<CountryClass.Datum> adapter = new FragmentSpinnerAdapter<>(this, (position, item, convertView)
                -> {
            ClientHolder holder;
            // A null convertView means a new row must be inflated; otherwise the holder stored on
            // it is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(NewTravelActivity.this)
                        .inflate(R.layout.visit_clients_item, null,
                                false);

                holder = new ClientHolder();
                holder.name = (TextView)
                        convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ClientHolder) convertView.getTag();


            }
            if (item != null) {
                holder.name.setText(item.getName());

            }

            return convertView;
        });

        spinnerSearchFragment.setAdapter(adapter);
        spinnerSearchFragment.setOnItemSelectedListener(selectedItem -> {
            obj_country = (CountryClass.Datum) selectedItem;
            // obj_country is assigned even when the item is null, but the label changes only when
            // the item and its name are both non-null.
            if (obj_country != null && obj_country.getName() != null) {
                spin_countries.setText("" + obj_country.getName());

            }

        });
        spinnerSearchFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Same dialog and same country source as the country picker; the choice goes to
     * obj_Next_destination and the next destination label.
     */
    private void handleSearchDailogForNextDestination() {
        spinnerSearchFragment = new SpinnerSearchFragment<>();
        spinnerSearchFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        spinnerSearchFragment.setRequesDatatListener((page, searchKeyWord) -> {
            new TravelCountryDataLoader(this, page, searchKeyWord, spinnerSearchFragment).execute();
        });

        FragmentSpinnerAdapter<CountryClass.Datum> adapter = new FragmentSpinnerAdapter<>(this, (position, item, convertView)
                -> {
            ClientHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(NewTravelActivity.this)
                        .inflate(R.layout.visit_clients_item, null,
                                false);

                holder = new ClientHolder();
                holder.name = (TextView)
                        convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ClientHolder) convertView.getTag();


            }
            if (item != null) {
                holder.name.setText(item.getName());

            }

            return convertView;
        });

        spinnerSearchFragment.setAdapter(adapter);
        spinnerSearchFragment.setOnItemSelectedListener(selectedItem -> {
            obj_Next_destination = (CountryClass.Datum) selectedItem;
            if (obj_Next_destination != null && obj_Next_destination.getName() != null) {
                spin_next_destination_value.setText("" + obj_Next_destination.getName());

            }

        });
        spinnerSearchFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Same dialog, but pages come from TravelNewDataLoader with the server url. Items are still
     * typed as CountryClass.Datum, and the choice goes to obj_purpose and the purpose label.
     */
    private void handleSearchDailogForPurposeOfTravel() {
        spinnerSearchFragment = new SpinnerSearchFragment<>();
        spinnerSearchFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        spinnerSearchFragment.setRequesDatatListener((page, searchKeyWord) -> {
            new TravelNewDataLoader(this, url, page, searchKeyWord, spinnerSearchFragment).execute();
        });

        FragmentSpinnerAdapter<CountryClass.Datum> adapter = new FragmentSpinnerAdapter<>(this, (position, item, convertView)
                -> {
            ClientHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(NewTravelActivity.this)
                        .inflate(R.layout.visit_clients_item, null,
                                false);

                holder = new ClientHolder();
                holder.name = (TextView)
                        convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ClientHolder) convertView.getTag();


            }
            if (item != null) {
                holder.name.setText(item.getName());

            }

            return convertView;
        });

        spinnerSearchFragment.setAdapter(adapter);
        spinnerSearchFragment.setOnItemSelectedListener(selectedItem -> {
            obj_purpose = (CountryClass.Datum) selectedItem;
            if (obj_purpose != null && obj_purpose.getName() != null) {
                spin_purpose_of_travel_value.setText("" + obj_purpose.getName());

            }

        });
        spinnerSearchFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Enables the icon again for any result of this request, including a cancel. Only
        // RESULT_OK reads the place, shows its address and keeps its coordinates for the request
        // body.
        if (requestCode == PLACE_PICKER_REQUEST) {
            img_residence_location_value.setEnabled(true);

            if (resultCode == RESULT_OK) {
                Place place = PlacePicker.getPlace(data, this);
                String toastMsg = String.format("Place: %s", place.getName());
                txt_residence_location_value.setVisibility(View.VISIBLE);
                txt_residence_location_value.setText(place.getAddress());
                latLng = place.getLatLng();
            }
        }
    }

    /**
     * No-op; choices arrive through the search dialog listeners.
     */
    @Override
    public void checkSelectedItemInServerList(Object selectedItem, boolean validClick) {

    }

    /**
     * No-op for the same reason.
     */
    @Override
    public void selectedItem(Object selectedItem) {

    }

    /**
     * In edit mode it asks before leaving, and NO only closes the dialog. A new-travel screen
     * closes without asking.
     */
    @Override
    public void onBackPressed() {
        if (travel!=null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Settings.getLocal(LabelKeys.are_you_sure_you_want_to_leave_this_without_saving,
                    "Are you sure you want to leave this page without saving ?"))
                    .setPositiveButton(Settings.getLocal(LabelKeys.yes,
                            "YES"), (dialog, id) -> {
                        finish();

                    }).setNegativeButton(Settings.getLocal(LabelKeys.no,
                            "NO"), (dialog, id) -> {

                    });
            AlertDialog dialog = builder.create();
            dialog.show();

        }else {
            finish();
        }
    }

    /**
     * Empty; country pages are loaded through the search dialog's data listener instead.
     */
    public void getMoreCountries(String pageNum) {

    }
}
