/*
 * Shows the user's trainings in two tabs, pending and history, loaded page by page through
 * TrainingPresenter, to which this activity serves as the view callback. onCreate wires the tabs
 * and the load-more list, then requests page 1. Each response arrives in onTrainingLoaded, which
 * sorts items into the two lists by their first attendee's answer and status, then rebinds the
 * list. Reaching the end of the list requests the next page while page is below total_pages, and
 * accept or decline reset to page 1 and reload. page, total_pages and both lists are shared by all
 * these callbacks, and every request is preceded by a network check.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Utils;
import telvoto.purplebureau_hr_system_android_frontend.activities.adapters.TrainingListAdapter;
import telvoto.purplebureau_hr_system_android_frontend.constants;
import telvoto.purplebureau_hr_system_android_frontend.custom.LoadMoreListView;
import telvoto.purplebureau_hr_system_android_frontend.models.TrainingList;
import telvoto.purplebureau_hr_system_android_frontend.models.TrainingResponse;
import telvoto.purplebureau_hr_system_android_frontend.training.TrainingInterfaceView;
import telvoto.purplebureau_hr_system_android_frontend.training.TrainingPresenter;
import telvoto.purplebureau_hr_system_android_frontend.utils.dialog_util.AppProgressDialog;

public class TrainingActivity extends AppCompatActivity implements TrainingInterfaceView {

    LoadMoreListView list_training;
    /**
     * Last page requested, counting from 1. It is sent to the presenter as a string and reset to 1
     * on every full reload.
     */
    private int page = 1;
    /**
     * Page count from the last response. It keeps its previous value, starting at 1, when a
     * response lacks it, and that value decides whether load-more requests are made.
     */
    private int total_pages = 1;
    /**
     * Set by showLoadingAnimation and null until then.
     */
    private AppProgressDialog dialog;
    TextView txt_header;
    TextView txt_no_data;
    RadioButton btn_training_list, btn_training_history;
    /**
     * Pending items, those whose first attendee has answer 0 and status 0. They are appended
     * across pages and cleared when page 1 loads.
     */
    List<TrainingList> trainingList;
    /**
     * Every other item with a complete first attendee. It has the same lifetime as trainingList.
     */
    List<TrainingList> trainingHistory;
    private RelativeLayout header;
    TrainingPresenter trainingPresenter;
    String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);

        txt_header = (TextView) findViewById(R.id.txt_header);
        txt_no_data = (TextView) findViewById(R.id.txt_no_data);
        btn_training_list = (RadioButton) findViewById(R.id.btn_training_list);
        btn_training_history = (RadioButton) findViewById(R.id.btn_training_history);
        list_training = (LoadMoreListView) findViewById(R.id.list_training);
        header = (RelativeLayout) findViewById(R.id.header);
        trainingList = new ArrayList<>();
        trainingHistory = new ArrayList<>();

        // Built before any listener is attached, because the load-more and tab listeners both send
        // requests through it.
        trainingPresenter = new TrainingPresenter(this, new CompositeDisposable(), this);
        list_training.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                // Example: after page 1 reports total_pages 3, two end-of-list events request
                // pages 2 and 3, and a third only releases the footer.
                if(page<total_pages){
                    if (!Utils.isNetworkAvailable(TrainingActivity.this)) {
                        // Offline, the page stays and the footer is freed for a later try.
                        Toast.makeText(TrainingActivity.this,Settings.getLocal("check_internet",getString(R.string.Check_Your_Internet)), Toast.LENGTH_LONG).show();
                        list_training.onLoadMoreComplete();
                    } else {
                        // page is advanced before the request, so onTrainingLoaded sees a page
                        // above 1 and appends instead of clearing the lists.
                        page +=1;
                        trainingPresenter.getTraining(TrainingActivity.this, page + "", null, true);
                    }
                }else{
                    // Last page reached: the footer is released and no request is made.
                    list_training.onLoadMoreComplete();
                }
            }

        });
        txt_header.setText(Settings.getLocal("training","Training"));
        txt_no_data.setText(Settings.getLocal("no_training_available","No Training Available"));
        url = Settings.getUrlHeader(TrainingActivity.this);
        btn_training_list.setText(Settings.getLocal("training_list","Training List"));
        btn_training_history.setText(Settings.getLocal("training_history","Training History"));

        // Only the newly checked tab acts, and the unchecked event is ignored.
        btn_training_list.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showTrainingList();
                }
            }
        });
        btn_training_history.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showTrainingHistory();
                }
            }
        });
        // Must follow the findViewById calls above, because it styles those views.
        changeColor();
        // When offline at start, only a toast is shown: no request is made and nothing here
        // schedules a retry.
        if (!Utils.isNetworkAvailable(TrainingActivity.this)) {
            Toast.makeText(TrainingActivity.this,Settings.getLocal("check_internet",getString(R.string.Check_Your_Internet)), Toast.LENGTH_LONG).show();
        } else {
            trainingPresenter.getTraining(TrainingActivity.this, page + "", null, false);
        }
    }

    /**
     * Binds a new adapter over trainingHistory, or shows the no-data text when it is empty. No
     * request is made.
     */
    void showTrainingHistory(){
        if (trainingHistory.size() > 0) {
            txt_no_data.setVisibility(View.GONE);
            list_training.setVisibility(View.VISIBLE);
            TrainingListAdapter trainingAdapter = new TrainingListAdapter(TrainingActivity.this, trainingHistory, trainingPresenter);
            list_training.setAdapter(trainingAdapter);
        } else {
            txt_no_data.setVisibility(View.VISIBLE);
            list_training.setVisibility(View.GONE);
        }
    }
    /**
     * Runs for every page response. The footer is released first so later load-more calls can
     * still fire. Page 1 clears both lists, so a reload replaces them, while later pages append.
     * Any exception not caught inside ends in the internet toast, with the lists filled only as
     * far as the loop got.
     */
    @Override
    public void onTrainingLoaded(TrainingResponse trainingResponse,boolean loadedMore) {
        try {
            List<TrainingList> training = trainingResponse.getData();
            try{
                list_training.onLoadMoreComplete();
            }catch (Exception e){}
            try{
                // A missing meta or pagination object, or a non-numeric value, leaves total_pages
                // unchanged.
                total_pages = Integer.parseInt(trainingResponse.getMeta().getPagination().getTotal_pages());
            }catch (Exception e){}
            if(page <=1){
                trainingList.clear();
                trainingHistory.clear();
            }
            if (training != null) {
                if(training.size() > 0 ) {
                    txt_no_data.setVisibility(View.GONE);
                    list_training.setVisibility(View.VISIBLE);
                    for (TrainingList item: training
                         ) {
                        // An item with no first attendee, or with a null answer or status, goes
                        // into neither list.
                        if (item.getTrainingAttendees() != null &&
                                !item.getTrainingAttendees().isEmpty() &&
                                item.getTrainingAttendees().get(0) != null &&
                                item.getTrainingAttendees().get(0).getAnsware() != null &&
                                item.getTrainingAttendees().get(0).getAttendeeStatus() != null){
                            // Example: answer 0 with status 0 is pending. Answer 1 with status 0,
                            // or answer 0 with status 2, goes to history.
                            if(item.getTrainingAttendees().get(0).getAnsware() == 0 &&
                                    item.getTrainingAttendees().get(0).getAttendeeStatus() == 0)
                            {
                                trainingList.add(item);
                            }else{
                                Log.e("trainingHistory","trainingHistory" + trainingHistory.size());
                                trainingHistory.add(item);
                            }
                        }

                    }
                    if (trainingList.size() > 0) {
                        txt_no_data.setVisibility(View.GONE);
                        list_training.setVisibility(View.VISIBLE);
                        // A new adapter over the whole accumulated list is set each time, so
                        // earlier pages stay visible after a load-more.
                        TrainingListAdapter trainingAdapter = new TrainingListAdapter(TrainingActivity.this, trainingList, trainingPresenter);
                        list_training.setAdapter(trainingAdapter);
                        // If the pending tab was not already checked, its listener runs
                        // showTrainingList, which requests page 1 again.
                        btn_training_list.setChecked(true);
                    } else if (btn_training_history.isChecked()) {
                        // Nothing pending: the history tab keeps showing its items.
                        showTrainingHistory();
                    } else {
                        txt_no_data.setVisibility(View.VISIBLE);
                        list_training.setVisibility(View.GONE);
                    }
                } else {
                    // An empty data array hides the list, whatever earlier pages had added.
                    txt_no_data.setVisibility(View.VISIBLE);
                    list_training.setVisibility(View.GONE);
                }
            } else {
                txt_no_data.setVisibility(View.VISIBLE);
                list_training.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Toast.makeText(TrainingActivity.this,Settings.getLocal("check_internet",getString(R.string.Check_Your_Internet)), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    @Override
    public void hideLoadingAnimation() {
        // dialog is null before the first showLoadingAnimation call. That failure, and any other
        // from dismiss, is ignored.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void showErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingAnimation(Disposable disposable) {
        // Each call replaces the reference, so hideLoadingAnimation can dismiss only the most
        // recent dialog.
        dialog = AppProgressDialog.show(TrainingActivity.this, null, null, false, false);
    }

    /**
     * Both answers reset paging and reload page 1, so both lists are rebuilt from the server's
     * current data.
     */
    @Override
    public void onAccept(TrainingList training) {
        page =1;
        if (!Utils.isNetworkAvailable(TrainingActivity.this)) {
            Toast.makeText(TrainingActivity.this,Settings.getLocal("check_internet",getString(R.string.Check_Your_Internet)), Toast.LENGTH_LONG).show();
        } else {
            trainingPresenter.getTraining(TrainingActivity.this, page + "", null, false);
        }
    }

    @Override
    public void onDecline(TrainingList training) {
        page =1;
        if (!Utils.isNetworkAvailable(TrainingActivity.this)) {
            Toast.makeText(TrainingActivity.this,Settings.getLocal("check_internet",getString(R.string.Check_Your_Internet)), Toast.LENGTH_LONG).show();
        } else {
            trainingPresenter.getTraining(TrainingActivity.this, page + "", null, false);
        }
    }

    /**
     * Brand colors are applied first, chosen by the build type or the stored domain, and then the
     * appearance settings are applied on top. setBackgroundColor and setTextColor replace the
     * selector drawables and color state lists, so the header and both buttons end with the
     * appearance colors. Only txt_no_data keeps its brand color.
     */
    private void changeColor() {
        if (constants.type == constants.TYPE.LEONI || Settings.getFromPreference(getApplicationContext(), "domain").equals("leoni")) {
            txt_header.setTextColor(ContextCompat.getColor(this, R.color.leoni_blue));
            txt_no_data.setTextColor(ContextCompat.getColor(this, R.color.leoni_blue));
            btn_training_list.setBackgroundResource(R.drawable.tabs_selector_leoni);
            btn_training_list.setTextColor(getResources().getColorStateList(R.color.tabs_selector_leoni_txt));
            btn_training_history.setBackgroundResource(R.drawable.tabs_selector_leoni);
            btn_training_history.setTextColor(getResources().getColorStateList(R.color.tabs_selector_leoni_txt));
        } else if (constants.type == constants.TYPE.PURPLE || Settings.getFromPreference(getApplicationContext(), "domain").equals("purple")) {
            txt_header.setTextColor(ContextCompat.getColor(this, R.color.Purple));
            txt_no_data.setTextColor(ContextCompat.getColor(this, R.color.Purple));
            btn_training_list.setBackgroundResource(R.drawable.tabs_selector);
            btn_training_list.setTextColor(getResources().getColorStateList(R.color.tabs_selector_txt));
            btn_training_history.setBackgroundResource(R.drawable.tabs_selector);
            btn_training_history.setTextColor(getResources().getColorStateList(R.color.tabs_selector_txt));
        }
        // header color
        header.setBackgroundColor(Color.parseColor(Settings.getApperance().getMobileHeaderColor()));
        txt_header.setTextColor(Color.parseColor(Settings.getApperance().getMobileHeaderTextColor()));
        btn_training_list.setBackgroundColor(Color.parseColor(Settings.getApperance().getMobileButtonColor()));
        btn_training_list.setTextColor(Color.parseColor(Settings.getApperance().getMobileButtonTextColor()));

        btn_training_history.setBackgroundColor(Color.parseColor(Settings.getApperance().getMobileButtonColor()));
        btn_training_history.setTextColor(Color.parseColor(Settings.getApperance().getMobileButtonTextColor()));
    }
    /**
     * Showing the pending tab also reloads the list from the first page, which rebuilds both
     * lists. When the pending list is empty nothing changes and the previous view state stays.
     */
    void showTrainingList(){
        if (trainingList.size() > 0) {
            txt_no_data.setVisibility(View.GONE);
            list_training.setVisibility(View.VISIBLE);
            TrainingListAdapter trainingAdapter = new TrainingListAdapter(TrainingActivity.this, trainingList, trainingPresenter);
            list_training.setAdapter(trainingAdapter);
            if (!Utils.isNetworkAvailable(TrainingActivity.this)) {
                Toast.makeText(TrainingActivity.this,Settings.getLocal("check_internet",getString(R.string.Check_Your_Internet)), Toast.LENGTH_LONG).show();
            } else {
                // Resetting page makes onTrainingLoaded clear both lists before filling them
                // again.
                page = 1;
                trainingPresenter.getTraining(TrainingActivity.this, page + "", null, false);
            }
        }
    }

}
