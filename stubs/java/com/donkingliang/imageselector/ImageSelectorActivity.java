// Stand-in for donkingliang's ImageSelector 2.2.x picker screen (not served): the pictures (JPEG, PNG) in the
// phone's DCIM and Pictures folders, newest first; a tap picks one. With crop set, the picture is cut to the
// crop ratio (height over width) about its centre and written as a JPEG; the path goes back in a list in
// extra ImageSelector.SELECT_RESULT.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ImageSelectorActivity extends Activity {
    public final List<File> pictures = new ArrayList<>();
    public ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            // Only files directly inside each folder are listed, not those in subfolders, whereas
            // the library lists images found through the MediaStore.
            File[] files = Environment.getExternalStoragePublicDirectory(folder).listFiles(
                    file -> file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png)"));
            if (files != null) {
                pictures.addAll(java.util.Arrays.asList(files));
            }
        }
        pictures.sort(Comparator.comparingLong(File::lastModified).reversed());
        List<String> names = new ArrayList<>();
        for (File picture : pictures) {
            names.add(picture.getName());
        }
        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> pick(pictures.get(position)));
        setContentView(list);
    }

    public void pick(File picture) {
        String path = picture.getPath();
        if (getIntent().getBooleanExtra("crop", false)) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return;
            }
            float ratio = getIntent().getFloatExtra("cropRatio", 1f);
            int width = bitmap.getWidth(), height = Math.round(width * ratio);
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = Math.round(height / ratio);
            }
            // The crop is always centred with no user step, unlike the library, which opens a crop
            // screen where the picture can be moved and scaled.
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                return;
            }
            path = file.getPath();
        }
        ArrayList<String> selected = new ArrayList<>();
        selected.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, selected));
        finish();
    }
}
