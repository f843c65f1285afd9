package telvoto.purplebureau_hr_system_android_frontend.models.expenses;

import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass;

/**
 * An expenses answer of the server: its data (an expense, a list of expenses or currencies) and,
 * for pages, how many pages there are.
 */
public class ExpensesResponse<T> {
    private T data;
    private CountryClass.Meta meta;

    public T getData() {
        return data;
    }

    public CountryClass.Meta getMeta() {
        return meta;
    }
}
