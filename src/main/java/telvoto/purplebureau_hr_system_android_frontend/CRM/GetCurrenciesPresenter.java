package telvoto.purplebureau_hr_system_android_frontend.CRM;

import android.content.Context;

/**
 * Loads pages of the currencies an opportunity can be valued in.
 */
public class GetCurrenciesPresenter extends CrmPresenter<GetCurrenciesInterface> {
    public GetCurrenciesPresenter(Context context, GetCurrenciesInterface view) {
        super(context, view);
    }

    public void getCurrencies(String page, String query) {
        load(api.getCurrencies(page, query), view::onCurrenciesLoaded);
    }
}
