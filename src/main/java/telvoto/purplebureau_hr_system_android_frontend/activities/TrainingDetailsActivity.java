/*
 * Shows one training that the launching intent passes as a Parcelable extra named "training".
 * onCreate finds the views and sets their localized labels, applies brand and appearance colors,
 * then fills the value fields from the training. When both coordinates exist, a button opens a map
 * app at them through a geo URI built by driveMe. Without the extra, only the labels and colors
 * are shown.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.constants;
import telvoto.purplebureau_hr_system_android_frontend.models.TrainingList;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilColor;

public class TrainingDetailsActivity extends AppCompatActivity {

    TextView txt_header, txt_training_title, txt_training_code, txt_training_code_value,
            txt_training_date, txt_training_date_value, txt_training_remarks, txt_training_remarks_value,
            txt_training_language, txt_training_language_value, txt_training_instructor, txt_training_instructor_value,
            txt_training_location, txt_training_location_value, txt_training_description, txt_training_description_value;
    Button btn_training_location_drive_me;
    View view_training;
    private RelativeLayout header;
    /**
     * Read once in onCreate. The click listener reads it later, and it is non-null by then.
     */
    TrainingList training;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_details);
        // Must run first, because changeColor and the field filling below use the views it finds.
        initViews();
        changeColor();
        // Null when the intent carries no such extra. The value fields then keep their layout
        // text.
        training = getIntent().getParcelableExtra("training");
        if (training != null) {
            // Title, code and description come from the nested definition object, and the other
            // fields come from the training itself.
            txt_training_title.setText(training.getDefTraining().getTitle());
            txt_training_title.setText(training.getDefTraining().getTitle());
            txt_training_code_value.setText(training.getDefTraining().getCode());
            // Produces "From: <start> To: <end>", with both labels localized and defaulting to
            // From and To.
            txt_training_date_value.setText(Settings.getLocal(LabelKeys.from,"From") +": "+training.getStartDate()+ " "+Settings.getLocal(LabelKeys.to, "To")+": "+training.getEndDate());
            txt_training_remarks_value.setText(training.getRemarks());
            txt_training_language_value.setText(training.getLanguage());
            txt_training_instructor_value.setText(training.getInstructor());
            txt_training_location_value.setText(training.getLocation());


            // The button is shown only when both coordinates are present, and the location text is
            // not required.
            if (training.getLatitude() != null && training.getLongitude() != null) {
                btn_training_location_drive_me.setVisibility(View.VISIBLE);
                btn_training_location_drive_me.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty location becomes an empty label, so the map query ends
                        // in "()".
                        if (training.getLocation() == null ||
                                training.getLocation().equals("")) {
                            driveMe(training.getLatitude(), training.getLongitude(), "");
                        } else {
                            driveMe(training.getLatitude(), training.getLongitude(), training.getLocation());
                        }
                    }
                });
            } else {
                btn_training_location_drive_me.setVisibility(View.GONE);
            }
            txt_training_description_value.setText(training.getDefTraining().getDescription());

        }
    }

    /**
     * Builds a geo URI centred on the coordinates, with a labelled query pin and zoom 12, and
     * hands it to whichever app handles ACTION_VIEW. Example: lat 36.8, longitude 10.1 and address
     * "Hall A" give geo:36.8,10.1?q=36.8%2C10.1(Hall%20A)&z=12. Uri.encode escapes the comma and
     * the space but keeps the parentheses.
     */
    private void driveMe(String lat, String longitude, String address) {
        String uri = "geo:" + lat + "," + longitude;
        Uri gmmIntentUri = Uri.parse(uri + "?q=" + Uri.encode(lat + "," + longitude + "(" + address + ")") + "&z=12");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        startActivity(mapIntent);
    }

    /**
     * Finds every view before any text is set. Only the label views get localized text here, and
     * the value views are filled in onCreate.
     */
    void initViews() {
        header = (RelativeLayout) findViewById(R.id.header);
        txt_header = (TextView) findViewById(R.id.txt_header);
        view_training = findViewById(R.id.view_training);
        txt_training_title = (TextView) findViewById(R.id.txt_training_title);
        txt_training_code = (TextView) findViewById(R.id.txt_training_code);
        txt_training_code_value = (TextView) findViewById(R.id.txt_training_code_value);
        txt_training_date = (TextView) findViewById(R.id.txt_training_date);
        txt_training_date_value = (TextView) findViewById(R.id.txt_training_date_value);
        txt_training_remarks = (TextView) findViewById(R.id.txt_training_remarks);
        txt_training_remarks_value = (TextView) findViewById(R.id.txt_training_remarks_value);
        txt_training_language = (TextView) findViewById(R.id.txt_training_language);
        txt_training_language_value = (TextView) findViewById(R.id.txt_training_language_value);
        txt_training_instructor = (TextView) findViewById(R.id.txt_training_instructor);
        txt_training_instructor_value = (TextView) findViewById(R.id.txt_training_instructor_value);
        txt_training_location = (TextView) findViewById(R.id.txt_training_location);
        txt_training_location_value = (TextView) findViewById(R.id.txt_training_location_value);
        btn_training_location_drive_me = (Button) findViewById(R.id.btn_training_location_drive_me);
        txt_training_description = (TextView) findViewById(R.id.txt_training_description);
        txt_training_description_value = (TextView) findViewById(R.id.txt_training_description_value);

        // Set texts
        txt_header.setText(Settings.getLocal("training_details","Training Details"));
        txt_training_code.setText(Settings.getLocal("training_code","Code"));
        txt_training_date.setText(Settings.getLocal("date","Date"));
        txt_training_remarks.setText(Settings.getLocal("training_remarks","Remarks"));
        txt_training_language.setText(Settings.getLocal("training_language","Language"));
        txt_training_instructor.setText(Settings.getLocal("training_instructor","Instructor"));
        txt_training_location.setText(Settings.getLocal("training_location","Location"));
        btn_training_location_drive_me.setText(Settings.getLocal("drive_me","Drive Me"));
        txt_training_description.setText(Settings.getLocal("training_description","Description"));


    }

    /**
     * Brand colors are picked by the build type or, failing that, the stored domain. If neither
     * matches, the layout's own colors and view_training's visibility stay. The appearance header
     * colors are applied afterwards in every case.
     */
    private void changeColor() {
        if (constants.type == constants.TYPE.LEONI || Settings.getFromPreference(getApplicationContext(), "domain").equals("leoni")) {
            // view_training is shown only in this branch and hidden in the other brand branch.
            view_training.setVisibility(View.VISIBLE);
            txt_training_title.setTextColor(ContextCompat.getColor(this, R.color.leoni_blue));
            txt_training_code.setTextColor(ContextCompat.getColor(this, R.color.leoni_blue));
            txt_training_date.setTextColor(ContextCompat.getColor(this, R.color.leoni_blue));
            txt_training_remarks.setTextColor(ContextCompat.getColor(this, R.color.leoni_blue));
            txt_training_language.setTextColor(ContextCompat.getColor(this, R.color.leoni_blue));
            txt_training_instructor.setTextColor(ContextCompat.getColor(this, R.color.leoni_blue));
            txt_training_location.setTextColor(ContextCompat.getColor(this, R.color.leoni_blue));
            txt_training_description.setTextColor(ContextCompat.getColor(this, R.color.leoni_blue));
            btn_training_location_drive_me.setTextColor(ContextCompat.getColor(this, R.color.white));
            btn_training_location_drive_me.setBackgroundResource(R.drawable.drive_me_leoni);
        } else if (constants.type == constants.TYPE.PURPLE || Settings.getFromPreference(getApplicationContext(), "domain").equals("purple")) {
            view_training.setVisibility(View.GONE);
            txt_training_title.setTextColor(ContextCompat.getColor(this, R.color.Purple));
            txt_training_code.setTextColor(ContextCompat.getColor(this, R.color.Purple));
            txt_training_date.setTextColor(ContextCompat.getColor(this, R.color.Purple));
            txt_training_remarks.setTextColor(ContextCompat.getColor(this, R.color.Purple));
            txt_training_language.setTextColor(ContextCompat.getColor(this, R.color.Purple));
            txt_training_instructor.setTextColor(ContextCompat.getColor(this, R.color.Purple));
            txt_training_location.setTextColor(ContextCompat.getColor(this, R.color.Purple));
            txt_training_description.setTextColor(ContextCompat.getColor(this, R.color.Purple));
            btn_training_location_drive_me.setTextColor(ContextCompat.getColor(this, R.color.white));
            btn_training_location_drive_me.setBackgroundResource(R.drawable.drive_me_purple);
        }

        // A failure while reading or applying the header colors is only logged, leaving the brand
        // or layout colors in place.
        try {
            header.setBackgroundColor(UtilColor.getMobileHeaderColor());
            txt_header.setTextColor(UtilColor.getMobileHeaderTextColor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
