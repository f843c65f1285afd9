/*
 * A read-only salary slip with an id, date, currency abbreviation and Double amounts. Each field
 * keeps its snake_case key as its name, while the getters use camelCase.
 */
package telvoto.purplebureau_hr_system_android_frontend.models;

/**
 * The latest salary slip as the home screen shows it.
 */
public class SalarySlip {
    private int id;
    private String salary_date;
    private String currency_abbreviation;
    /**
     * The amounts are boxed Doubles, so a missing amount stays null, and unboxing it into a double
     * throws NullPointerException.
     */
    private Double net_salary_egp;
    private Double total_additions;
    private Double total_deduction;
    /**
     * The field is spelled orginal_gross_salary, which is the key a by-name parser looks for.
     * Correcting the spelling would leave it null.
     */
    private Double orginal_gross_salary;

    public int getId() {
        return id;
    }

    public String getSalaryDate() {
        return salary_date;
    }

    public String getCurrencyAbbreviation() {
        return currency_abbreviation;
    }

    public Double getNetSalaryEgp() {
        return net_salary_egp;
    }

    public Double getTotalAdditions() {
        return total_additions;
    }

    public Double getTotalDeduction() {
        return total_deduction;
    }

    public Double getOrginalGrossSalary() {
        return orginal_gross_salary;
    }
}
