/*
 * Uses RxJava Single, so each call gives exactly one reply or an error. BaseViewModel.request
 * takes an Observable, so a Single needs toObservable() to go through it.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass;
import telvoto.purplebureau_hr_system_android_frontend.models.Currency;
import telvoto.purplebureau_hr_system_android_frontend.models.NewExpensesModel;
import telvoto.purplebureau_hr_system_android_frontend.models.PurplevisitsClientsResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.CompanyDefaultCurrency;
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.ExpenseData;
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.ExpensesResponse;

/**
 * The server's expense paths: the employee's expenses, what an expense is picked from, and the
 * manager's approvals.
 */
public interface ExpensesApi {
    /**
     * The employee's own expenses come unpaged, while the approval list takes a page.
     */
    @GET("api/expenses")
    Single<ExpensesResponse<List<ExpenseData>>> getExpenses();

    @GET("api/expenses/{id}")
    Single<ExpensesResponse<ExpenseData>> getExpense(@Path("id") String id);

    @POST("api/expenses")
    Single<ExpensesResponse<ExpenseData>> addExpense(@Body NewExpensesModel expense);

    /**
     * Ids are Strings here but an int in decide; both fill {id}.
     */
    @PUT("api/expenses/{id}")
    Single<ExpensesResponse<ExpenseData>> editExpense(@Path("id") String id, @Body NewExpensesModel expense);

    /**
     * The delete answer is read as a bare JsonObject.
     */
    @DELETE("api/expenses/{id}")
    Single<JsonObject> deleteExpense(@Path("id") String id);

    /**
     * One currency by id comes as a CompanyDefaultCurrency, while the full list comes wrapped in
     * ExpensesResponse.
     */
    @GET("api/currencies/{id}")
    Single<CompanyDefaultCurrency> getCurrency(@Path("id") String id);

    @GET("api/currencies")
    Single<ExpensesResponse<List<Currency>>> getCurrencies();

    @GET("api/expenses_categories")
    Single<CountryClass> getCategories();

    /**
     * Clients come from api/clients, not the CRM path; a null keyword is left out of the query.
     */
    @GET("api/clients")
    Single<PurplevisitsClientsResponse> getClients(@Query("page") String page, @Query("q") String keyword);

    @GET("api/expenses_approval")
    Single<ExpensesResponse<List<ExpenseData>>> getExpensesToBeApproved(@Query("page") int page);

    /**
     * status goes in the query string of a POST that has no body.
     */
    @POST("api/expenses_approval/{id}")
    Single<ExpensesResponse<ExpenseData>> decide(@Path("id") int id, @Query("status") String status);
}
