/*
 * Declares the HTTP endpoints that Retrofit turns into calls. Each method's annotation gives the
 * HTTP method and a path relative to the base URL. Parameter annotations decide whether a value
 * fills a path segment, a query parameter or the JSON body. Return types are the classes Gson
 * parses responses into, and Void marks calls whose caller gets no parsed body.
 */
package com.peldavel.mobileapp.network;

import com.peldavel.mobileapp.models.appconfig.AppConfig;
import com.peldavel.mobileapp.models.responses.AdsResponse;
import com.peldavel.mobileapp.models.responses.CategoriesResponse;
import com.peldavel.mobileapp.models.responses.EpisodeResponse;
import com.peldavel.mobileapp.models.responses.EpisodesResponse;
import com.peldavel.mobileapp.models.responses.FeedResponse;
import com.peldavel.mobileapp.models.responses.PodcastResponse;
import com.peldavel.mobileapp.models.responses.PodcastsResponse;
import com.peldavel.mobileapp.models.responses.SearchResponse;
import com.peldavel.mobileapp.models.tracking.TrackingObject;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoint definitions. Paths are relative to the base URL set in PeldavelApi.
 */
public interface PeldavelInterface {

    /**
     * The rolls path serves both GET, to fetch ads, and POST, to report an ad impression.
     */
    @GET("rolls")
    Call<AdsResponse> getAdsForEpisode(@Query("episode_id") String episodeId);

    @GET("nativeapp/config")
    Call<AppConfig> getAppConfig();

    @GET("categories")
    Call<CategoriesResponse> getCategories();

    @GET("episodes/{episodeId}")
    Call<EpisodeResponse> getEpisode(@Path("episodeId") String episodeId);

    @GET("episodes")
    Call<EpisodesResponse> getEpisodes();

    /**
     * Takes its value as the id query parameter, not a path segment; PeldavelApi passes a podcast
     * id into it.
     */
    @GET("harvested/search/episodes")
    Call<EpisodesResponse> getEpisodesForHarvestedPodcast(@Query("id") String feedUrl);

    @GET("episodes/findByPodcast/{podcastId}")
    Call<EpisodesResponse> getEpisodesForPodcast(@Path("podcastId") String podcastId);

    @GET("podcasts/featured")
    Call<PodcastsResponse> getFeaturedPodcasts();

    /**
     * This overload uses harvested/feed, while the longer overload below uses feed.
     */
    @GET("harvested/feed")
    Call<FeedResponse> getFeed(@Query("podcast_ids") String podcasts, @Query("offset") int offset, @Query("count") int count);

    @GET("feed")
    Call<FeedResponse> getFeed(@Query("podcast_ids") String podcastIds, @Query("categories") String categories,
                               @Query("episode_length_from") int episodeLengthFrom,
                               @Query("episode_length_to") int episodeLengthTo,
                               @Query("podcast_origins") String podcastOrigins,
                               @Query("episode_locations") String episodeLocations,
                               @Query("podcaster_nationalities") String podcasterNationalities,
                               @Query("languages") String languages, @Query("offset") int offset,
                               @Query("count") int count);

    @GET("podcasts/{podcastId}")
    Call<PodcastResponse> getPodcast(@Path("podcastId") String podcastId);

    @GET("podcast/{podcastId}/episodes")
    Call<EpisodesResponse> getPodcastEpisodes(@Path("podcastId") String podcastId);

    @GET("podcasts")
    Call<PodcastsResponse> getPodcasts();

    /**
     * The filter value uses the "field::value" form built in PeldavelApi, for example
     * category::news.
     */
    @GET("podcasts")
    Call<PodcastsResponse> getPodcasts(@Query("filter") String filter);

    @GET("podcasts/{podcastId}/related")
    Call<PodcastsResponse> getRelatedPodcastsForPodcast(@Path("podcastId") String podcastId);

    @GET("episodes/top")
    Call<EpisodesResponse> getTopEpisodes();

    @GET("podcasts/trending")
    Call<PodcastsResponse> getTrendingPodcasts();

    /**
     * Both ids travel in the query string and the POST carries no body.
     */
    @POST("rolls")
    Call<Void> postAdImpression(@Query("scheduled_ad_id") String scheduledAdId, @Query("episode_id") String episodeId);

    @POST("episodes/{episodeId}/download")
    Call<Void> postEpisodeDownload(@Path("episodeId") String episodeId);

    @POST("episodes/{episodeId}/play")
    Call<Void> postEpisodePlay(@Path("episodeId") String episodeId);

    /**
     * Gson serialises the list as a JSON array body.
     */
    @POST("data/list")
    Call<Void> postTrackingObjects(@Body List<TrackingObject> trackingObjects);

    /**
     * The map becomes a JSON object body whose keys are field names, so PeldavelApi decides at run
     * time which fields a search sends.
     */
    @POST("harvested/search")
    Call<SearchResponse> search(@Body Map<String, Object> options);
}
