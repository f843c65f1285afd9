/*
 * Runs the expense screens' server calls and publishes each answer as a Resource in its own
 * MutableLiveData, which the screens observe. Every public request goes through load, which
 * subscribes on the io scheduler, sets Success or Error on the main thread and keeps the
 * subscription in the inherited compositeDisposable. getCompanyDefaultCurrency and the
 * single-expense fetch, add, edit and delete first post Loading; the list, category, currency and
 * client calls do not. An error carries the server's first error message when its body can be
 * read.
 */
package telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.ui.expenses.view_model;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ExpensesApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.kotlin_refactor.util.Resource;
import telvoto.purplebureau_hr_system_android_frontend.models.CountryClass;
import telvoto.purplebureau_hr_system_android_frontend.models.Currency;
import telvoto.purplebureau_hr_system_android_frontend.models.ErrorResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.NewExpensesModel;
import telvoto.purplebureau_hr_system_android_frontend.models.PurplevisitsClientsResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.CompanyDefaultCurrency;
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.ExpenseData;
import telvoto.purplebureau_hr_system_android_frontend.models.expenses.ExpensesResponse;

/**
 * The employee's expenses on the server: the list, one expense and its changes, and the
 * currencies, categories and clients an expense is picked from.
 */
public class ExpensesViewModel extends BaseViewModel {
    /**
     * Since getExpenses posts no Loading, observers keep the previous list here until the new
     * answer.
     */
    private final MutableLiveData<Resource<ExpensesResponse<List<ExpenseData>>>> expensesListLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<CompanyDefaultCurrency>> companyDefaultCurrencyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<CountryClass>> allCategoriesLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<ExpensesResponse<List<Currency>>>> currencyResponseLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<PurplevisitsClientsResponse>> clientsLiveData = new MutableLiveData<>();
    /**
     * Both getExpensesTransactions and addNewExpensesData post here, so its observers receive
     * answers of either call.
     */
    private final MutableLiveData<Resource<ExpensesResponse<ExpenseData>>> expensesResponseLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<ExpensesResponse<ExpenseData>>> editedExpensesResponseLiveData = new MutableLiveData<>();
    private final MutableLiveData<Resource<JsonObject>> deletedExpensesResponseLiveData = new MutableLiveData<>();

    /**
     * ApiClient.create runs on every request.
     */
    private static ExpensesApi api() {
        return ApiClient.create(AppController.context, ExpensesApi.class);
    }

    /** The server's first error message, else the failure's own. */
    private static String errorMessage(Throwable e) {
        // For an HTTP error the body is read as ErrorResponse JSON and its first error returned;
        // any failure there, such as no body, non-JSON text or an empty error list, falls through
        // to the exception's own message.
        try {
            if (e instanceof HttpException) {
                return new Gson().fromJson(((HttpException) e).response().errorBody().string(), ErrorResponse.class).getErrors().get(0);
            }
        } catch (Exception ignored) {
        }
        return e.getMessage();
    }

    /**
     * Sends the request and posts its answer to target; with announce, Loading goes first, so an
     * observer added after the request never sees an earlier answer.
     */
    private <T> void load(Single<T> request, MutableLiveData<Resource<T>> target, boolean announce) {
        if (announce) target.setValue(new Resource.Loading<>());
        // setValue runs after observeOn the main thread, as LiveData requires for setValue.
        compositeDisposable.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> target.setValue(new Resource.Success<>(answer)),
                        e -> target.setValue(new Resource.Error<>(errorMessage(e), e))));
    }

    public void getExpenses() {
        load(api().getExpenses(), expensesListLiveData, false);
    }

    public void getCompanyDefaultCurrency(String id) {
        load(api().getCurrency(id), companyDefaultCurrencyLiveData, true);
    }

    public void getAllCategories() {
        // Categories and currencies post no Loading, like the list.
        load(api().getCategories(), allCategoriesLiveData, false);
    }

    public void getCurrencyResponse() {
        load(api().getCurrencies(), currencyResponseLiveData, false);
    }

    public void getClients(String page, String keyword) {
        // Page and keyword go to the server as given; the picker is fed through clientsLiveData.
        load(api().getClients(page, keyword), clientsLiveData, false);
    }

    public void getExpensesTransactions(String id) {
        load(api().getExpense(id), expensesResponseLiveData, true);
    }

    public void addNewExpensesData(NewExpensesModel expense) {
        load(api().addExpense(expense), expensesResponseLiveData, true);
    }

    public void editExpensesData(NewExpensesModel expense, String id) {
        // The edit answer has its own LiveData, apart from the add answer.
        load(api().editExpense(id, expense), editedExpensesResponseLiveData, true);
    }

    public void getDeletedExpensesResponse(String id) {
        // The delete answer is raw JSON; only whether it is Success or Error matters to
        // DeleteResponseObserver.
        load(api().deleteExpense(id), deletedExpensesResponseLiveData, true);
    }

    public MutableLiveData<Resource<ExpensesResponse<List<ExpenseData>>>> getExpensesListLiveData() {
        return expensesListLiveData;
    }

    public MutableLiveData<Resource<CompanyDefaultCurrency>> getCompanyDefaultCurrencyLiveData() {
        return companyDefaultCurrencyLiveData;
    }

    public MutableLiveData<Resource<CountryClass>> getAllCategoriesLiveData() {
        return allCategoriesLiveData;
    }

    public MutableLiveData<Resource<ExpensesResponse<List<Currency>>>> getCurrencyResponseLiveData() {
        return currencyResponseLiveData;
    }

    public MutableLiveData<Resource<PurplevisitsClientsResponse>> getClientsLiveData() {
        return clientsLiveData;
    }

    public MutableLiveData<Resource<ExpensesResponse<ExpenseData>>> getExpensesResponseLiveData() {
        return expensesResponseLiveData;
    }

    public MutableLiveData<Resource<ExpensesResponse<ExpenseData>>> getEditedExpensesResponseLiveData() {
        return editedExpensesResponseLiveData;
    }

    public MutableLiveData<Resource<JsonObject>> getDeletedExpensesResponseLiveData() {
        return deletedExpensesResponseLiveData;
    }
}
