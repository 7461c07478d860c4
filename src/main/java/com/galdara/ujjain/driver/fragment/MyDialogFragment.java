/*
 * Dialog with close and submit controls plus four passenger icons that work as a count selector.
 * Tapping icon n marks icons 1 through n active and the rest inactive. Both close and submit only
 * dismiss the dialog. newInstance puts a string into the arguments under "img_url". onResume
 * stretches the dialog window to full width before the base class resumes.
 */
package com.galdara.ujjain.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdara.ujjain.driver.R;

public class MyDialogFragment extends DialogFragment {


    private ImageView imgClose;
    private ImageView imgPassenger1;
    private ImageView imgPassenger2;
    private ImageView imgPassenger3;
    private ImageView imgPassenger4;
    private TextView txtSubmit;



    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment by
     * reflection after a configuration change or process restore.
     */
    public MyDialogFragment() {
    }
    /**
     * Values go through setArguments rather than fields, so they survive re-creation through the
     * constructor above.
     */
    public static MyDialogFragment newInstance(String imgUrl) {
        MyDialogFragment frag = new MyDialogFragment();
        Bundle args = new Bundle();
        args.putString("img_url", imgUrl);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_image,container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imgClose = (ImageView) view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MyDialogFragment.this.dismiss();

                                        }
                                    });

        // Submit has the same effect as close here: it dismisses without recording the selected
        // icons.
        txtSubmit = (TextView) view.findViewById(R.id.txtSubmit);
        txtSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MyDialogFragment.this.dismiss();

                                        }
                                    });

        // The four icons form a fill-up selector. Each handler sets all four backgrounds, so the
        // state depends only on the last icon tapped, never on earlier taps.
        imgPassenger1 = (ImageView) view.findViewById(R.id.imgPassenger1);
        imgPassenger2 = (ImageView) view.findViewById(R.id.imgPassenger2);
        imgPassenger3 = (ImageView) view.findViewById(R.id.imgPassenger3);
        imgPassenger4 = (ImageView) view.findViewById(R.id.imgPassenger4);
        // Tapping the first icon selects a count of one: only icon 1 is active.
        imgPassenger1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgPassenger1.setBackgroundResource(R.drawable.pass_activte);
                imgPassenger2.setBackgroundResource(R.drawable.pass_unactivte);
                imgPassenger3.setBackgroundResource(R.drawable.pass_unactivte);
                imgPassenger4.setBackgroundResource(R.drawable.pass_unactivte);
            }
        });

        // Two selected: icons 1 and 2 active.
        imgPassenger2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgPassenger1.setBackgroundResource(R.drawable.pass_activte);
                imgPassenger2.setBackgroundResource(R.drawable.pass_activte);
                imgPassenger3.setBackgroundResource(R.drawable.pass_unactivte);
                imgPassenger4.setBackgroundResource(R.drawable.pass_unactivte);
            }
        });

        // Three selected: icons 1 to 3 active.
        imgPassenger3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgPassenger1.setBackgroundResource(R.drawable.pass_activte);
                imgPassenger2.setBackgroundResource(R.drawable.pass_activte);
                imgPassenger3.setBackgroundResource(R.drawable.pass_activte);
                imgPassenger4.setBackgroundResource(R.drawable.pass_unactivte);
            }
        });

        // Four selected: every icon active.
        imgPassenger4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgPassenger1.setBackgroundResource(R.drawable.pass_activte);
                imgPassenger2.setBackgroundResource(R.drawable.pass_activte);
                imgPassenger3.setBackgroundResource(R.drawable.pass_activte);
                imgPassenger4.setBackgroundResource(R.drawable.pass_activte);
            }
        });

        // Show the soft keyboard when the dialog opens
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onResume() {
        // The attributes are read from the live dialog window and written back with setAttributes.
        // Re-applying them on each resume keeps the full-width, content-height size after the
        // window is recreated.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        // Optional: Increase the width of your dialog
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // Optional: Increase the height of your dialog
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }



}
