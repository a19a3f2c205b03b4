/*
 * Stand-in for the picker screen of donkingliang's ImageSelector library (not served): lists the
 * image files in the device's Pictures folder; a tap returns that file's path as the one-item
 * string list "select_result".
 */
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.garronex.voice.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Builds the picker list from findImages once in onCreate and keeps that File list, so a tap at a
 * position returns that file's absolute path with RESULT_OK under ImageSelector.SELECT_RESULT and
 * closes the screen; leaving without a tap sets no result.
 */
public class ImageSelectorActivity extends Activity {

    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);

        final List<File> images = findImages();
        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }

        ListView listView = findViewById(R.id.image_list);
        listView.setEmptyView(findViewById(R.id.image_empty));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> result = new ArrayList<>();
            result.add(images.get(position).getAbsolutePath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, result));
            finish();
        });
    }

    /** The image files directly in the Pictures folder, by name. */
    private List<File> findImages() {
        List<File> images = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files == null) return images;
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (file.isFile() && IMAGE_EXTENSIONS.contains(extension)) {
                images.add(file);
            }
        }
        return images;
    }
}
