/*
 * Retrofit declarations for the driver backend: location updates, profile edits and lookups, OTP
 * login, registration and document uploads, areas, app version and feedback. Each method returns
 * an unexecuted Call; paths resolve against the base URL of the Retrofit instance that creates the
 * interface.
 */
package com.galdara.ujjain.driver.retrofilt_api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIService {

    @FormUrlEncoded
    @POST("ERickshaw/UdateERickshawLocation")
    Call<LocationUpdateApiResponse> updateLocationLatLng(@Field("Latitude") Double latitude,
                                                         @Field("Longitude") Double longitude,
                                                         @Field("ERickshawId") String eRickshawId);


    /**
     * Integer IDs are sent as their decimal text; all seven fields travel as one form-encoded
     * body.
     */
    @FormUrlEncoded
    @POST("ERickshaw/UpdateDetail")
    Call<UpdateProfileDetailsResponse> updatedDetails
            (
                    @Field("ERickshawID") int erickshawID,
                    @Field("VehicleNumber") String vehicleNumber,
                    @Field("AreaID") int areaID,
                    @Field("Name") String name,
                    @Field("Email") String Email,
                    @Field("Gender") String gender,
                    @Field("UserToken") String usertoken
            );

    /*MOBILE APP VERSION*/

    @GET("Device/GetDeviceLiveVersion")
    Call<GetAppVersionResponse> getDeviceLiveVersion
            (
                    @Query("mobileApp") String mobileApp
            );

    /**
     * The DataUpdateStatus object is serialized by the converter registered on the Retrofit
     * instance; the header states JSON explicitly.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("ERickshaw/UpdateStatus")
    Call<UpdateStatusResponse> getUpdateStatusResponse
            (
                    @Body DataUpdateStatus data
            );


    /**
     * Same JSON body pattern: a DataProfile request yields a DataProfileResponse.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("spauth/GetUserDetail")
    Call<DataProfileResponse> getProfileof_E_Riksha_Driver
            (
                    @Body DataProfile data
            );

    /**
     * Posts DataOTPConfirmation as JSON to the OTP validation path.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("otp/Validate")
    Call<OTPVerificationResponse> makeOTPVerfication
            (
                    @Body DataOTPConfirmation data
            );

    /**
     * A GET with the mobile number as a query parameter; a null mobile omits the parameter.
     */
    @GET("otp")
    Call<UserResponse> makeUserLogin
            (
                    @Query("mobile") String mobile
            );

    /**
     * Sends a JSON body to ERickshaw/post, the same path five other methods here use with
     * multipart or JSON bodies.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("ERickshaw/post")
    Call<UserRegistrationResponse> makeUserRegistrationWithImage
            (
                    @Body DataRegistration data
            );


    /**
     * UserToken becomes a named part, while the image Part carries its own name and filename in
     * its headers.
     */
    @Multipart
    @POST("user/UploadUserProfileImage")
    Call<DataOfProfileImageResponse> uploadProfileImage
            (
                    @Part("UserToken") RequestBody userToken,
                    @Part MultipartBody.Part image
            );

    /**
     * These three uploads each send one Part with no name in the annotation, so its form name
     * comes from how the caller built the MultipartBody.Part.
     */
    @Multipart
    @POST("ERickshaw/post")
    Call<UserRegistrationResponse> uploadAadharCard(@Part MultipartBody.Part aadharCard);

    @Multipart
    @POST("ERickshaw/post")
    Call<UserRegistrationResponse> uploadRC(@Part MultipartBody.Part rc);

    @Multipart
    @POST("ERickshaw/post")
    Call<UserRegistrationResponse> uploadDrivingLicense(@Part MultipartBody.Part drivingLicense);

    /**
     * Multipart overload: each text field is its own named RequestBody part, with no file part.
     */
    @Multipart
    @POST("ERickshaw/post")
    Call<UserRegistrationResponse> makeUserRegistrationWithOutImage
            (
                    @Part("Mobile") RequestBody mobile,
                    @Part("Name") RequestBody name,
                    @Part("Email") RequestBody email,
                    @Part("Gender") RequestBody gender,
                    @Part("VehicleNumber") RequestBody vehicleNumber,
                    @Part("AreaID") RequestBody areaID
            );


    /**
     * Five named text parts describe the document, and the file Part carries the bytes.
     */
    @Multipart
    @POST("Document/UploadDocument")
    Call<UserRegistrationResponse> uploadDocument
            (
                    @Part("UserToken") RequestBody userToken,
                    @Part("ReferenceID") RequestBody referenceID,
                    @Part("VehicleType") RequestBody vehicleType,
                    @Part("Name") RequestBody Name,
                    @Part("FileType") RequestBody fileType,
                    @Part MultipartBody.Part file
            );

    /**
     * JSON overload of the multipart method above; Java picks the version by argument types,
     * DataRegistration versus six RequestBody values.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("ERickshaw/post")
    Call<UserRegistrationResponse> makeUserRegistrationWithOutImage
            (
                    @Body DataRegistration data
            );


    /**
     * No parameters; the AreaReponse wraps the area list.
     */
    @GET("common/getareas")
    Call<AreaReponse> getAllAreas();


    @Headers({
            "Content-Type: application/json"
    })
    @POST("Feedback/post")
    Call<SendFeedbackResponse> sendFeedback
            (
                    @Body DataFeedBack data
            );

    /**
     * Any null argument drops that query parameter from the URL.
     */
    @GET("Feedback/Get")
    Call<FeedbackListResponse> getFeedbackList
            (
                    @Query("Apptype") String appType,
                    @Query("UserToken") String usertoken,
                    @Query("erickshawID") String erickshawID
            );
}
