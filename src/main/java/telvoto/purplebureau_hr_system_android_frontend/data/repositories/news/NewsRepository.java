/*
 * Reads the company news through a NewsApi client created from the app-wide context.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.repositories.news;

import io.reactivex.Observable;
import telvoto.purplebureau_hr_system_android_frontend.data.network.ApiClient;
import telvoto.purplebureau_hr_system_android_frontend.data.network.NewsApi;
import telvoto.purplebureau_hr_system_android_frontend.fcm.AppController;
import telvoto.purplebureau_hr_system_android_frontend.models.ListResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.NewsInfoModel;

public class NewsRepository {
    public Observable<ListResponse<NewsInfoModel>> getNews() {
        // Returns the Observable without schedulers; the caller subscribes and picks the threads.
        return ApiClient.create(AppController.context, NewsApi.class).getNews();
    }
}
