/*
 * Both calls follow one pattern: start the base loading state, run the repository stream on io,
 * deliver on the Android main thread, end the loading state in doFinally, and publish the answer.
 * The repository is created here rather than injected, and a failure of either call publishes
 * nothing.
 */
package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.refer_friend.ReferFriendRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.home7_models.friends_vacancies.ReferFriendSubmitRequest;
import telvoto.purplebureau_hr_system_android_frontend.models.home7_models.friends_vacancies.Vacancy;

/**
 * Refer a friend: the open vacancies and the referral of a friend to one of them.
 */
public class ReferFriendsViewModel extends BaseViewModel {
    private final ReferFriendRepository repository = new ReferFriendRepository();
    private final MutableLiveData<List<Vacancy>> vacancies = new MutableLiveData<>();
    /**
     * Gets one value per successful submission, so observers can react to each referral sent.
     */
    private final MutableLiveData<JsonObject> submitResponseMutableData = new MutableLiveData<>();

    public void getVacancies() {
        onRetrieveDataStart();
        compositeDisposable.add(repository.getVacancies()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onRetrieveDataFinish)
                .subscribe(response -> vacancies.setValue(response.getData()), e -> { }));
    }

    public void submitFriendData(ReferFriendSubmitRequest request) {
        onRetrieveDataStart();
        compositeDisposable.add(repository.submitFriendData(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(this::onRetrieveDataFinish)
                .subscribe(submitResponseMutableData::setValue, e -> { }));
    }

    public MutableLiveData<List<Vacancy>> getVacanciesMutableData() {
        return vacancies;
    }

    public MutableLiveData<JsonObject> getSubmitResponseMutableData() {
        return submitResponseMutableData;
    }
}
