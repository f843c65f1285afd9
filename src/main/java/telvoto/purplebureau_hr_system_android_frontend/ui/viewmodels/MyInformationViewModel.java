/*
 * Every request goes through load, which starts the base loading state, subscribes on io, delivers
 * on main, ends the loading state in doFinally, and writes the answer or the error into the
 * LiveData it is given. Reading the day's working hours and posting an attendance action both
 * publish into attendanceLog, so one observer sees either result as the current state.
 */
package telvoto.purplebureau_hr_system_android_frontend.ui.viewmodels;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import telvoto.purplebureau_hr_system_android_frontend.base.BaseViewModel;
import telvoto.purplebureau_hr_system_android_frontend.data.repositories.my_information.MyInformationRepository;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.AttendanceResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.MyInformationResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.MyInformation.WorkingHoursResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.employee_profile.UpdateProfileRequest;
import telvoto.purplebureau_hr_system_android_frontend.models.employee_profile.UpdateProfileResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.employees.details.EditAccessKeys;

/**
 * My information, the week's attendance, today's working hours with check in/out, and the
 * profile's edit permissions and update. Failed posts of an attendance action come on
 * errorAttendanceLog, every other failure on error.
 */
public class MyInformationViewModel extends BaseViewModel {
    public final MutableLiveData<Throwable> error = new MutableLiveData<>();
    private final MutableLiveData<MyInformationResponse> myInformation = new MutableLiveData<>();
    private final MutableLiveData<AttendanceResponse> attendance = new MutableLiveData<>();
    private final MutableLiveData<WorkingHoursResponse> attendanceLog = new MutableLiveData<>();
    private final MutableLiveData<Throwable> errorAttendanceLog = new MutableLiveData<>();
    private final MutableLiveData<EditAccessKeys> editProfilePermissions = new MutableLiveData<>();
    private final MutableLiveData<UpdateProfileResponse> updateProfile = new MutableLiveData<>();
    private final MyInformationRepository repository;
    private final Scheduler main;
    private final Scheduler io;

    public MyInformationViewModel(MyInformationRepository repository, Scheduler main, Scheduler io) {
        this.repository = repository;
        this.main = main;
        this.io = io;
    }

    /**
     * The answer type of each endpoint must match its LiveData's type. doFinally runs after
     * completion, error or disposal, so the loading state ends in each of those cases.
     */
    private <R> void load(Observable<R> request, MutableLiveData<R> answer, MutableLiveData<Throwable> failure) {
        onRetrieveDataStart();
        compositeDisposable.add(request.subscribeOn(io).observeOn(main).doFinally(this::onRetrieveDataFinish)
                .subscribe(answer::setValue, failure::setValue));
    }

    public void getMyInformation() {
        // Each getter call starts its own request; if two are fired, whichever answers last sets
        // the value.
        load(repository.api().getMyInformation(), myInformation, error);
    }

    public void getAttendance(String empId, String week) {
        // empId and week are passed through as strings; no format is checked here.
        load(repository.api().getAttendance(empId, week), attendance, error);
    }

    public void getMyAttendanceLog() {
        load(repository.api().getMyAttendanceLog(), attendanceLog, error);
    }

    /** action: check_in, check_out, break_in or break_out; the answer is the new state. */
    public void postMyAttendance(double lat, double lng, String action) {
        // Same target as getMyAttendanceLog, so a successful post replaces the working hours
        // shown.
        load(repository.api().postMyAttendance(lat, lng, action), attendanceLog, errorAttendanceLog);
    }

    public void getEditProfilePermissions(String id) {
        // Both the permissions call and the update take the employee id as a string; the update's
        // answer is published as is.
        load(repository.api().getEditProfilePermissions(id), editProfilePermissions, error);
    }

    public void updateProfile(String id, UpdateProfileRequest request) {
        load(repository.api().updateProfile(id, request), updateProfile, error);
    }

    /**
     * The getters return the mutable LiveData, so any holder can also post into them.
     */
    public MutableLiveData<MyInformationResponse> getMyInformationResponseMutableLiveData() {
        return myInformation;
    }

    public MutableLiveData<AttendanceResponse> getAttendanceResponseMutableLiveData() {
        return attendance;
    }

    public MutableLiveData<WorkingHoursResponse> getAttendanceLogResponseMutableLiveData() {
        return attendanceLog;
    }

    public MutableLiveData<Throwable> getErrorAttendanceLogResponseMutableLiveData() {
        return errorAttendanceLog;
    }

    public MutableLiveData<EditAccessKeys> getEditProfilePermissionsResponseMutableLiveData() {
        return editProfilePermissions;
    }

    public MutableLiveData<UpdateProfileResponse> getUpdateProfileResponseMutableLiveData() {
        return updateProfile;
    }
}
