/*
 * Lists the open vacancies in a ListView using the platform's two-line item, with the title on the
 * first line and the description on the second. The observer goes on before getVacancies runs, so
 * the answer is caught. Each answer rebuilds the rows and the click handler, and a tap sends the
 * vacancy's id to RequestReferFriendActivity.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.LabelKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Settings;
import telvoto.purplebureau_hr_system_android_frontend.activities.naos_home_activities.RequestReferFriendActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.models.home7_models.friends_vacancies.Vacancy;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.ReferFriendsViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

/**
 * The open vacancies; a tap opens the form that refers a friend to the vacancy.
 */
public class VacanciesActivity extends BSActivity<ReferFriendsViewModel> {
    @BindView(R.id.LV_vacancies)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(Settings.getLocal(LabelKeys.vacancies, "Vacancies"));
        viewModel.getVacanciesMutableData().observe(this, vacancies -> {
            // Each row is a map whose "title" and "description" keys SimpleAdapter maps to text1
            // and text2, in the order of the two arrays below.
            List<Map<String, String>> rows = new ArrayList<>();
            for (Vacancy vacancy : vacancies) {
                Map<String, String> row = new HashMap<>();
                row.put("title", vacancy.getTitle());
                row.put("description", vacancy.getDescription());
                rows.add(row);
            }
            listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                    new String[]{"title", "description"}, new int[]{android.R.id.text1, android.R.id.text2}));
            // position indexes vacancies directly, because rows were built from the same list in
            // the same order; the id is passed as a String.
            listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, RequestReferFriendActivity.class)
                    .putExtra(RequestReferFriendActivity.VACANCY_ID_KEY, String.valueOf(vacancies.get(position).getId()))));
        });
        viewModel.getVacancies();
    }

    @Override
    public ReferFriendsViewModel getViewModel() {
        return ViewModelProviders.of(this).get(ReferFriendsViewModel.class);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_vacancies;
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        // Retry repeats the same fetch, and the observer set in onCreate redraws the list.
        return viewModel::getVacancies;
    }
}
