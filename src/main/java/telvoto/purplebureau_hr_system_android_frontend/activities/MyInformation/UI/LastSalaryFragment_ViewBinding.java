/*
 * Binds the salary fragment's layout views to the fragment's fields, and later clears them. The
 * constructor looks up each view by id under the given root view and casts it to the field's type.
 * unbind nulls the same fields and works only once.
 */
package telvoto.purplebureau_hr_system_android_frontend.activities.MyInformation.UI;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telvoto.purplebureau_hr_system_android_frontend.R;

public class LastSalaryFragment_ViewBinding implements Unbinder {
  private LastSalaryFragment target;

  /**
   * Each lookup throws if its id is missing under source or the view is not of the stated class.
   * The quoted field description goes into that error message, so a bad layout fails here rather
   * than later on a null field.
   */
  public LastSalaryFragment_ViewBinding(LastSalaryFragment target, View source) {
    this.target = target;

    target.tvDateValue = Utils.findRequiredViewAsType(source, R.id.TV_date_value, "field 'tvDateValue'", TextView.class);
    target.tvTotalValue = Utils.findRequiredViewAsType(source, R.id.TV_total_value, "field 'tvTotalValue'", TextView.class);
    target.tvTaxesValue = Utils.findRequiredViewAsType(source, R.id.TV_taxes_value, "field 'tvTaxesValue'", TextView.class);
    target.tvDeductionValue = Utils.findRequiredViewAsType(source, R.id.TV_deduction_value, "field 'tvDeductionValue'", TextView.class);
    target.tvGrossValue = Utils.findRequiredViewAsType(source, R.id.TV_gross_value, "field 'tvGrossValue'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.TV_no_data, "field 'tvNoData'", TextView.class);
    target.csSalaryDetails = Utils.findRequiredViewAsType(source, R.id.CS_salary_details, "field 'csSalaryDetails'", ConstraintLayout.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.Btn_details, "field 'details'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is taken and cleared before the fields are nulled, so a second unbind finds null
    // and throws instead of silently repeating the work.
    LastSalaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateValue = null;
    target.tvTotalValue = null;
    target.tvTaxesValue = null;
    target.tvDeductionValue = null;
    target.tvGrossValue = null;
    target.tvNoData = null;
    target.csSalaryDetails = null;
    target.details = null;
  }
}
