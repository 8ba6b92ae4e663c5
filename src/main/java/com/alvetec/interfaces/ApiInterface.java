/*
 * Declares the server calls as a Retrofit service; RestApi.createService builds an implementation
 * whose methods each return a Call that the caller enqueues or executes. Every POST method uses
 * the one relative path and differs only in the fields sent and in the response class the
 * converter parses into, so two methods with the same signature send the same request for the same
 * map. The POST calls that can run before a session exists (login, signUpStepOne, forgotPassword,
 * resetPassword, otpVerificaton and getCountryStateList) have no token header. Every other POST
 * method takes the token as its first argument.
 */
package com.alvetec.interfaces;

import com.alvetec.models.AddRestaurantsResponse.AddRestaurantsResponse;
import com.alvetec.models.AdminResResponse.AdminRestuarantListResponse;
import com.alvetec.models.BlockListResponse.BlockListResponse;
import com.alvetec.models.BothRestaurantsResponse.BothRestaurantsResponse;
import com.alvetec.models.ChatListResponse.ChatDataResponse;
import com.alvetec.models.CityListResponse.CountryStateCityResponse;
import com.alvetec.models.CommonResponse;
import com.alvetec.models.CommonResponseData.CommonResponseData;
import com.alvetec.models.ForgotPasswordResponse;
import com.alvetec.models.HereAPi.pojobrowse.HereResponse;
import com.alvetec.models.HereAPi.pojopagination.HereResponsePagination;
import com.alvetec.models.MyRestaurantsResponse.MyRestaurantsResponse;
import com.alvetec.models.NearByUserReponse.NearByUserResponse;
import com.alvetec.models.NotificationCheck.NotificationCheck;
import com.alvetec.models.NotificationsResponse.NotificationsResponse;
import com.alvetec.models.ProfileStatusResponseBean;
import com.alvetec.models.SignUpStepOne.SignupStepOne;
import com.alvetec.models.SwitchProfileResponse;
import com.alvetec.models.UnreadNotificationCountResponse.UnreadNotificationCountResponse;
import com.alvetec.models.UpdatePersonalDetailsResponse.UpdatePersonalDetailsResponse;
import com.alvetec.models.UploadImagesResponse.UploadImagesResponse;
import com.alvetec.models.adds.AdvertismentBean;
import com.alvetec.models.filter.FilterResponse;
import com.alvetec.models.restaurantdetailsResponse.RestaurantDetailsResponse;
import com.alvetec.models.userprofile.UserDetails;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The app's server: one endpoint, the action named by the form's "method" field, the access token in a header.
 */
public interface ApiInterface
{
    /**
     * Relative path with no leading slash, so Retrofit resolves it against the base URL given to
     * the builder and keeps the base URL's own path.
     */
    String ENDPOINT = "api";
    /**
     * Name of the request header that carries the session token; when the token argument is null,
     * Retrofit sends the request without this header.
     */
    String TOKEN = "accesstoken";

