package telvoto.purplebureau_hr_system_android_frontend.models.expenses;

import telvoto.purplebureau_hr_system_android_frontend.models.Currency;

/**
 * The company's default currency, preselected on a new expense.
 */
public class CompanyDefaultCurrency {
    private Currency data;

    public Currency getData() {
        return data;
    }
}
