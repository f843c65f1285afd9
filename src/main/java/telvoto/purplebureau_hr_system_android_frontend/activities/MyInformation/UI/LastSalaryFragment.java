/*
 * Shows the most recent salary summary from a LastSalary passed in the fragment arguments.
 * onCreateView inflates and binds the layout, flips it for the ar language, fills it through
 * getData and wires the details button to open SalaryInfoActivity. getData hides the details block
 * and shows the no-data text when the salary is missing, and returns early, leaving the layout as
 * inflated, when there are no arguments. Values appear as the strings LastSalary returns.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import telvoto.purplebureau_hr_system_android_frontend.R;
import telvoto.purplebureau_hr_system_android_frontend.Settings.IntentKeys;
import telvoto.purplebureau_hr_system_android_frontend.Settings.Localization;
import telvoto.purplebureau_hr_system_android_frontend.activities.SalaryInfoActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BSActivity;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseFragment;
import telvoto.purplebureau_hr_system_android_frontend.base.PurpleOneClickListener;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.my_information.MyInformationRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.LastSalary;
import telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels.MyInformationViewModel;
import telvoto.purplebureau_hr_system_android_frontend.utils.ErrorHandling.ErrorCallBack;

public class LastSalaryFragment extends BaseFragment<MyInformationViewModel> {
    @BindView(R.id.TV_date_value)
    TextView tvDateValue;
    @BindView(R.id.TV_gross_value)
    TextView tvGrossValue;
    @BindView(R.id.TV_taxes_value)
    TextView tvTaxesValue;
    @BindView(R.id.TV_deduction_value)
    TextView tvDeductionValue;
    @BindView(R.id.TV_total_value)
    TextView tvTotalValue;
    @BindView(R.id.Btn_details)
    Button details;
    @BindView(R.id.TV_no_data)
    TextView tvNoData;
    @BindView(R.id.CS_salary_details)
    ConstraintLayout csSalaryDetails;
    LastSalary lastSalary;
    View view;

    @Override
    public MyInformationViewModel getBaseViewModel() {
        // ViewModelProvider reuses an existing MyInformationViewModel for this fragment and calls
        // the factory only when none exists; the result is also stored in the inherited viewModel
        // field.
        viewModel = new ViewModelProvider(this, BSActivity.createViewModelFactory(new MyInformationViewModel(new MyInformationRepository(), AndroidSchedulers.mainThread(), Schedulers.io()))).get(MyInformationViewModel.class);
        return viewModel;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call's return value is not used; the view returned below is the one inflated
        // here.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_my_info_last_salary, container, false);
        // Binding must come before getData and the click listener, since both use the bound views.
        ButterKnife.bind(this, view);

        // When the language is ar, the whole view is rotated 180 degrees about its vertical axis,
        // mirroring it left to right.
        if (Localization.getLanguage(getContext()).equalsIgnoreCase("ar")) {
            view.setRotationY(180);
        }

        getData();
        // The intent carries no extras, so SalaryInfoActivity receives no data from this fragment.
        details.setOnClickListener(new PurpleOneClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getContext(), SalaryInfoActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    private void getData() {
        Bundle bundle = getArguments();
        // Without arguments, both the details block and the no-data text keep their layout
        // visibility.
        if (bundle == null) return;
        // The LAST_SALARY entry must be a LastSalary or null; any other type fails the cast.
        lastSalary = (LastSalary) bundle.getSerializable(IntentKeys.LAST_SALARY);
        if (lastSalary == null) {
            csSalaryDetails.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            csSalaryDetails.setVisibility(View.VISIBLE);
            // Each value is set as the string LastSalary returns, with no formatting here.
            tvDateValue.setText(lastSalary.getPeriodName());
            tvDeductionValue.setText(lastSalary.getTotalDeduction());
            tvGrossValue.setText(lastSalary.getOrginalGrossSalary());
            tvTaxesValue.setText(lastSalary.getTax());
            tvTotalValue.setText(lastSalary.getNetSalaryEgp());
        }
    }

    @Override
    public LifecycleOwner getCurrentOwner() {
        return this;
    }

    @Override
    public ErrorCallBack getErrorCallBack() {
        return null;
    }
}
