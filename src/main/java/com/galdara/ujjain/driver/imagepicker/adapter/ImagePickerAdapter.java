/*
 * Runs in two modes that share one row layout: folders, set by showFolders, and the images of one
 * folder, set by showImages. Each mode call nulls the other list and redraws. onBindViewHolder and
 * getItemCount then choose the mode by which list is non-null. Clicks go to the folder listener or
 * the image listener given in the constructor. Selection lives in the list passed to showImages;
 * the adapter only reads it to highlight rows.
 */
package com.galdara.ujjain.driver.imagepicker.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdara.ujjain.driver.R;
import com.galdara.ujjain.driver.imagepicker.listener.OnFolderClickListener;
import com.galdara.ujjain.driver.imagepicker.listener.OnImageClickListener;
import com.galdara.ujjain.driver.imagepicker.model.Folder;
import com.galdara.ujjain.driver.imagepicker.model.Image;

import java.util.List;

/**
 * Shows either the folders (name, count and first picture) or the pictures of one folder, the
 * selected ones highlighted.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ItemHolder> {

    private final OnFolderClickListener folderClickListener;
    private final OnImageClickListener imageClickListener;
    private final RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.imagepicker_image_placeholder)
            .error(R.drawable.imagepicker_image_placeholder);
    private List<Folder> folders;
    private List<Image> images;
    /**
     * Set only by showImages and left as is by showFolders. It must be non-null whenever image
     * mode binds, because isSelected iterates over it.
     */
    private List<Image> selectedImages;

    public ImagePickerAdapter(OnFolderClickListener folderClickListener, OnImageClickListener imageClickListener) {
        this.folderClickListener = folderClickListener;
        this.imageClickListener = imageClickListener;
    }

    public void showFolders(List<Folder> folders) {
        this.folders = folders;
        this.images = null;
        notifyDataSetChanged();
    }

    public void showImages(List<Image> images, List<Image> selectedImages) {
        this.folders = null;
        this.images = images;
        this.selectedImages = selectedImages;
        notifyDataSetChanged();
    }

    /**
     * Matches by path, not by object identity, so a different Image object with the same path
     * counts as selected. It scans the whole list for each bound row.
     */
    private boolean isSelected(Image image) {
        for (Image selected : selectedImages) {
            if (selected.getPath().equals(image.getPath())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.imagepicker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        if (folders != null) {
            final Folder folder = folders.get(position);
            // Shows the folder name with its image count, e.g. "Camera (12)".
            holder.txtItemName.setText(folder.getFolderName() + " (" + folder.getImages().size() + ")");
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            // The folder's thumbnail is its first image.
            Glide.with(holder.imgItem).load(folder.getImages().get(0).getPath()).apply(options).into(holder.imgItem);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    folderClickListener.onFolderClick(folder);
                }
            });
        } else {
            final Image image = images.get(position);
            final boolean selected = isSelected(image);
            holder.txtItemName.setText(image.getName());
            // Selected rows get a green background. Other rows are reset to transparent because
            // holders are reused across positions.
            holder.itemView.setBackgroundColor(selected ? Color.parseColor("#4CAF50") : Color.TRANSPARENT);
            Glide.with(holder.imgItem).load(image.getPath()).apply(options).into(holder.imgItem);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the holder's current adapter position, which stays correct after items
                    // shift. The selected flag is the one computed when the row was bound.
                    imageClickListener.onImageClick(v, holder.getAdapterPosition(), selected);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Folder mode wins when both lists are set; before any mode call the count is 0.
        return folders != null ? folders.size() : images != null ? images.size() : 0;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView imgItem;
        final TextView txtItemName;

        ItemHolder(View itemView) {
            super(itemView);
            imgItem = (ImageView) itemView.findViewById(R.id.imgItem);
            txtItemName = (TextView) itemView.findViewById(R.id.txtItemName);
        }
    }
}
