package app.update

import com.welririo.language.journey.android.update.AppUpdateResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface UpdateFetcher {
   /**
    * A suspend call; the caller passes the full URL of version.json, so the base URL is not used.
    */
   @GET
   suspend fun fetchUpdate(@Url url: String): AppUpdateResponse
}
