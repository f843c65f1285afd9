package telvoto.purplebureau_hr_system_android_frontend.activities.dataloaders;

import telvoto.purplebureau_hr_system_android_frontend.activities.NewTravelActivity;
import telvoto.purplebureau_hr_system_android_frontend.activities.customs.SpinnerSearchFragment;
import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass;

/**
 * Loads a page of the travel purposes matching the keyword into the picker it was made for.
 */
public class TravelNewDataLoader extends TravelCountryDataLoader {

    public TravelNewDataLoader(NewTravelActivity activity, String url, String page, String keyword, SpinnerSearchFragment<CountryClass.Datum> fragment) {
        super(activity, url, page, keyword, fragment);
    }

    @Override
    boolean purposes() {
        return true;
    }
}
