/*
 * Fetches opportunity stages page by page, and separately the results under a single stage. Each
 * answer goes to its own screen callback on the main thread.
 */
package telvoto.purplebureau_hr_system_android_frontend.CRM;

import android.content.Context;

/**
 * Loads pages of the opportunity stages, and the results of one stage.
 */
public class GetOpportunityStagesPresenter extends CrmPresenter<GetOpportunityStagesInterface> {
    public GetOpportunityStagesPresenter(Context context, GetOpportunityStagesInterface view) {
        super(context, view);
    }

    public void getOpportunityStages(String page, String query) {
        load(api.getOpportunityStages(page, query), view::onOpportunityStagesLoaded);
    }

    /**
     * Takes a stage id where the other requests take a page, and the query filters that stage's
     * results.
     */
    public void getResultOpportunityStages(String stageId, String query) {
        load(api.getStageResults(stageId, query), view::onResultOpportunityStagesLoaded);
    }
}
