/*
 * Declares the app's HTTP API for Retrofit, where each method maps to one request whose path, verb
 * and body encoding come from its annotations. Each method returns an RxJava Observable that makes
 * the call when subscribed and emits the converted response. Paths without a leading slash resolve
 * under the configured base URL, while paths that start with a slash resolve from the host root.
 * Several endpoints appear more than once with different parameters or result types, so callers
 * can choose how to send or read the same resource.
 */
package info.melvimex.learnup.interfaces;

import info.melvimex.learnup.models.ChangePassBody;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.CourseMaterial;
import info.melvimex.learnup.models.CourseSettings;
import info.melvimex.learnup.models.CoursesResponse;
import info.melvimex.learnup.models.Enrolment;
import info.melvimex.learnup.models.InvitationResponse;
import info.melvimex.learnup.models.JoinTeamRequest;
import info.melvimex.learnup.models.Journey;
import info.melvimex.learnup.models.LoginRequestBody;
import info.melvimex.learnup.models.LoginResponse;
import info.melvimex.learnup.models.MarketPlaceResponse;
import info.melvimex.learnup.models.Notebook;
import info.melvimex.learnup.models.Notification;
import info.melvimex.learnup.models.ObjectiveCard;
import info.melvimex.learnup.models.ObjectiveCardAnswerRequest;
import info.melvimex.learnup.models.PreSignBody;
import info.melvimex.learnup.models.PreSignResponse;
import info.melvimex.learnup.models.Preview;
import info.melvimex.learnup.models.SRBatch;
import info.melvimex.learnup.models.SignupRequest;
import info.melvimex.learnup.models.StoreProducts;
import info.melvimex.learnup.models.SuccessResponse;
import info.melvimex.learnup.models.Team;
import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.models.TimeLineModel;
import info.melvimex.learnup.models.UpdateCourseProgressRequest;
import info.melvimex.learnup.models.UpdatePreferencesRequest;
import info.melvimex.learnup.models.UpdateProfileRequest;
import info.melvimex.learnup.models.UpdateTimePreferencesRequest;
import info.melvimex.learnup.models.User;
import info.melvimex.learnup.models.UserResponse;
import info.melvimex.learnup.models.timeline.Reply;
import info.melvimex.learnup.models.timeline.ReplyRequest;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RestService {
	/**
	 * Sends credentials in a serialized request body; the two form-encoded login methods below
	 * post to the same path with fields instead.
	 */
	@POST("login")
	Observable<LoginResponse> login(@Body LoginRequestBody body);

	/**
	 * Response<Void> exposes only the status and headers, so callers check isSuccessful rather
	 * than read a body.
	 */
	@DELETE("me/")
	Observable<Response<Void>> deleteUser();

	@PUT("me/credentials")
	Observable<Response<Void>> changePassword(@Body ChangePassBody body);

	/**
	 * Fetches a list with POST and sends no body.
	 */
	@POST("course/list")
	Observable<List<Course>> getAllCourses();

	/**
	 * Featured courses are fetched with POST and come back grouped in CoursesResponse items.
	 */
	@POST("course/featured")
	Observable<ArrayList<CoursesResponse>> getFeaturedCourses();

	@GET("course/material/{courseId}")
	Observable<ArrayList<CourseMaterial>> getMaterials(@Path("courseId") String courseId);

	@POST("marketplace/featured")
	Observable<ArrayList<MarketPlaceResponse>> getMarketPlaceFeatured();

	@FormUrlEncoded
	@POST("marketplace/category")
	Observable<ArrayList<MarketPlaceResponse>> getMarketPlaceCategory(@Field("category") String category);

	@GET("me/companies")
	Observable<Team> getMyTeam();

	@POST("me/companies/join")
	Observable<Object> joinTeam(@Body JoinTeamRequest body);

	@GET("me/notification")
	Observable<ArrayList<Notification>> getNotifications();

	/**
	 * Marks one notification as read by its id; readAllNotifications posts to the same path with
	 * no fields.
	 */
	@FormUrlEncoded
	@POST("me/notification")
	Observable<Response<Void>> readNotification(@Field("id") String id);


	/**
	 * The leading slash makes this path resolve from the host root, which drops any path segment
	 * of the base URL.
	 */
	@PUT("/api/v2/me/entry/{entryId}/highlight")
	Observable<ResponseBody> highlight(@Path("entryId") String entryId);

	@DELETE("/api/v2/me/entry/{entryId}/highlight")
	Observable<ResponseBody> unHighlight(@Path("entryId") String entryId);

	@FormUrlEncoded
	@POST("user/addDevice")
	Observable<Object> registerDevice(@Field("deviceType") String deviceType,
	                                  @Field("deviceToken") String deviceToken);

	/**
	 * Also resolves from the host root because of its leading slash.
	 */
	@FormUrlEncoded
	@POST("/user/course/status")
	Observable<Object> getCourseStatus(@Field("courseId") String courseId);

	@PUT("me/courses/{courseId}/repetition")
	Observable<Object> saveSRAnswers(@Path("courseId") String courseId,
	                                 @Body ObjectiveCardAnswerRequest objectiveCardAnswerRequest);

	/**
	 * One of three methods that post to course/user/reply; this one identifies the answer by entry
	 * and step.
	 */
	@FormUrlEncoded
	@POST("course/user/reply")
	Observable<Object> sendReply(@Field("courseId") String courseId, @Field("entryId") String entryId,
	                             @Field("stepId") String stepId,
	                             @Field("selectedOption") String selectedOption);

	@GET("user/courses")
	Observable<ArrayList<Course>> getMyCourses();

	@GET("me/journeys/list")
	Observable<ArrayList<Journey>> journeyList();

	@FormUrlEncoded
	@POST("course/user/reply")
	Observable<Object> sendInputReply(@Field("courseId") String courseId,
	                                  @Field("assignmentId") String assignmentId,
	                                  @Field("assignmentReply") String reply,
	                                  @Field("selectedOption") String selectedOption);

	/**
	 * Same as the previous overload but without the assignmentReply field, for replies that carry
	 * only an option.
	 */
	@FormUrlEncoded
	@POST("course/user/reply")
	Observable<Object> sendInputReply(@Field("courseId") String courseId,
	                                  @Field("assignmentId") String assignmentId,
	                                  @Field("selectedOption") String selectedOption);

	@GET("courses/onboarding/entries")
	Observable<ArrayList<TimeLineItem>> getOnboardingEntries();

	/**
	 * Pages entries by the order of the last completed one, which is sent as a form field.
	 */
	@FormUrlEncoded
	@POST("user/timeline/course")
	Observable<TimeLineModel> getEntries(@Field("courseId") String courseId,
	                                     @Field("lastCompletedOrder") int lastCompletedOrder);

	/**
	 * Overloads the no-argument getOnboardingEntries but uses a different path and verb.
	 */
	@FormUrlEncoded
	@POST("user/timeline/onboard")
	Observable<TimeLineModel> getOnboardingEntries(@Field("courseId") String courseId,
	                                               @Field("lastCompletedOrder") int lastCompletedOrder);

	@GET("me/repetition")
	Observable<ArrayList<SRBatch>> getAllSRBatch();

	/**
	 * Shares its path with getObjectiveCard; the two differ only in the type the response is
	 * converted into.
	 */
	@GET("me/courses/{courseId}/objectives/{objectiveId}/repetition")
	Observable<SRBatch> getSRBatch(@Path("courseId") String courseId, @Path("objectiveId") String objectiveId);

	@GET("me/journeys/{id}")
	Observable<Journey> journeyById(@Path("id") String journeyId);

	@GET("me/courses/{courseId}/objectives/{objectiveId}/repetition")
	Observable<ArrayList<ObjectiveCard>> getObjectiveCard(@Path("courseId") String courseId, @Path("objectiveId") String objectiveId);

	@GET("me/courses/{courseId}/enrolment")
	Observable<Enrolment> getEnrolment(@Path("courseId") String courseId);

	@GET("me/journeys/{id}/preview")
	Observable<Preview> preview(@Path("id") String journeyId);

	/**
	 * Reports a purchase token for a course; journeySold does the same for a journey.
	 */
	@FormUrlEncoded
	@POST("me/dialogue/sale")
	Observable<Object> dialogueSold(@Field("purchaseToken") String purchaseToken, @Field("courseId") String courseId);

	@FormUrlEncoded
	@POST("me/journey/sale")
	Observable<Object> journeySold(@Field("purchaseToken") String purchaseToken, @Field("journeyId") String journeyId);

	/**
	 * Form-encoded signup that returns an untyped result; the body-based signup below returns a
	 * LoginResponse.
	 */
	@FormUrlEncoded
	@POST("signup")
	Observable<Object> signup(@Field("name") String name, @Field("email") String email, @Field("password") String password);

	@PUT("account")
	Observable<UserResponse> updateUser(@Body User user);

	@FormUrlEncoded
	@POST("login")
	Observable<LoginResponse> login(@Field("email") String email, @Field("password") String password);

	@FormUrlEncoded
	@POST("forgot")
	Observable<SuccessResponse> resetPassword(@Field("email") String email);

	@GET("home")
	Observable<ArrayList<MarketPlaceResponse>> getHomeResponse();

	/**
	 * Overloads the POST course/list getAllCourses with a GET by category that returns
	 * MarketPlaceResponse lists, like getHomeResponse.
	 */
	@GET("home/category/{category}")
	Observable<ArrayList<MarketPlaceResponse>> getAllCourses(@Path("category") String category);

	/**
	 * Resolves from the host root because of its leading slash, unlike saveSRAnswers, which sends
	 * the same body type under the base URL.
	 */
	@PUT("/me/courses/{objectiveId}/repetition")
	Observable<Object> sendObjectiveAnswers(@Path("objectiveId") String objectiveId, @Body ObjectiveCardAnswerRequest objectiveCardAnswerRequest);

	@PUT("me/courses/{courseID}/progress")
	Observable<Object> updateCourseProgress(@Path("courseID") String courseId, @Body UpdateCourseProgressRequest updateCourseProgressRequest);


	@GET("me/courses/{courseId}/settings")
	Observable<CourseSettings> getCourseSettings(@Path("courseId") String courseId);

	@PATCH("me/courses/{courseId}/settings")
	Observable<CourseSettings> updateCourseSettings(@Path("courseId") String courseId, @Body CourseSettings courseSettings);

	@GET("courses/onboarding")
	Observable<Course> getOnboardingCourse();

	/**
	 * Three PATCH me methods send different request bodies to the same resource, and each one
	 * converts the response into a User.
	 */
	@PATCH("me")
	Observable<User> updateProfileInfo(@Body UpdateProfileRequest updateProfileRequest);

	@PATCH("me")
	Observable<User> updateTimeInfo(@Body UpdateTimePreferencesRequest updateTimePreferencesRequest);

	@PATCH("me")
	Observable<User> updateNotificationInfo(@Body UpdatePreferencesRequest updatePreferencesRequest);

	@POST("signup")
	Observable<LoginResponse> signup(@Body SignupRequest signupRequest);

	@GET("courses/{courseId}/materials")
	Observable<ArrayList<CourseMaterial>> getCourseMaterials(@Path("courseId") String courseId);

	@GET("me/courses/{courseId}/entries")
	Observable<ArrayList<TimeLineItem>> getCourseEntries(@Path("courseId") String courseId);

	@POST("editor/uploads/presign")
	Observable<PreSignResponse> preSignUrl(@Body PreSignBody body);

	/**
	 * Exchanges an access token for a LoginResponse at the same login path.
	 */
	@FormUrlEncoded
	@POST("login")
	Observable<LoginResponse> loginWithFacebookToken(@Field("accessToken") String accessToken);

	@GET("courses/{courseId}")
	Observable<Course> getCourseDetails(@Path("courseId") String courseId);

	@GET("me/store/iap")
	Observable<ArrayList<StoreProducts>> iap();

	@GET("me/courses/{courseId}/notebook")
	Observable<Notebook> getNotebook(@Path("courseId") String courseId);

	/**
	 * Requests entries/all, which is a different path from getCourseEntries.
	 */
	@GET("me/courses/{courseId}/entries/all")
	Observable<ArrayList<TimeLineItem>> getCourseEntriesAfterPayment(@Path("courseId") String courseId);

	/**
	 * Same request as getEnrolment, but the response is read into a plain Object instead of an
	 * Enrolment.
	 */
	@GET("me/courses/{courseId}/enrolment")
	Observable<Object> getEnrolmentStatus(@Path("courseId") String courseId);

	@POST("me/notification")
	Observable<Response<Void>> readAllNotifications();

	@GET("author/{authorId}")
	Observable<User> getAuthor(@Path("authorId") String authorId);

	@FormUrlEncoded
	@POST("invitation")
	Observable<InvitationResponse> invitation(@Field("invite") String invite);

	/**
	 * Enrolling answers with a list of Enrolment objects, while unroll answers with a list of
	 * Course objects.
	 */
	@POST("me/courses/{courseId}/enrolment")
	Observable<java.util.ArrayList<Enrolment>> enroll(@Path("courseId") String courseId);

	@DELETE("me/courses/{courseId}/enrolment")
	Observable<ArrayList<Course>> unroll(@Path("courseId") String courseId);

	/**
	 * Duplicates getCourseDetails with the same path and result type.
	 */
	@GET("courses/{courseId}")
	Observable<Course> getCourseDetail(@Path("courseId") String courseId);

	/**
	 * Both ids are path segments, and the reply content travels in the request body.
	 */
	@POST("me/courses/{courseId}/entries/{entryId}/reply")
	Observable<Reply> replyToEntry(@Path("courseId") String courseId, @Path("entryId") String entryId, @Body ReplyRequest request);

}
