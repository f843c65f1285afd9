/*
 * Models one salary slip as Gson reads it: data holds an id and attributes, and attributes holds
 * the pay period and every amount line of the slip. Each line is its own Item object wrapping a
 * single nullable Double, so it arrives as an object with a value key and the caller unwraps it.
 * No field has @SerializedName, so each snake_case field name is the JSON key, and the camelCase
 * getters only rename the fields for Java callers. Data, Attributes, Period and Item implement
 * Serializable, so a Data can be put whole into an Intent or Bundle.
 */
package telvoto.purplebureau_hr_system_android_frontend.models.main4_models;

import java.io.Serializable;

/**
 * One salary slip in detail: its pay period and each amount of the slip.
 */
public class SalarySlipDetailsModel {
    /**
     * The outer wrapper is not Serializable, so pass getData() onward instead of this object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int id;
        /**
         * Null if the server omits attributes; check it before reaching the amounts.
         */
        private Attributes attributes;

        public Attributes getAttributes() {
            return attributes;
        }
    }

    public static class Attributes implements Serializable {
        /**
         * An object whose name holds the period label, so the label is read as
         * getPeriod().getName().
         */
        private Period period;
        /**
         * These four are totals as the server sends them. Nothing in this class sums the lines
         * below or checks them against these totals.
         */
        private Item net_salary;
        /**
         * The key is orginal_gross_salary exactly. Gson matches it character for character, so
         * changing any letter of the field name leaves the value null.
         */
        private Item orginal_gross_salary;
        private Item total_deduction;
        private Item total_additions;
        private Item grade;
        private Item tax;
        private Item social_insurance;
        private Item medical_insurance_employee_contribution;
        /**
         * Each Item field is null when its key is absent from the slip, so a line the server
         * leaves out reads as a null Item, not as a zero amount.
         */
        private Item headset_hold_amount;
        private Item penality_spot_resignation;
        private Item unemployment_tax;
        private Item pension;
        private Item off_job_accident;
        private Item deduction_correction_previous_month;
        private Item net_performance_bonus;
        private Item net_loyalty_bonus;
        private Item addition_correction;
        private Item net_recommendations;
        private Item thirtheenth_month_wage;
        private Item net_training;
        /**
         * Names ending in _2 or _3 are separate keys, each with its own Item, not entries of one
         * list.
         */
        private Item unemployment_insurance_2;
        private Item occupational_accident;
        private Item occupational_accident_2;
        private Item occupational_accident_3;
        private Item pension_correction;
        private Item rent_parking_space;
        private Item services_deduction;
        private Item deduction_miscellaneous;
        private Item monthly_wage;
        private Item child_allowance;
        private Item expenses_in_general;
        private Item fixed_expenses;
        private Item transportation_expenses;
        private Item bonus_2;
        private Item commission;
        private Item per_diem;
        /**
         * Also an Item, so this count comes as a Double, for example 22.0 for 22 days. Format it
         * without decimals when it is shown as a count.
         */
        private Item working_days;

        public Period getPeriod() {
            return period;
        }

        /**
         * Returns the Item, not the number. Call getValue() on it and check both the Item and the
         * value for null.
         */
        public Item getNetSalary() {
            return net_salary;
        }

        public Item getOrginalGrossSalary() {
            return orginal_gross_salary;
        }

        public Item getTotalDeduction() {
            return total_deduction;
        }

        public Item getTotalAdditions() {
            return total_additions;
        }

        public Item getGrade() {
            return grade;
        }

        public Item getTax() {
            return tax;
        }

        public Item getSocialInsurance() {
            return social_insurance;
        }

        public Item getMedicalInsuranceEmployeeContribution() {
            return medical_insurance_employee_contribution;
        }

        public Item getHeadsetHoldAmount() {
            return headset_hold_amount;
        }

        public Item getPenalitySpotResignation() {
            return penality_spot_resignation;
        }

        public Item getUnemploymentTax() {
            return unemployment_tax;
        }

        public Item getPension() {
            return pension;
        }

        public Item getOffJobAccident() {
            return off_job_accident;
        }

        public Item getDeductionCorrectionPreviousMonth() {
            return deduction_correction_previous_month;
        }

        public Item getNetPerformanceBonus() {
            return net_performance_bonus;
        }

        public Item getNetLoyaltyBonus() {
            return net_loyalty_bonus;
        }

        public Item getAdditionCorrection() {
            return addition_correction;
        }

        public Item getNetRecommendations() {
            return net_recommendations;
        }

        public Item getThirtheenthMonthWage() {
            return thirtheenth_month_wage;
        }

        public Item getNetTraining() {
            return net_training;
        }

        public Item getUnemploymentInsurance2() {
            return unemployment_insurance_2;
        }

        public Item getOccupationalAccident() {
            return occupational_accident;
        }

        public Item getOccupationalAccident2() {
            return occupational_accident_2;
        }

        public Item getOccupationalAccident3() {
            return occupational_accident_3;
        }

        public Item getPensionCorrection() {
            return pension_correction;
        }

        public Item getRentParkingSpace() {
            return rent_parking_space;
        }

        public Item getServicesDeduction() {
            return services_deduction;
        }

        public Item getDeductionMiscellaneous() {
            return deduction_miscellaneous;
        }

        public Item getMonthlyWage() {
            return monthly_wage;
        }

        public Item getChildAllowance() {
            return child_allowance;
        }

        public Item getExpensesInGeneral() {
            return expenses_in_general;
        }

        public Item getFixedExpenses() {
            return fixed_expenses;
        }

        public Item getTransportationExpenses() {
            return transportation_expenses;
        }

        public Item getBonus2() {
            return bonus_2;
        }

        public Item getCommission() {
            return commission;
        }

        public Item getPerDiem() {
            return per_diem;
        }

        public Item getWorkingDays() {
            return working_days;
        }
    }

    public static class Period implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /** An amount of the slip. */
    public static class Item implements Serializable {
        /**
         * A boxed Double, so a line sent with a null value, or with no value key, stays null.
         * Unboxing it into a double then throws NullPointerException.
         */
        private Double value;

        public Double getValue() {
            return value;
        }
    }
}
