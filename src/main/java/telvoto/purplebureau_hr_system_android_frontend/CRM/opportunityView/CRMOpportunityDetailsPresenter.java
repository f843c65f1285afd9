/*
 * Loads, adds and edits opportunities for the form. Lookups join the screen's CompositeDisposable
 * through load, and saves go through save with the loading overlay.
 */
package telvoto.purplebureau_hr_system_android_frontend.CRM.opportunityView;

import android.content.Context;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import telvoto.purplebureau_hr_system_android_frontend.CRM.CrmFormPresenter;
import telvoto.purplebureau_hr_system_android_frontend.models.AddOpportunityRequestModel;
import telvoto.purplebureau_hr_system_android_frontend.models.AddOpportunityResponseData;

/**
 * The opportunity form's requests: the opportunity to edit or view, adding and changing one. A
 * refused add comes back as an answer holding the server's messages.
 */
public class CRMOpportunityDetailsPresenter extends CrmFormPresenter<CRMAddOpportunityInterfaceView> {
    public CRMOpportunityDetailsPresenter(Context context, CompositeDisposable compositeDisposable, CRMAddOpportunityInterfaceView view) {
        super(context, compositeDisposable, view);
    }

    public void getCRMOpportunityByID(Context context, String id) {
        compositeDisposable.add(load(api.getOpportunity(id), view::onOpportunityByIDLoaded));
    }

    /**
     * A 422 reply is turned into a normal answer. Its error body is parsed as
     * AddOpportunityResponseData and emitted, so onOpportunityAddedSuccessfully receives it
     * instead of the error path. Any other failure is passed on with Observable.error to save's
     * error handler. If reading or parsing the body throws, RxJava routes that exception to the
     * error handler too.
     */
    public void postNewOpportunity(Context context, AddOpportunityRequestModel model) {
        save(api.addOpportunity(model).onErrorResumeNext((Throwable e) -> e instanceof HttpException && ((HttpException) e).code() == 422
                ? Observable.just(new Gson().fromJson(((HttpException) e).response().errorBody().string(), AddOpportunityResponseData.class))
                : Observable.error(e)), view::onOpportunityAddedSuccessfully, false);
    }

    /**
     * False means a refused edit never reaches onOpportunityUpdated, only onError and the error
     * message.
     */
    public void patchOpportunity(Context context, AddOpportunityRequestModel model, String id) {
        save(api.editOpportunity(id, model), view::onOpportunityUpdated, false);
    }
}
