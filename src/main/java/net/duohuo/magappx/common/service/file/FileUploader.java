package net.duohuo.magappx.common.service.file;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.RichContent;

/** Uploads a file to the API server; hands back its aid and url, or null when it failed, on the main thread. */
public class FileUploader {
    public void upload(Context context, File file, final Task<RichContent.Pic> task) {
        // The endpoint is the api_url setting plus "upload"; the file goes as the multipart part
        // named file.
        Net.url(context.getString(R.string.api_url) + "upload").param("file", file).post(result -> {
            JSONObject data = result.getData();
            // data is read only on success, so a failed answer without data is never touched.
            task.onResult(result.success() ? new RichContent.Pic(data.getString("aid"), data.getString("url")) : null);
        });
    }
}
