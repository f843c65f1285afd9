/*
 * A Serializable holder for the last salary's period name, total deduction, gross amount, tax and
 * net amount. Each is a preformatted string mapped from a snake_case key through @SerializedName.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.MyInformation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The employee's last paid salary, as the server formats its amounts.
 */
public class LastSalary implements Serializable {
    @SerializedName("period_name")
    private String periodName;
    @SerializedName("total_deduction")
    private String totalDeduction;
    /**
     * The annotation must match the JSON key orginal_gross_salary letter for letter. Correcting
     * its spelling would leave this field null.
     */
    @SerializedName("orginal_gross_salary")
    private String orginalGrossSalary;
    private String tax;
    /**
     * The net amount comes from net_salary_egp as text, so no currency conversion or rounding
     * happens here.
     */
    @SerializedName("net_salary_egp")
    private String netSalaryEgp;

    public String getPeriodName() {
        return periodName;
    }

    public String getTotalDeduction() {
        return totalDeduction;
    }

    public String getOrginalGrossSalary() {
        return orginalGrossSalary;
    }

    public String getTax() {
        return tax;
    }

    public String getNetSalaryEgp() {
        return netSalaryEgp;
    }
}
