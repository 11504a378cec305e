/*
 * Sends app log lines to a remote log service through a single lazily created producer client.
 * Building the singleton starts an asynchronous request for public configuration. When a
 * successful response arrives, the credentials, project and logstore are taken from its key/value
 * list and initProducer builds the client. Until then, or if the request or parsing fails, client
 * stays null and sendLog silently drops every line. Each call to sendLog wraps one string in a log
 * record under the content key "log".
 */
package com.dd373.game;

import android.os.Build;
import android.util.Log;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.dd373.game.utils.RxDeviceTool;
import com.netease.nim.uikit.httpapi.GetPubConfigApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.utils.SharedPreferencesHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AliYunLogManager {
    private String endpoint = "https://cn-hangzhou.log.aliyuncs.com"; //阿里云的logStore项目中的外网访问地址

    private String project;   //日志服务的project

    private String logstore;  //日志服务的logstore

    private String accessKeyId; //阿里云的密钥

    private String accessKeySecret; //阿里云的密钥

    /**
     * The token is kept as an empty string, not null, because it is passed straight into
     * LogProducerConfig alongside the key pair.
     */
    private String accessKeyToken = ""; //token

    /**
     * Stays null until the configuration response has been parsed and initProducer succeeds;
     * sendLog checks it before every add.
     */
    private LogProducerClient client; //阿里云日志producer客户端

    /**
     * volatile makes the double-checked locking in getAliYunLogManagers see a fully constructed
     * instance on other threads.
     */
    private static volatile AliYunLogManager instance;

    private AliYunLogManager() {
        //从服务器获取日志服务配置后初始化producer
        GetPubConfigApi pubConfigApi = new GetPubConfigApi();
        // The request runs on the IO scheduler and onNext is delivered on the main thread, so
        // initProducer and the field writes happen on the main thread.
        pubConfigApi.getObservable(HttpManager.getBaseRetrofit(pubConfigApi))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, which leaves client null, so logging stays disabled for
                    // the rest of the process because the singleton never refetches.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Both StatusCode and StatusData.ResultCode must equal the string "0";
                            // any other value skips initialisation without logging anything.
                            if ("0".equals(jsonObject.getString("StatusCode"))) {
                                JSONObject statusData = jsonObject.getJSONObject("StatusData");
                                if ("0".equals(statusData.getString("ResultCode"))) {
                                    // If ResultData is absent, optJSONArray returns null and the
                                    // length() call throws, which the catch below reduces to a
                                    // single log line.
                                    JSONArray jsonArray = statusData.optJSONArray("ResultData");
                                    Map<String, String> map = new HashMap<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each element is re-parsed from its string form, and
                                        // entries lacking ApollKey or ApollValue map to empty
                                        // strings. For a duplicate key the later entry overwrites
                                        // the earlier one.
                                        JSONObject object = new JSONObject(jsonArray.get(i).toString());
                                        String key = object.optString("ApollKey");
                                        String value = object.optString("ApollValue");
                                        map.put(key, value);
                                    }
                                    // Keys missing from the response leave these fields null
                                    // before initProducer runs.
                                    accessKeyId = map.get("applogAccessKeyID");
                                    accessKeySecret = map.get("applogAccessKeySecret");
                                    project = map.get("applogproject");
                                    logstore = map.get("applogandroidlogstore");
                                    initProducer();
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure, including a missing StatusData object, lands here
                            // and leaves client null.
                            Log.e("sss", "call:有异常了 ");
                        }
                    }
                });


    }

    /**
     * Only the first call creates the instance and triggers the configuration request; later calls
     * return the same object whether or not the client is ready yet.
     */
    public static AliYunLogManager getAliYunLogManagers() {
        if (instance == null) {
            synchronized (AliYunLogManager.class) {
                if (instance == null) {
                    instance = new AliYunLogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化日志发送客户端的 producer
     */
    private void initProducer() {
        try {
            // Depends on App.getInstance() being set, so it must not run before App.onCreate.
            LogProducerConfig config = new LogProducerConfig(App.getInstance(), endpoint, project, logstore, accessKeyId, accessKeySecret, accessKeyToken);

            config.setTopic("test_topic");

            config.addTag("platform", RxDeviceTool.getAppPackageName()); //app名称

            config.addTag("enviroment", "dev"); //环境

            config.addTag("phone_modle", RxDeviceTool.getBuildBrandModel()); //手机机型

            config.addTag("os_version", Build.VERSION.RELEASE); //安卓系统版本号

            config.addTag("network_environment", RxDeviceTool.getNetworkState(App.getInstance())); //网络环境

            config.addTag("app_version", RxDeviceTool.getAppVersionName(App.getInstance())); //app版本号

            // userId and idCode are read once, when the client is built, so a later login or
            // logout does not change the tags on logs sent afterwards.
            config.addTag("userid", SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("userId", "").toString()); //用户userId

            config.addTag("idcode", SharedPreferencesHelper.getIntance(App.getInstance()).getSharedPreference("idCode", "").toString()); //用户idcode

            /*
             *内存里的日志缓冲区最大多少byte
             */
            config.setPacketLogBytes(1024 * 1024);

            /*
             *内存里的日志缓冲区最大多少条
             */
            config.setPacketLogCount(1024);

            /*
             *日志包的超时时间
             */
            config.setPacketTimeout(3000);

            /*
             *内存里的日志缓存上限
             */
            config.setMaxBufferLimit(64 * 1024 * 1024);

            /*
             *并发网络线程数
             */
            config.setSendThreadCount(1);

            /*
             *连接超时，成功建立连接之前的超时
             */
            config.setConnectTimeoutSec(10);

            /*
             *发送超时，发送请求数据的超时
             */
            config.setSendTimeoutSec(10);

            /*
             *释放内存 (destroy Producer的时候)，等待多久之后强制释放，防止无限等待
             */
            config.setDestroyFlusherWaitSec(2);

            /*
             *释放内存 (destroy Producer的时候)，等待多久之后强制释放，防止无限等待
             */
            config.setDestroySenderWaitSec(2);

            /*
             * 压缩方式
             */
            config.setCompressType(0);

            /*
             * 时间更新间隔（越短时间戳越准）
             */
            config.setNtpTimeOffset(3);

            /*
             * 日志最大延迟时间（秒）
             */
            config.setMaxLogDelayTime(604800);

            /*
             * 丢弃延迟太久的日志
             */
            config.setDropDelayLog(0);

            /*
             * 丢弃返回未授权的日志
             */
            config.setDropUnauthorizedLog(0);

            //设置此值为1指定日志保存到文件中，否则保存到内存
            config.setPersistent(1);

            //文件缓存的位置
            config.setPersistentFilePath(App.getInstance().getFilesDir() + String.format("%slog_data.dat", File.separator));

            //强制每次添加日志 都写文件（flush）
            config.setPersistentForceFlush(0);

            //文件缓存时最多多少个文件
            config.setPersistentMaxFileCount(10);

            //文件缓存时单个文件最大大小
            config.setPersistentMaxFileSize(1024 * 1024);

            //文件缓存时文件内缓存最多多少条log
            config.setPersistentMaxLogCount(65536);

            //日志回调
            LogProducerCallback callback = new LogProducerCallback() {
                // Send results are never inspected. With persistence set to 1 above, unsent
                // records are buffered under getFilesDir() in up to 10 files of 1 MiB (1048576
                // bytes) each.
                @Override
                public void onCall(int resultErrorCodeCategory, String logInfo, String logAliyunCode, int errorCode, int bonusValue) {
                }
            };

            // Assigning client is the point after which sendLog starts delivering records.
            client = new LogProducerClient(config, callback);

        } catch (LogProducerException e) {
            // On a config failure the exception is only printed, and client keeps its previous
            // value, which is null on first initialisation.
            e.printStackTrace();
        }
    }

    /**
     * 向logstore中添加一条日志
     */
    public void sendLog(String key) {
        // The record is built even when client is null, in which case it is discarded.
        com.aliyun.sls.android.producer.Log log = addOneLog(key);
        if (client != null) {
            client.addLog(log, 0);
        }
    }

    /**
     * 生成一条日志
     */
    private com.aliyun.sls.android.producer.Log addOneLog(String key) {
        com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
        // Each record carries exactly one content field named "log" holding the caller's string
        // unchanged.
        log.putContent("log", key);
        return log;
    }
}
