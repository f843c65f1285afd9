package telvoto.purplebureau_hr_system_android_frontend.CRM;

import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.CurrenciesResponseModel;

/**
 * Told a loaded page of currencies.
 */
public interface GetCurrenciesInterface {
    void onCurrenciesLoaded(CurrenciesResponseModel currenciesResponseModel);
}
