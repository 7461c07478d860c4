/*
 * Binds each FeedbackObject in the list to a row_feedback row, filling four text fields. The
 * adapter keeps a reference to the caller's list rather than its own copy. Later changes to that
 * list show only after the caller notifies the adapter.
 */
package com.galdara.ujjain.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdara.ujjain.driver.R;
import com.galdara.ujjain.driver.model.FeedbackObject;

import java.util.ArrayList;

/**
 * One row per feedback entry: its title, type, description and the admin's reply.
 */
public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    private final Context context;
    /**
     * The same list object the caller passed in; the item count and each bind read it directly.
     */
    private final ArrayList<FeedbackObject> feedbackObjectArrayList;

    public FeedbackAdapter(Context context, ArrayList<FeedbackObject> feedbackObjectArrayList) {
        this.context = context;
        this.feedbackObjectArrayList = feedbackObjectArrayList;
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_feedback, parent, false);
        return new FeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedbackViewHolder holder, int position) {
        // All four fields are set on every bind, so a recycled row never keeps text from an
        // earlier item.
        FeedbackObject feedbackObject = feedbackObjectArrayList.get(position);
        holder.txtFeedbackTitle.setText(feedbackObject.getTxtFeedbackTitle());
        holder.txtFeedbackType.setText(feedbackObject.getTxtFeedbackType());
        holder.txtFeedbackDescription.setText(feedbackObject.getTxtFeedbackDescription());
        holder.txtAdminFeedbackReply.setText(feedbackObject.getTxtAdminFeedbackReply());
    }

    @Override
    public int getItemCount() {
        return feedbackObjectArrayList.size();
    }

    /**
     * Finds the four TextViews once per inflated row, so binding does no view lookups.
     */
    static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        TextView txtFeedbackTitle, txtFeedbackType, txtFeedbackDescription, txtAdminFeedbackReply;

        FeedbackViewHolder(View itemView) {
            super(itemView);
            txtFeedbackTitle = (TextView) itemView.findViewById(R.id.txtFeedbackTitle);
            txtFeedbackType = (TextView) itemView.findViewById(R.id.txtFeedbackType);
            txtFeedbackDescription = (TextView) itemView.findViewById(R.id.txtFeedbackDescription);
            txtAdminFeedbackReply = (TextView) itemView.findViewById(R.id.txtAdminFeedbackReply);
        }
    }
}
