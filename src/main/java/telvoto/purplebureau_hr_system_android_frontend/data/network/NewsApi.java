/*
 * Declares the single Retrofit endpoint that NewsRepository uses to read the company news.
 */
package telvoto.purplebureau_hr_system_android_frontend.data.network;

import io.reactivex.Observable;
import retrofit2.http.GET;
import telvoto.purplebureau_hr_system_android_frontend.models.ListResponse;
import telvoto.purplebureau_hr_system_android_frontend.models.NewsInfoModel;

/**
 * The company's news, newest first.
 */
public interface NewsApi {
    /**
     * Takes no page parameter.
     */
    @GET("api/news")
    Observable<ListResponse<NewsInfoModel>> getNews();
}
