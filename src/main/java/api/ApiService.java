package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The app server's lists: each one is a JSON file named after the list, e.g. "popapp" or
 * "splashapp".
 */
public interface ApiService {

    @GET("{list}.json")
    Call<AppListResponse> getApps(@Path("list") String list);
}