    /**
     * One method serves both accepting and rejecting; which one happens depends only on the values
     * the caller puts in the map.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> acceptAndRejectMatch(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> acknowledge(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<AddRestaurantsResponse> addRestaurants(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<AdminRestuarantListResponse> adminRestaurants(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> changePassword(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * No token header, so it can be sent before any session exists; the reply is parsed as
     * ForgotPasswordResponse rather than CommonResponse.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<ForgotPasswordResponse> forgotPassword(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<AdvertismentBean> getBannerImages(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<BlockListResponse> getBlockList(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * Also sent without a token, so the country, state and city lists can be filled before an
     * account exists.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CountryStateCityResponse> getCountryStateList(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponseData> getInitiatedChat(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<FilterResponse> getMatchFilter(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<NearByUserResponse> getNearbyUsers(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<NotificationsResponse> getNotifications(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * Shares its response class with updatePersonalDetails, so reading and saving personal details
     * parse the same JSON shape.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<UpdatePersonalDetailsResponse> getPesonalProfile(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<ProfileStatusResponseBean> getProfileStatus(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<RestaurantDetailsResponse> getRestaurantDetails(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<MyRestaurantsResponse> getSelectedRestaurants(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<UnreadNotificationCountResponse> getUnreadCount(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * Parsed into UploadImagesResponse, the same class that updateImages and
     * removeImageAndMakeProfilePicture use, so the picture list has one shape whichever call
     * produced it.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<UploadImagesResponse> getUserPicture(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<UserDetails> getUserProfile(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<BothRestaurantsResponse> getbothRestaurants(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> joinus(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * Same request shape as joinus; only the response class differs, ChatDataResponse here against
     * CommonResponse there, so the method to call depends on which reply the screen needs.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<ChatDataResponse> joinusFromNearBy(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<NotificationCheck> notificationTabCheck(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * No token header, like the other calls made before a session exists.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> otpVerificaton(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> readNotification(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> rejectUserFromMatchList(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<UploadImagesResponse> removeImageAndMakeProfilePicture(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> reportUserFromMatchList(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> resetMatchFilter(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * Sent without a token, so a password can be reset while logged out.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> resetPassword(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> sendMatchRequest(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * Step one goes without a token, but signUpStepTwo takes one in its header, so the caller must
     * hold a token between the two steps.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<SignupStepOne> signUpStepOne(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<SwitchProfileResponse> switchProfile(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> unblockUser(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> updateDidYouMeetUp(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> updateFilter(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<UpdatePersonalDetailsResponse> updatePersonalDetails(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * Unlike the map-based calls, the fields here are fixed: user_id and then method, in parameter
     * order; the caller still supplies the method name as a string.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> cancelJoinusJoinme(@Header(TOKEN) String accessToken, @Field("user_id") String userId, @Field("method") String method);

    /**
     * Only the method field is sent; deleting all notifications needs no id.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> deleteAllNotifications(@Header(TOKEN) String accessToken, @Field("method") String method);

    /**
     * notification_id picks the notification; a null id sends the form without that field.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> deleteSingleNotification(@Header(TOKEN) String accessToken, @Field("notification_id") String notificationId, @Field("method") String method);

    @Multipart
    @POST(ENDPOINT)
    Call<UploadImagesResponse> updateImages(@Header(TOKEN) String accessToken, @PartMap HashMap<String, RequestBody> params, @Part MultipartBody.Part image);

    /** Places near a point (RestApiForRestaurants). */
    @GET("places/browse")
    Call<HereResponse> getRestaurants(@QueryMap HashMap<String, String> params);

    /** The next page of a places search, by the link its previous page gave. */
    @GET
    Call<HereResponsePagination> getRestaurantsPage(@Url String url);

    /**
     * No token header; the reply is parsed as SignInResponse rather than CommonResponse.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.SignInResponse.SignInResponse> login(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.meetmymatch.MeetMyResponse> getMeetMyMatchList(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.otheruserPersonalDetailResponse.OtherUserPersonalDetailResponse> getOtherUserPersonalDetail(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * Answers come back parsed as QuestionListResponse, the class named for the question list.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.QuestionListResponse.QuestionListResponse> getUserAnswers(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /** answer_question (a new answer) and edit_answer (a saved one) */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.EditAnswerResponse.EditAnswerResponse> editAnswer(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.ChatListResponse.ChatListResponse> getChatList(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.ChatDetailResponse.ChatDetailResponse> getChatDetail(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * sendMessage and sendImage both parse ChatProcessResponse, so a text message and an image
     * message come back in the same form.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.ChatProcessResponse.ChatProcessResponse> sendMessage(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * Multipart like updateImages: text fields go in the PartMap and the picture goes as a
     * ready-built MultipartBody.Part.
     */
    @Multipart
    @POST(ENDPOINT)
    Call<com.alvetec.models.ChatProcessResponse.ChatProcessResponse> sendImage(@Header(TOKEN) String accessToken, @PartMap HashMap<String, RequestBody> params, @Part MultipartBody.Part image);

    /** end_chat or delete_chat, by the "method" field. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> closeChat(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.SignUpStepTwo.SignupStepTwo> signUpStepTwo(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /**
     * updateProfileSummary and getProfileSummary share UpdateProfileSummaryResponse, so a save
     * returns the same shape that a read gives.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.UpdateProfileSummaryResponse.UpdateProfileSummaryResponse> updateProfileSummary(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /** question_list */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.QuestionaireResponse.Questionire> getQuestionnaire(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /** update_restaurants: restaurant_arr */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.UpdateRestuarantsResponse.UpdateRestaurantsResponse> updateRestaurants(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /** profile_details: detail_type "basic" */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.UpdateBasicProfileResponse.UpdateBasicProfileResponse> getBasicProfile(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /** update_basic_details: user_name, user_dob, user_gender */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.UpdateBasicProfileResponse.UpdateBasicProfileResponse> updateBasicDetails(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /** profile_details: detail_type "summary" */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<com.alvetec.models.UpdateProfileSummaryResponse.UpdateProfileSummaryResponse> getProfileSummary(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);

    /** logout */
    @FormUrlEncoded
    @POST(ENDPOINT)
    Call<CommonResponse> logout(@Header(TOKEN) String accessToken, @FieldMap HashMap<String, String> params);
}
