/*
 * Wraps the Retrofit service declared by PeldavelInterface so callers pass plain arguments and a
 * Callback instead of handling Retrofit calls. The constructor builds the service once, and each
 * request method asks that service for a Call. Most methods then hand the Call and callback to
 * CallRequest and execute it. The two search methods instead wrap the Call in ObservableRequest
 * and subscribe with RxJava, and they are the only methods that return a Disposable. The service
 * field is shared by every request method and must be set before any of them runs, which the
 * constructor ensures.
 */
package com.peldavel.mobileapp.network;

import com.peldavel.mobileapp.models.appconfig.AppConfig;
import com.peldavel.mobileapp.models.database.orm.AdImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeDownloadImpressionRoomORM;
import com.peldavel.mobileapp.models.database.orm.EpisodeImpressionRoomORM;
import com.peldavel.mobileapp.models.responses.AdsResponse;
import com.peldavel.mobileapp.models.responses.CategoriesResponse;
import com.peldavel.mobileapp.models.responses.EpisodeResponse;
import com.peldavel.mobileapp.models.responses.EpisodesResponse;
import com.peldavel.mobileapp.models.responses.FeedResponse;
import com.peldavel.mobileapp.models.responses.PodcastResponse;
import com.peldavel.mobileapp.models.responses.PodcastsResponse;
import com.peldavel.mobileapp.models.responses.SearchResponse;
import com.peldavel.mobileapp.models.tracking.TrackingObject;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.CallRequest;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.network.wrapper.ObservableRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Abstraction layer, houses the API service interface, service creation, and service method calls,
 * with callbacks among other things.
 */
public class PeldavelApi {

    // Service interface
    public PeldavelInterface service;

    /**
     * Builds the service at once, so every request method can use the service field right after
     * construction.
     */
    public PeldavelApi() {
        createService();
    }

    /**
     * Builds a fresh OkHttpClient and Retrofit instance and replaces the service field, so calling
     * it again makes later requests use the new service. The base URL comes from the system
     * property peldavel.api.url and falls back to a built-in default when that property is unset.
     * Setting the property before construction therefore points every endpoint at another host.
     */
    public final void createService() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("peldavel.api.url", "https://api.podhub.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        // Retrofit turns each annotated PeldavelInterface method into an HTTP call against the
        // base URL. Responses are parsed with Gson into the declared response types.
        service = retrofit.create(PeldavelInterface.class);
    }

