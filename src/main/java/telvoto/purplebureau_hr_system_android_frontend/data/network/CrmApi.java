/*
 * Declares the CRM requests as Observables, the type BaseViewModel.request takes. The list
 * endpoints take a page string and an optional q; Retrofit leaves a null q out of the URL, so the
 * unfiltered list comes back.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.AddOpportunityRequestModel;
import telvoto.purplebureau_hr_system_android_frontend.models.AddOpportunityResponseData;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.CityResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ClientSourcesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ClientsResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.CurrenciesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.GetClientByIDModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.GetOpportunityByIDModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.OpportunityStagesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.RequestAddClientModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ResponseAddClientModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ResponseCRMOpportunitiesModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ResultOpportunityStagesResponseModel;
import telvoto.purplebureau_hr_system_android_frontend.models.CRM.newAPIsCRM.ServicesGroupsResponseModel;

/**
 * The server's CRM paths: clients, opportunities and the lists their forms pick from (pages from
 * 1, q filters by name).
 */
public interface CrmApi {
    /**
     * Example: getClients("2", "ac") requests api/crm/clients?page=2&q=ac.
     */
    @GET("api/crm/clients")
    Observable<ClientsResponseModel> getClients(@Query("page") String page, @Query("q") String query);

    /**
     * The id is a String here but an int in editClient; both become the same {id} path segment.
     */
    @GET("api/crm/clients/{id}")
    Observable<GetClientByIDModel> getClient(@Path("id") String id);

    /**
     * The body is serialized to JSON by the Gson converter ApiClient installs.
     */
    @POST("api/crm/clients")
    Observable<ResponseAddClientModel> addClient(@Body RequestAddClientModel client);

    /**
     * PATCH on the same path as getClient, with the whole RequestAddClientModel as body.
     */
    @PATCH("api/crm/clients/{id}")
    Observable<ResponseAddClientModel> editClient(@Path("id") int id, @Body RequestAddClientModel client);

    /**
     * Cities take only a page, with no search text.
     */
    @GET("api/crm/cities")
    Observable<CityResponse> getCities(@Query("page") String page);

    @GET("api/crm/client_sources")
    Observable<ClientSourcesResponseModel> getClientSources(@Query("page") String page, @Query("q") String query);

    @GET("api/crm/currencies")
    Observable<CurrenciesResponseModel> getCurrencies(@Query("page") String page, @Query("q") String query);

    @GET("api/crm/services_groups")
    Observable<ServicesGroupsResponseModel> getServicesGroups(@Query("page") String page, @Query("q") String query);

    /**
     * The services of one group reuse ServicesGroupsResponseModel as their reply type.
     */
    @GET("api/crm/services_groups/{id}/services")
    Observable<ServicesGroupsResponseModel> getServices(@Path("id") String groupId, @Query("page") String page, @Query("q") String query);

    @GET("api/crm/opportunity_stages")
    Observable<OpportunityStagesResponseModel> getOpportunityStages(@Query("page") String page, @Query("q") String query);

    /**
     * A stage's results come unpaged, filtered only by the stage id and q.
     */
    @GET("api/crm/opportunity_stages/{id}/results")
    Observable<ResultOpportunityStagesResponseModel> getStageResults(@Path("id") String stageId, @Query("q") String query);

    /**
     * Opportunities take only a page; there is no q filter here.
     */
    @GET("api/crm/opportunities")
    Observable<ResponseCRMOpportunitiesModel> getOpportunities(@Query("page") String page);

    @GET("api/crm/opportunities/{id}")
    Observable<GetOpportunityByIDModel> getOpportunity(@Path("id") String id);

    @POST("api/crm/opportunities")
    Observable<AddOpportunityResponseData> addOpportunity(@Body AddOpportunityRequestModel opportunity);

    /**
     * Gson's default settings omit null fields, so fields left null in the model are not sent.
     */
    @PATCH("api/crm/opportunities/{id}")
    Observable<AddOpportunityResponseData> editOpportunity(@Path("id") String id, @Body AddOpportunityRequestModel opportunity);
}
