// Stand-in for the multi-image-selector library's screen, which no registry here serves. Android's picker
// (ACTION_GET_CONTENT, image/*) chooses the pictures; each chosen picture is copied into the app's cache, and the
// screen answers as the library did: RESULT_OK with the local paths under "select_result" (in multi mode after the
// "default_list" it was given, no more than "max_select_count"; one in single mode) and the "tag" it was given.
// A cancel answers RESULT_CANCELED. "show_camera" is taken and not used: the picker offers what it offers.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_MULTI = 1;

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMulti());
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    private boolean isMulti() {
        return getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> picked = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                picked.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            picked.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<String>();
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (isMulti() && given != null) {
            paths.addAll(given);
        }
        int max = isMulti() ? getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9) : 1;
        try {
            for (Uri uri : picked) {
                if (paths.size() >= max) {
                    break;
                }
                paths.add(copyToCache(uri, paths.size()));
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_RESULT, paths);
        result.putExtra("tag", getIntent().getStringExtra("tag"));
        setResult(RESULT_OK, result);
        finish();
    }

    /** The picture behind the picker's Uri, as a file of the app's cache. */
    private String copyToCache(Uri uri, int index) throws IOException {
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index);
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no picture at " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
