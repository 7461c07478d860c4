/*
 * Shows the driver's feedback history fetched from the server and lets the user open a form to add
 * a new entry. onCreateView reads the device token and reference id from the local user table and
 * wires the add button to FeedbackForm. onResume, and an OK result carrying data from that form,
 * both show a blocking progress dialog and call getFeedbackList. The callback of getFeedbackList
 * dismisses the dialog and rebuilds the RecyclerView from the response.
 */
package com.galdara.ujjain.driver.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.galdara.ujjain.driver.FeedbackForm;
import com.galdara.ujjain.driver.R;
import com.galdara.ujjain.driver.adapter.FeedbackAdapter;
import com.galdara.ujjain.driver.db.User_TableData;
import com.galdara.ujjain.driver.model.FeedbackObject;
import com.galdara.ujjain.driver.retrofilt_api.APIService;
import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;
import com.galdara.ujjain.driver.retrofilt_api.FeedbackListResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackFragment extends Fragment {

    RecyclerView recyclerView;
    Button addFeedback;

    private APIService mAPIService;
    /**
     * Static, so every instance shares it. It is replaced with a fresh list in onCreateView and on
     * every successful load, so any code holding an older reference keeps the old entries.
     */
    public static ArrayList<FeedbackObject> feedbackObjectArrayList;
    FeedbackAdapter mFeedbackAdapter;

    /**
     * The dialog is not cancelable, so the screen stays blocked until onResponse or onFailure
     * dismisses it.
     */
    ProgressDialog progressDialog;

    static String TAG = "Feedback List";

    /**
     * Request code passed to startActivityForResult; onActivityResult uses it to pick out results
     * that come back from FeedbackForm.
     */
    int REQUEST_FEEDBACK_CUSTOM=15125;

    String ReferenceID;

    /**
     * This value and ReferenceID are the credentials sent with the list request. They start from
     * the user table and can be overwritten by extras returned from the form.
     */
    String TokenID="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feed_back, container, false);

        feedbackObjectArrayList= new ArrayList<FeedbackObject>();
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view_role);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);

        mAPIService = ApiUtils.getAPIService();


        String USER_Token = "";
        String Erikshaw_Id="";
        // Every row is read and each pass overwrites both values, so the last row wins. A null or
        // empty cursor leaves both as empty strings, and those are then sent as is.
        Cursor cursor = getActivity().getContentResolver().query(User_TableData.CONTENT_URI_USER_INFO, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    USER_Token = cursor.getString(cursor.getColumnIndex("USER_DeviceToken"));
                    Erikshaw_Id=cursor.getString(cursor.getColumnIndex("USER_Erikshaw_Id"));
                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed whether or not it had rows, so it is not held past view creation.
        if (cursor != null) {
            cursor.close();
        }
        TokenID = USER_Token;
        ReferenceID=Erikshaw_Id;

        addFeedback=(Button)root.findViewById(R.id.addFeedback);
        addFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent feedbackIntent = new Intent(getActivity(),FeedbackForm.class);
                // Started from the fragment, not the activity, so the result is delivered to this
                // fragment's onActivityResult with the same request code.
                startActivityForResult(feedbackIntent, REQUEST_FEEDBACK_CUSTOM);
            }
        });
        return root;
    }


    /**
     * Runs each time the fragment comes to the foreground, including the return from FeedbackForm,
     * so the list is reloaded on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ///////////////////////LIST API /////////////////

        progressDialog.show();
        getFeedbackList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        Log.d("FeedbackFragment ","");
        // A refresh happens only for this request code with RESULT_OK and non-null data.
        // getStringExtra returns null for a missing extra, and that null then replaces the stored
        // token or reference id.
        if( requestCode == REQUEST_FEEDBACK_CUSTOM){
            if (resultCode==Activity.RESULT_OK){
                if(data!=null){
                    TokenID = data.getStringExtra("TokenID");
                    ReferenceID = data.getStringExtra("ReferenceID");
                    progressDialog.show();
                    getFeedbackList();
                }
            }
        }
    }


    public void getFeedbackList(){
        // The user type goes to the API as the string "2", built by concatenating it onto an empty
        // string.
        final int USER_TYPE_DRIVER=2;
        mAPIService.getFeedbackList(""+USER_TYPE_DRIVER,TokenID,ReferenceID).
                enqueue(new Callback<FeedbackListResponse>() {
                    @Override
                    public void onResponse(Call<FeedbackListResponse> call, Response<FeedbackListResponse> response) {
                        // The response can arrive after the fragment has been detached. Without
                        // this guard, getActivity() would be null when the adapter and toasts are
                        // built.
                        if (!isAdded()) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // isSuccessful only covers HTTP 2xx. The body's status string must then
                        // equal "1", ignoring case, for the result to be treated as a list.
                        if (response.isSuccessful()) {
                            if (response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")){
                                // Each server item is copied into a new FeedbackObject, mapping
                                // title, type, message and reply. An empty data list gives an
                                // empty adapter.
                                feedbackObjectArrayList=new ArrayList<FeedbackObject>();
                                for(int i=0;i<response.body().getData().size();i++){
                                    FeedbackObject mFeedbackObject=new FeedbackObject();
                                    mFeedbackObject.setTxtFeedbackTitle(response.body().getData().get(i).getTitle());
                                    mFeedbackObject.setTxtFeedbackType(response.body().getData().get(i).getType());
                                    mFeedbackObject.setTxtFeedbackDescription(response.body().getData().get(i).getMessage());
                                    mFeedbackObject.setTxtAdminFeedbackReply(response.body().getData().get(i).getReply());

                                    feedbackObjectArrayList.add(mFeedbackObject);
                                }

                                // The adapter and layout manager are rebuilt from scratch on every
                                // load, not updated in place.
                                recyclerView.removeAllViews();
                                mFeedbackAdapter=new FeedbackAdapter(getActivity(),feedbackObjectArrayList);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mFeedbackAdapter);



                            } else {
                                // Any other status, including a null one, shows the server's
                                // message as a toast.
                                String strMessage = response.body().getMessage();
                                Toast.makeText(getActivity(),strMessage ,Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Non-2xx HTTP responses only get a generic toast.
                            Toast.makeText(getActivity(),"Request Failed." ,Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<FeedbackListResponse> call, Throwable t) {
                        Log.d(TAG, "Unable to submit post to API.");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

}
