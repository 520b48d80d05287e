/*
 * Holds picture thumbnails in front of a trailing add button. Tapping add opens the album picker
 * or, after setTypeCamera, the camera. Both are started on the host activity, which must pass its
 * onActivityResult here. Each returned picture gets a thumbnail and starts uploading through
 * FileUploader. The aids map, kept in display order, tells callers whether all uploads are done
 * and which aids to send.
 */
package net.duohuo.magappx.common.comp.picpick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.view.WordImageView;

/** The picture panel: the picked pictures and an add button; each added picture uploads at once. */
public class PicUploadLayout extends LinearLayout {
    /** each picture with its aid, null until it is uploaded; a picture whose upload fails is dropped */
    final LinkedHashMap<File, String> aids = new LinkedHashMap<>();
    /**
     * False opens the album (request 4097) and true opens the camera (4098); nothing resets it
     * once it is set.
     */
    boolean typeCamera;
    String picFilePath;

    public PicUploadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView addV = new WordImageView(context, null);
        addV.setImageResource(R.drawable.toolbar_icon_pics_n);
        addV.setContentDescription("添加");
        addV.setOnClickListener(v -> onAdd());
        addView(addV);
    }

    void onAdd() {
        if (!typeCamera) {
            UrlSchemeProxy.picPick(getContext()).goForResult(4097);
            return;
        }
        // A new file named by the current milliseconds in the app's external cache, where the
        // camera writes the photo.
        File file = new File(getContext().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        // Kept so that addPicFile can find the photo when the result comes back.
        setPicFilePath(file.getPath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        ((Activity) getContext()).startActivityForResult(intent, 4098);
    }

    public void setTypeCamera() {
        typeCamera = true;
    }

    public void setPicFilePath(String path) {
        picFilePath = path;
    }

    public void addPicFile() {
        add(new File(picFilePath));
    }

    /** 4097: the album's "result", a JSON array of paths; 4098: the photo taken into the file set before. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick adds nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 4097) {
            // Each path becomes its own picture, in the order of the array.
            for (String path : JSON.parseArray(data.getStringExtra("result"), String.class)) {
                add(new File(path));
            }
        } else if (requestCode == 4098) {
            addPicFile();
        }
    }

    void add(final File file) {
        ImageView picV = new ImageView(getContext());
        picV.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        // Inserted just before the last child, the add button, so the button stays at the end:
        // with only the button, the count is 1 and the picture goes to index 0.
        addView(picV, getChildCount() - 1);
        // A null aid marks the upload as pending, which keeps isUploadOk false until the answer
        // arrives.
        aids.put(file, null);
        // The answer arrives on the main thread, so the view can be changed here; a failure drops
        // the picture from both the map and the row.
        Ioc.get(FileUploader.class).upload(getContext(), file, pic -> {
            if (pic != null) {
                aids.put(file, pic.getAid());
            } else {
                aids.remove(file);
                removeView(picV);
                Ioc.get(IDialog.class).showToastShort(getContext(), "图片上传失败");
            }
        });
    }

    public List<File> getPics() {
        // Returns a copy, so callers cannot change the map.
        return new ArrayList<>(aids.keySet());
    }

    public boolean isUploadOk() {
        // Also true for an empty panel; any picture still uploading holds null.
        return !aids.containsValue(null);
    }

    public boolean checkUploadOk() {
        return isUploadOk();
    }

    public String getPicAids() {
        // Aids are joined in display order, e.g. aids 7 and 9 give "7,9"; check isUploadOk first,
        // since a pending picture has no aid yet.
        return TextUtils.join(",", aids.values());
    }

    public String getValues() {
        return getPicAids();
    }
}
