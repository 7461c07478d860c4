/*
 * Reads the installed version name from the package manager, asks the server for the live version,
 * and compares the two with compareVersions to decide whether an update is available. The request
 * starts in onCreateView. Its callback writes into the views found there, but only while the
 * fragment is still attached.
 */
package com.galdara.ujjain.driver.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galdara.ujjain.driver.R;
import com.galdara.ujjain.driver.retrofilt_api.APIService;
import com.galdara.ujjain.driver.retrofilt_api.ApiUtils;
import com.galdara.ujjain.driver.retrofilt_api.GetAppVersionResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the installed version beside the live one that the server holds for this app, and
 * whether an update is available.
 */
public class AppVersion extends Fragment {

    TextView txtInstalledVersion, txtLiveVersion, txtUpdateStatus;
    /**
     * Stays "" if the package lookup fails.
     */
    String installedVersion = "";
    String TAG = "AppVersion";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewFragment = inflater.inflate(R.layout.fragment_app_version, container, false);
        txtInstalledVersion = (TextView) viewFragment.findViewById(R.id.txtInstalledVersion);
        txtLiveVersion = (TextView) viewFragment.findViewById(R.id.txtLiveVersion);
        txtUpdateStatus = (TextView) viewFragment.findViewById(R.id.txtUpdateStatus);

        try {
            installedVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        txtInstalledVersion.setText("Installed Version: " + installedVersion);

        // "2" is the app type this app sends everywhere else.
        APIService mAPIService = ApiUtils.getAPIService();
        mAPIService.getDeviceLiveVersion("2").enqueue(new Callback<GetAppVersionResponse>() {
            @Override
            public void onResponse(Call<GetAppVersionResponse> call, Response<GetAppVersionResponse> response) {
                // The callback can arrive after the fragment has left its activity; getActivity
                // would then be null, so nothing is shown.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    // Status is compared as the string "1". Any other status, or missing data,
                    // shows the server message instead.
                    if ("1".equals(response.body().getStatus()) && response.body().getData() != null) {
                        String liveVersion = response.body().getData().getLiveVersion();
                        txtLiveVersion.setText("Live Version: " + liveVersion);
                        // Only a live version strictly above the installed one reports an update;
                        // equal or lower counts as latest.
                        txtUpdateStatus.setText(compareVersions(liveVersion, installedVersion) > 0
                                ? "An update is available" : "You have the latest version");
                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Request Failed.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetAppVersionResponse> call, Throwable t) {
                Log.e(TAG, "Unable to submit post to API.");
                if (isAdded()) {
                    Toast.makeText(getActivity(), "Request Failed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return viewFragment;
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10" is above "1.9".
     */
    static int compareVersions(String first, String second) {
        // The dot is escaped because split takes a regular expression.
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        // A missing part in the shorter version counts as 0. For example, "2.0.1" against "2.0"
        // compares 2=2, then 0=0, then 1>0, and returns 1; "1.2" against "1.2.0" returns 0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                // Returns only -1, 0 or 1, decided by the first part that differs.
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
