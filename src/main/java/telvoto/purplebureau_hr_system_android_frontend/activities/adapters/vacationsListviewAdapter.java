/*
 * Shows request rows in a ListView from one of two data sources: a VacationExtra of requests, or a
 * ResponseRequestTypesModel. Each constructor sets only its own source, and getCount, getItem and
 * getView check response first and otherwise fall back to typesResponse. getView builds each row
 * from scratch, filling in the type code, start date, localized status with its colour, day count
 * and an alternating background. It also sets a click that opens CreateRequestsActivity with the
 * request's fields as extras. addItems either adopts a first batch or appends to the existing one,
 * then asks the list to redraw.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.CreateRequestsActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.MyVacationsActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.PurpleOneClickListener;
import telvoto.purplebureau_hr_system_android_frontend.models.ResponseRequestTypesModel;
import telvoto.purplebureau_hr_system_android_frontend.models.VacationExtra;
import telvoto.purplebureau_hr_system_android_frontend.models.VacationResponse;
import telvoto.purplebureau_hr_system_android_frontend.utils.UtilDate;

public class vacationsListviewAdapter extends BaseAdapter {

    /**
     * Used only for its LayoutInflater when rows are built.
     */
    private MyVacationsActivity vacations;
    VacationExtra response;
    ResponseRequestTypesModel typesResponse;
    Context context;
    /**
     * Applied only when formatting the start date in the typesResponse branch of getView.
     */
    Locale locale;

    public vacationsListviewAdapter(Context context, MyVacationsActivity vacations, VacationExtra response,Locale locale) {
        this.vacations = vacations;
        this.response = response;
        this.locale=locale;
        this.context=context;
    }

    public vacationsListviewAdapter(Context context, MyVacationsActivity vacations, ResponseRequestTypesModel data,Locale locale) {
        this.vacations = vacations;
        this.typesResponse = data;
        this.locale=locale;
        this.context=context;
    }

    @Override
    public int getCount() {
        // When response is set it wins, even if typesResponse also holds data.
        if (response != null)
            return response.getData().size();
        return typesResponse.getData().size();
    }

    /**
     * If no VacationExtra is held yet, the argument is adopted as it is, including null. Otherwise
     * its items are appended and a null argument changes nothing. If this is called on an adapter
     * built from ResponseRequestTypesModel, response becomes non-null and every later getCount,
     * getItem and getView switches to it.
     */
    public void addItems(VacationExtra data) {
        if (response == null)
            response = data;
        else if (data != null && data.getData() != null)
            this.response.getData().addAll(data.getData());
        // Makes the ListView query getCount and getView again, so appended items appear.
        notifyDataSetChanged();
    }

    /**
     * Same adopt-or-append rule as the VacationExtra overload, applied to typesResponse.
     */
    public void addItems(ResponseRequestTypesModel data) {
        if (typesResponse == null)
            typesResponse = data;
        else if (data != null && data.getData() != null)
            this.typesResponse.getData().addAll(data.getData());
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Returns an element of whichever source is active, so callers must cast according to
        // which constructor or addItems call set the data.
        if (this.response != null)
            return (VacationResponse.Data) this.response.getData().get(position);
        else
            return (ResponseRequestTypesModel.Datum) this.typesResponse.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across appends that change order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A new row is inflated on every call and the recycled view argument is overwritten.
        // Because of this, every colour and text starts from the layout defaults.
        view = vacations.getLayoutInflater().inflate(R.layout.vacations_list_item, parent, false);
        final VacationRowHolder vh = new VacationRowHolder();
        vh.txt_type = (TextView) view.findViewById(R.id.txt_type);
        vh.txt_from = (TextView) view.findViewById(R.id.txt_from);
        vh.txt_status = (TextView) view.findViewById(R.id.txt_status);
        vh.txt_days = (TextView) view.findViewById(R.id.txt_days);
        vh.constraintLayout = view.findViewById(R.id.constraintLayout);

        if (this.response != null) {
            // Shows the request definition's code as the row's type label.
            vh.txt_type.setText(((VacationResponse.Data) this.response.getData().get(position)).getRequests_definition().getCode());
            View finalView = view;
            view.setOnClickListener(new PurpleOneClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Logs the tapped request's type code at error level under the tag type_vac.
                    Log.e("type_vac",((VacationResponse.Data) response.getData().get(position)).getRequests_definition().getCode());
                    Intent goTo = new Intent(finalView.getContext(), CreateRequestsActivity.class);
                    // Extras go under fixed keys. In this branch id and typeId are put as their
                    // getters return them, while the typesResponse branch converts both to String.
                    // The two branches can therefore put different extra types under the same key.
                    // Only this branch adds req_name.
                    goTo.putExtra("id",((VacationResponse.Data) response.getData().get(position)).getId());
                    goTo.putExtra("number_days",((VacationResponse.Data) response.getData().get(position)).getNumber_days());
                    goTo.putExtra("typeId",((VacationResponse.Data) response.getData().get(position)).getRequests_definition().getId());
                    goTo.putExtra("start_time",((VacationResponse.Data) response.getData().get(position)).getStart_time());
                    goTo.putExtra("end_time",((VacationResponse.Data) response.getData().get(position)).getEnd_time());
                    goTo.putExtra("attachment",((VacationResponse.Data) response.getData().get(position)).getAttachment());
                    goTo.putExtra("req_name",((VacationResponse.Data) response.getData().get(position)).getRequests_definition().getName());
                    goTo.putExtra("status",((VacationResponse.Data) response.getData().get(position)).getStatus());
                    finalView.getContext().startActivity(goTo);
                }
            });
            try {
                // Any exception from device-format conversion leaves the raw date string on screen
                // instead.
                vh.txt_from.setText(new UtilDate().getDateInDeviceFormat(((VacationResponse.Data) response.getData().get(position)).getDate_from()));
            } catch (Exception e) {
                e.printStackTrace();
                vh.txt_from.setText(((VacationResponse.Data) response.getData().get(position)).getDate_from());
            }


            // Status titles are compared case-insensitively. Accepted and Accept both map to the
            // green accepted label, Pending is gray and Declined is red. Cancelled and Document
            // Attached get localized labels but keep the layout's default colour, and any other
            // title is shown unchanged.
            if (((VacationResponse.Data) response.getData().get(position)).getStatus_title().equalsIgnoreCase("Accepted") || ((VacationResponse.Data) response.getData().get(position)).getStatus_title().equalsIgnoreCase("Accept")) {
                vh.txt_status.setText(Settings.getLocal(LabelKeys.accepted,"Accepted"));
                vh.txt_status.setTextColor(context.getResources().getColor(R.color.green));
            } else if (((VacationResponse.Data) response.getData().get(position)).getStatus_title().equalsIgnoreCase("Pending")) {
                vh.txt_status.setText(Settings.getLocal(LabelKeys.pending,"Pending"));
                vh.txt_status.setTextColor(context.getResources().getColor(R.color.gray));

            } else if (((VacationResponse.Data) response.getData().get(position)).getStatus_title().equalsIgnoreCase("Declined")) {
                vh.txt_status.setText(Settings.getLocal(LabelKeys.declined,"Declined"));
                vh.txt_status.setTextColor(context.getResources().getColor(R.color.red));


            } else if (((VacationResponse.Data) response.getData().get(position)).getStatus_title().equalsIgnoreCase("Cancelled")) {
                vh.txt_status.setText(Settings.getLocal(LabelKeys.cancel,"Cancelled"));
            }else if (((VacationResponse.Data) response.getData().get(position)).getStatus_title().equalsIgnoreCase("Document Attached")) {
                vh.txt_status.setText(Settings.getLocal(LabelKeys.document_attached,"Document Attached"));
            } else {
                vh.txt_status.setText(((VacationResponse.Data) response.getData().get(position)).getStatus_title());
            }

            // Fills the day-count column from the request's number of days.
            vh.txt_days.setText(((VacationResponse.Data) response.getData().get(position)).getNumber_days());
        } else {
            // The typesResponse branch mirrors the one above, using this model's getter names.
            vh.txt_type.setText(((ResponseRequestTypesModel.Datum) this.typesResponse.getData().get(position)).getRequestsDefinition().getCode());

            View finalView = view;
            view.setOnClickListener(v -> {
                Log.e("type_vac",((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getRequestsDefinition().getCode()
                        +" "
                +((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getId());
                Intent goTo = new Intent(finalView.getContext(), CreateRequestsActivity.class);
                // Concatenating with "" turns the id into a String extra. typeId below is
                // converted the same way.
                goTo.putExtra("id", ((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getId()+"");
                goTo.putExtra("number_days", ((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getNumberDays());
                goTo.putExtra("typeId", ((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getRequestsDefinition().getId()+"");
                goTo.putExtra("start_time", ((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getStartTime());
                goTo.putExtra("end_time", ((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getEndTime());
                goTo.putExtra("attachment", ((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getAttachment());
                goTo.putExtra("status", ((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getStatus());
                finalView.getContext().startActivity(goTo);
            });


            //parse the date
            try {
                // The stored date is parsed as yyyy-MM-dd with an English locale. It is then
                // reformatted with the pattern "EEE MMM dd, yyyy", so weekday and month names
                // follow the adapter's locale.
                SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
                Date date = originalFormat.parse(((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getFrom());
                SimpleDateFormat newFormat = new SimpleDateFormat("EEE MMM dd, yyyy", locale);
                String formattedDate = newFormat.format(date);
                vh.txt_from.setText(formattedDate);

            } catch (ParseException e) {
                e.printStackTrace();
                // Only ParseException is caught here, and on it the unparsed string is shown.
                vh.txt_from.setText(((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getFrom());
            }


            // Same status-to-label and colour mapping as the response branch.
            if (((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getStatusTitle().equalsIgnoreCase("Accepted") || ((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getStatusTitle().equalsIgnoreCase("Accept")) {
                vh.txt_status.setText(Settings.getLocal(LabelKeys.accepted,"Accepted"));
                vh.txt_status.setTextColor(context.getResources().getColor(R.color.green));
            } else if (((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getStatusTitle().equalsIgnoreCase("Pending")) {
                vh.txt_status.setText(Settings.getLocal(LabelKeys.pending,"Pending"));
                vh.txt_status.setTextColor(context.getResources().getColor(R.color.gray));

            } else if (((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getStatusTitle().equalsIgnoreCase("Declined")) {
                vh.txt_status.setText(Settings.getLocal(LabelKeys.declined,"Declined"));
                vh.txt_status.setTextColor(context.getResources().getColor(R.color.red));


            } else if (((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getStatusTitle().equalsIgnoreCase("Cancelled")) {
                vh.txt_status.setText(Settings.getLocal(LabelKeys.cancel,"Cancelled"));
            }else  if (((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getStatusTitle().equalsIgnoreCase("Document Attached")){
                vh.txt_status.setText(Settings.getLocal(LabelKeys.document_attached,"Document Attached"));
            }else {
                vh.txt_status.setText(((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getStatusTitle());
            }

            // Fills the day-count column from this model's number of days.
            vh.txt_days.setText(((ResponseRequestTypesModel.Datum) typesResponse.getData().get(position)).getNumberDays());

        }


        // Even positions get the White background and odd ones get Background. Rows 0, 1 and 2 are
        // therefore white, background and white.
        if (position % 2 == 0) {
            vh.constraintLayout.setBackgroundResource(R.color.White);
        } else {
            vh.constraintLayout.setBackgroundResource(R.color.Background);
        }

        return view;
    }

    /**
     * Holds one row's views for the duration of a single getView call. It is never stored on the
     * view, so it is not reused across calls.
     */
    private static class VacationRowHolder {
        TextView txt_type;
        TextView txt_from;
        TextView txt_status;
        TextView txt_days;
        ConstraintLayout constraintLayout;
    }
}
