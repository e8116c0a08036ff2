package com.valvitia.coffee.wheelyscoffeephone.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.valvitia.coffee.wheelyscoffeephone.constants.AppKeys;
import com.valvitia.coffee.wheelyscoffeephone.domain.UpdateBean;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;

import zlc.season.rxdownload.RxDownload;

/**
 * Downloads the new app version (extra service.intent.download_url) into the app's external
 * download folder under the name in service.intent.save_name. The file is written beside it as
 * name.tmp and renamed when whole. When the download ends, well or not, it sets down_completed
 * back to true, so later launches check the version again, and posts an UpdateBean, on which
 * HomePageActivity installs the file.
 */
public class DownLoadApkService extends IntentService {

    public DownLoadApkService() {
        super("DownLoadApkService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String downloadUrl = intent.getStringExtra(AppKeys.INTENT_DOWNLOAD_URL);
        String saveName = intent.getStringExtra(AppKeys.INTENT_SAVE_NAME);
        String savePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        // files[0] is the finished file, files[1] the temporary one.
        File[] files = RxDownload.getInstance().context(this).getRealFiles(saveName, savePath);
        boolean completed = download(downloadUrl, files[1]) && files[1].renameTo(files[0]);

        PreferenceHelper.getInstance(this);
        PreferenceHelper.putBoolean(AppKeys.DOWN_COMPLETED, true);
        EventBus.getDefault().post(new UpdateBean(completed, saveName, savePath));
    }

    private boolean download(String url, File file) {
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            sink.writeAll(response.body().source());
            sink.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