    /**
     * The episode id is sent as the episode_id query parameter on a GET to rolls.
     */
    public void getAdsForEpisode(String episodeId, Callback<AdsResponse> callback) {
        Call<AdsResponse> call = service.getAdsForEpisode(episodeId);
        CallRequest<AdsResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    /**
     * Builds exactly the same Call as getCategories; the two differ only by name.
     */
    public void getAllCategories(Callback<CategoriesResponse> callback) {
        Call<CategoriesResponse> call = service.getCategories();
        CallRequest<CategoriesResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    public void getAppConfig(Callback<AppConfig> callback) {
        Call<AppConfig> call = service.getAppConfig();
        CallRequest<AppConfig> request = new CallRequest<>(call, callback);
        request.execute();
    }

    public void getCategories(Callback<CategoriesResponse> callback) {
        Call<CategoriesResponse> call = service.getCategories();
        CallRequest<CategoriesResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    /**
     * The id fills the path segment, so id 42 requests episodes/42.
     */
    public void getEpisode(String episodeId, Callback<EpisodeResponse> callback) {
        Call<EpisodeResponse> call = service.getEpisode(episodeId);
        CallRequest<EpisodeResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    /**
     * Picks one of two endpoints. With isHarvested true, the id goes to harvested/search/episodes
     * as the id query parameter. Otherwise it fills the path of
     * episodes/findByPodcast/{podcastId}. Both return EpisodesResponse, so the callback is the
     * same either way.
     */
    public void getEpisodesForPodcast(String podcastId, boolean isHarvested, Callback<EpisodesResponse> callback) {
        Call<EpisodesResponse> call;
        if (isHarvested) {
            call = service.getEpisodesForHarvestedPodcast(podcastId);
        } else {
            call = service.getEpisodesForPodcast(podcastId);
        }
        CallRequest<EpisodesResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    public void getFeaturedPodcasts(Callback<PodcastsResponse> callback) {
        Call<PodcastsResponse> call = service.getFeaturedPodcasts();
        CallRequest<PodcastsResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    /**
     * Short form against harvested/feed, sending only the podcast ids and the paging values;
     * offset 20 and count 10 become offset=20 and count=10 in the query.
     */
    public void getFeed(String podcastIds, int offset, int count, Callback<FeedResponse> callback) {
        Call<FeedResponse> call = service.getFeed(podcastIds, offset, count);
        CallRequest<FeedResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    /**
     * Full form against the feed path, not harvested/feed, with each filter as its own query
     * parameter. The length bounds and paging values are ints and are always sent. Retrofit leaves
     * out any string filter passed as null.
     */
    public void getFeed(String podcastIds, String categories, int episodeLengthFrom,
                        int episodeLengthTo, String podcastOrigins, String episodeLocations,
                        String podcasterNationalities, String languages, int offset, int count,
                        Callback<FeedResponse> callback) {
        Call<FeedResponse> call = service.getFeed(podcastIds, categories, episodeLengthFrom,
                episodeLengthTo, podcastOrigins, episodeLocations, podcasterNationalities,
                languages, offset, count);
        CallRequest<FeedResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    /**
     * Posts a JSON body holding only the term key to harvested/search. The request is subscribed
     * on the io scheduler and results are observed on the Android main thread, so both callbacks
     * run there. A null callback is accepted and the result is dropped. Disposing the returned
     * Disposable before the response arrives keeps either callback from running.
     */
    public Disposable search(String term, Callback<SearchResponse> callback) {
        Map<String, Object> options = new HashMap<>();
        options.put("term", term);

        ObservableRequest<SearchResponse> request = new ObservableRequest<>(service.search(options));
        return request.getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (callback != null) { callback.onSuccess(response); }
                }, err -> {
                    // Any error the observable emits reaches onFailure wrapped in an ApiResponse.
                    if (callback != null) { callback.onFailure(new ApiResponse<>(err)); }
                });
    }

    /**
     * Same flow as the one-argument search, but the body carries every filter. The keys written
     * below are the JSON field names the server receives, so renaming one changes the request.
     */
    public Disposable search(String term, String categories, int episodeLengthFrom,
                             int episodeLengthTo,
                             String podcastOrigins, String episodeLocations,
                             String podcasterNationalities, String languages,
                             Callback<SearchResponse> callback) {
        Map<String, Object> options = new HashMap<>();
        options.put("term", term);
        options.put("categories", categories);
        // The length bounds are boxed to Integer and serialised as JSON numbers; the other values
        // stay strings.
        options.put("episode_length_from", episodeLengthFrom);
        options.put("episode_length_to", episodeLengthTo);
        options.put("podcast_origins", podcastOrigins);
        options.put("episode_locations", episodeLocations);
        options.put("podcaster_nationalities", podcasterNationalities);
        options.put("languages", languages);

        ObservableRequest<SearchResponse> request = new ObservableRequest<>(service.search(options));
        return request.getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (callback != null) { callback.onSuccess(response); }
                }, err -> {
                    if (callback != null) { callback.onFailure(new ApiResponse<>(err)); }
                });
    }

    public void getPodcast(String podcastId, Callback<PodcastResponse> callback) {
        Call<PodcastResponse> call = service.getPodcast(podcastId);
        CallRequest<PodcastResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    /**
     * Builds the filter value category::<category>, so news is sent as filter=category::news on
     * the podcasts path. String.format turns a null category into the text null.
     */
    public void getPodcastsForCategory(String category, Callback<PodcastsResponse> callback) {
        String filterQuery = String.format("category::%s", category);
        Call<PodcastsResponse> call = service.getPodcasts(filterQuery);
        CallRequest<PodcastsResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    /**
     * Same podcasts path and filter scheme with the author prefix, so abc becomes
     * filter=author::abc.
     */
    public void getPodcastsForAuthor(String author, Callback<PodcastsResponse> callback) {
        String filterQuery = String.format("author::%s", author);
        Call<PodcastsResponse> call = service.getPodcasts(filterQuery);
        CallRequest<PodcastsResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    public void getRelatedPodcastsForPodcast(String podcastId, Callback<PodcastsResponse> callback) {
        Call<PodcastsResponse> call = service.getRelatedPodcastsForPodcast(podcastId);
        CallRequest<PodcastsResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    public void getTopEpisodes(Callback<EpisodesResponse> callback) {
        Call<EpisodesResponse> call = service.getTopEpisodes();
        CallRequest<EpisodesResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    public void getTrendingPodcasts(Callback<PodcastsResponse> callback) {
        Call<PodcastsResponse> call = service.getTrendingPodcasts();
        CallRequest<PodcastsResponse> request = new CallRequest<>(call, callback);
        request.execute();
    }

    /**
     * Only the scheduled ad id and episode id are read from the stored impression. They are sent
     * as query parameters on a POST to rolls with no body.
     */
    public void postAdImpression(AdImpressionRoomORM adImpressionORM, Callback<Void> callback) {
        Call<Void> call = service.postAdImpression(adImpressionORM.getScheduledAdId(), adImpressionORM.getEpisodeId());
        CallRequest<Void> request = new CallRequest<>(call, callback);
        request.execute();
    }

    public void postEpisodeDownloadImpression(EpisodeDownloadImpressionRoomORM episodeDownloadImpressionORM,
                                              Callback<Void> callback) {
        // Only the episode id reaches the server, as the path segment of
        // episodes/{episodeId}/download.
        Call<Void> call = service.postEpisodeDownload(episodeDownloadImpressionORM.getEpisodeId());
        CallRequest<Void> request = new CallRequest<>(call, callback);
        request.execute();
    }

    public void postEpisodeImpression(EpisodeImpressionRoomORM episodeImpressionORM,
                                      Callback<Void> callback) {
        // Reports a play the same way, through episodes/{episodeId}/play.
        Call<Void> call = service.postEpisodePlay(episodeImpressionORM.getEpisodeId());
        CallRequest<Void> request = new CallRequest<>(call, callback);
        request.execute();
    }

    public void postTrackingObjects(List<TrackingObject> trackingObjects,
                                    Callback<Void> callback) {
        // The whole list is sent as one JSON array body, so an empty list still makes a request.
        Call<Void> call = service.postTrackingObjects(trackingObjects);
        CallRequest<Void> request = new CallRequest<>(call, callback);
        request.execute();
    }
}
