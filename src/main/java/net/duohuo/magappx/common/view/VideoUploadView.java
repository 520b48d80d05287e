/*
 * Shows a video file's thumbnail and uploads the file through FileUploader, keeping the answer as
 * pic. checkUploadVideoOk tells whether the current video, if any, has uploaded.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.service.file.FileUploader;

/** Shows a video's thumbnail and uploads the video. */
public class VideoUploadView extends ImageView {
    File video;
    RichContent.Pic pic;

    public VideoUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayVideo(final File file) {
        video = file;
        // Cleared so that the check fails until this video's own answer arrives.
        pic = null;
        setImageBitmap(ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
        Ioc.get(FileUploader.class).upload(getContext(), file, uploaded -> {
            // Compares by identity, so an answer for a video that has since been replaced is
            // dropped.
            if (video == file) {
                pic = uploaded;
            }
        });
    }

    /** False while the video uploads, or when its upload failed. */
    public boolean checkUploadVideoOk() {
        // With no video at all, there is nothing to wait for.
        return video == null || pic != null;
    }

    public RichContent.Pic getPic() {
        return pic;
    }
}
