/*
 * Shows the device's pictures that ImageFileLoader loads in a three-column grid. In folder mode it
 * shows the folder list first, and each folder's pictures once one is opened. Taps change a
 * working selection: one picture in single mode, or a toggled set capped at maxSize in multiple
 * mode. Done returns that selection with RESULT_OK. Back leaves an open folder first, and
 * otherwise cancels.
 */
package com.galdara.ujjain.driver.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galdara.ujjain.driver.R;
import com.galdara.ujjain.driver.imagepicker.adapter.ImagePickerAdapter;
import com.galdara.ujjain.driver.imagepicker.helper.ImageFileLoader;
import com.galdara.ujjain.driver.imagepicker.listener.OnBackAction;
import com.galdara.ujjain.driver.imagepicker.listener.OnFolderClickListener;
import com.galdara.ujjain.driver.imagepicker.listener.OnImageClickListener;
import com.galdara.ujjain.driver.imagepicker.listener.OnImageLoaderListener;
import com.galdara.ujjain.driver.imagepicker.listener.OnImageSelectionListener;
import com.galdara.ujjain.driver.imagepicker.model.Config;
import com.galdara.ujjain.driver.imagepicker.model.Folder;
import com.galdara.ujjain.driver.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's gallery: the device's folders (in folder mode), then the pictures of the one
 * opened. A tap selects one picture, or in multiple mode adds it up to maxSize; Done returns the
 * selection under Config.EXTRA_IMAGES.
 */
public class ImagePickerActivity extends Activity implements ImagePickerView, OnImageLoaderListener,
        OnFolderClickListener, OnImageClickListener, OnImageSelectionListener, OnBackAction {

    private Config config;
    /**
     * The working selection, which starts as a copy of the builder's preselection and is returned
     * by Done.
     */
    private final ArrayList<Image> selectedImages = new ArrayList<>();
    private List<Folder> folders;
    /**
     * Null while the folder list is shown, and set to the open list of pictures otherwise.
     * onBackPressed and onImageClick rely on this.
     */
    private List<Image> shownImages;
    private ImagePickerAdapter adapter;
    private ProgressBar progressBar;
    private TextView txtTitle, txtDone, txtEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        config = getIntent().getParcelableExtra(Config.EXTRA_CONFIG);
        selectedImages.addAll(config.selectedImages);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDone = (TextView) findViewById(R.id.txtDone);
        txtEmpty = (TextView) findViewById(R.id.txtEmpty);
        TextView txtBack = (TextView) findViewById(R.id.txtBack);

        // Color.parseColor throws IllegalArgumentException on a malformed string, so a bad colour
        // from the builder stops onCreate.
        getWindow().setStatusBarColor(Color.parseColor(config.statusBarColor));
        findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(config.toolbarColor));
        findViewById(R.id.root).setBackgroundColor(Color.parseColor(config.backgroundColor));
        txtTitle.setTextColor(Color.parseColor(config.toolbarTextColor));
        txtDone.setTextColor(Color.parseColor(config.toolbarTextColor));
        txtBack.setTextColor(Color.parseColor(config.toolbarIconColor));
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(config.progressBarColor), PorterDuff.Mode.SRC_IN);
        txtDone.setText(config.doneTitle);

        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPickImages(selectedImages);
            }
        });
        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adapter = new ImagePickerAdapter(this, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        // Shows Done straight away when the builder passed preselected pictures.
        onSelectionUpdate(selectedImages);

        showLoading(true);
        // The results arrive on the main thread, in onImageLoaded or onFailed.
        new ImageFileLoader(this).loadDeviceImages(this);
    }

    @Override
    public void onImageLoaded(List<Image> images, List<Folder> folders) {
        showLoading(false);
        if (images.isEmpty()) {
            // The folders field stays unset here, so the grid is never filled and only the empty
            // message shows.
            showEmpty();
        } else {
            showFetchCompleted(images, folders);
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        showLoading(false);
        showError(throwable);
    }

    @Override
    public void showLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFetchCompleted(List<Image> images, List<Folder> folders) {
        // The folders are kept so that back can return to the folder list later.
        this.folders = folders;
        if (config.folderMode) {
            onBackToFolder();
        } else {
            // Without folder mode every picture is shown, newest first. Because shownImages is
            // then set, back cancels instead of showing folders.
            showImages(config.imageTitle, images);
        }
    }

    private void showImages(String title, List<Image> images) {
        shownImages = images;
        txtTitle.setText(title);
        adapter.showImages(images, selectedImages);
    }

    @Override
    public void showError(Throwable throwable) {
        Toast.makeText(this, "Unable to load images: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEmpty() {
        txtEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCapturedImage() {
        // Reloads the whole device list, for example so that a newly captured picture appears.
        new ImageFileLoader(this).loadDeviceImages(this);
    }

    @Override
    public void onFolderClick(Folder folder) {
        showImages(folder.getFolderName(), folder.getImages());
    }

    @Override
    public boolean onImageClick(View view, int position, boolean isSelected) {
        // The position indexes shownImages, so the adapter must show that same list in the same
        // order.
        Image image = shownImages.get(position);
        if (!config.multipleMode) {
            // Single mode replaces the selection, so tapping the chosen picture again keeps it
            // chosen.
            selectedImages.clear();
            selectedImages.add(image);
        } else if (isSelected) {
            // The loop walks backwards so that remove(i) does not shift entries not yet checked.
            // Entries are matched by path, so every copy of the same file is removed.
            for (int i = selectedImages.size() - 1; i >= 0; i--) {
                if (selectedImages.get(i).getPath().equals(image.getPath())) {
                    selectedImages.remove(i);
                }
            }
        } else if (selectedImages.size() < config.maxSize) {
            selectedImages.add(image);
        } else {
            Toast.makeText(this, "You can select up to " + config.maxSize + " images", Toast.LENGTH_SHORT).show();
            // Returns false, leaving the selection and the grid unchanged.
            return false;
        }
        // Redraws the whole grid so that selection marks follow the new selection.
        adapter.notifyDataSetChanged();
        onSelectionUpdate(selectedImages);
        return true;
    }

    @Override
    public void onSelectionUpdate(List<Image> images) {
        // Done is hidden while nothing is chosen, so the button never returns an empty list.
        txtDone.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // In folder mode with a folder open, back returns to the folder list. In every other case
        // it cancels the picker.
        if (config.folderMode && shownImages != null) {
            onBackToFolder();
        } else {
            onFinishImagePicker();
        }
    }

    @Override
    public void onBackToFolder() {
        // Setting this to null marks the folder list as shown, so the next back cancels.
        shownImages = null;
        txtTitle.setText(config.folderTitle);
        adapter.showFolders(folders);
    }

    @Override
    public void onFinishImagePicker() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void finishPickImages(List<Image> images) {
        // Copies the list into a new ArrayList, as putParcelableArrayListExtra requires.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Config.EXTRA_IMAGES, new ArrayList<>(images)));
        finish();
    }
}
