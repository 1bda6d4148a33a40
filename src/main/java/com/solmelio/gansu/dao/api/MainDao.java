/*
 * Groups channel, site, version, splash, download, integral, subscription and app-open calls on
 * the config inherited from BaseDao. Most methods send a params map by POST or GET to a relative
 * API path and map the reply onto a response class. Some instead fetch a caller-supplied or fixed
 * static JSON URL; there, success is set locally from a non-empty id, and version and splash
 * replies go through ResponseParser. download and downloadAll save remote files locally and skip
 * files already present, and getSiteInfo clears AppCache before loading the default site.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.base.BaseDao;
import com.solmelio.gansu.common.net.download.progress.listener.ProgressListener;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.RequestConfig;
import com.solmelio.gansu.common.net.http.request.HttpMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.common.util.Logger;
import com.solmelio.gansu.dao.cache.AppCache;
import com.solmelio.gansu.dao.parser.ResponseParser;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class MainDao extends BaseDao {


    public MainDao(Context context, RequestConfig config) {
        super(context, config);
    }

    /**
     * GETs the caller-supplied version URL with no parameters and leaves turning the raw reply
     * into a VersionUpdateResult to ResponseParser.
     */
    public VersionUpdateResult checkVersion(VersionUpdateParams params) {
        HttpRequest request = new HttpRequest(params.getJsonUrl(), config);
        return ResponseParser.parseVersionUpdate(request.execute("", HttpMethod.GET));
    }

    /**
     * 获取频道列表
     */
    public ChannelListResult getChannelList(ChannelListParams params) {
        ChannelListResult result;
        // An empty or null jsonPath selects the live API; otherwise the list is read by a
        // parameterless GET from the static JSON at jsonPath.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            String path = "configapi/api/config/channel/getChannelList";
            HttpRequest request = new HttpRequest(path, config);
            // The API branch POSTs the params map and keeps the success flag as parsed from the
            // reply.
            result = request.execute(ChannelListResult.class, HttpMethod.POST, params.getMap());
        } else {
            HttpRequest request = new HttpRequest(params.getJsonPath(),config);
            result = request.execute(ChannelListResult.class, HttpMethod.GET, null);
            // The static file's success rests only on a non-empty id, replacing whatever flag was
            // parsed.
            result.set_success(!TextUtils.isEmpty(result.getId()));
        }
        return result;
    }

    /**
     * 获取栏目配置
     */
    public AppConfigBean getAppConfig() {
        String path = "configapi/api/config/appTpl/getClienttplData";
        HttpRequest request = new HttpRequest(path, config);
        // Sends only default common parameters, since the method takes no arguments.
        return request.execute(AppConfigBean.class, HttpMethod.POST, new CommonParams().getMap());
    }

    /**
     * 获取SplashAD
     */
    public SplashADResult getSplashAd(RequestSplashADParam param) {
        HttpRequest request = new HttpRequest(param.getJsonUrl(),config);
        // Same pattern as checkVersion: a raw GET of the caller's URL, parsed by ResponseParser.
        return ResponseParser.parseSplashAd(request.execute("", HttpMethod.GET));
    }

    public boolean download(String filename, String url, ProgressListener callback) {
        // A null filename or url returns false at once, without any request.
        if (filename != null && url != null) {
            try {
                File f = new File(filename);
                // A file already on disk counts as done: the callback, if any, gets a finished
                // 100-of-100 report and no request is made.
                if (f.exists()) {
                    if (callback != null) {
                        callback.onProgress(100L, 100L, true);
                    }
                    return true;
                }
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                HttpRequest request = new HttpRequest(url, config);
                RequestParam fileParam = request.createParam("file", f);
                RequestParam callbackParam = request.createParam("callback", callback);
                // The target file and callback travel as named request params; a download result
                // of 0 means success, and any other value gives false.
                return request.download("", HttpMethod.DOWNLOAD, fileParam, callbackParam) == 0;
            } catch (Exception e) {
                // Any exception in the block, including one from the request, is logged and turned
                // into false.
                Logger.error("MainDao " + e.getMessage());
                return false;
            }
        }
        return false;
    }

    // Stops at the first file that fails to download
    public boolean downloadAll(String folderPath, List<String> fileList, ProgressListener callback) {
        // ret starts false, so a null or empty list returns false, not true.
        boolean ret = false;
        if (fileList != null && !fileList.isEmpty()) {
            Iterator<String> iterator = fileList.iterator();
            while (iterator.hasNext()) {
                String url = iterator.next();
                String path = folderPath + url.substring(url.lastIndexOf("/"));
                ret = download(path, url, callback);
                if (!ret) {
                    return ret;
                }
            }
        }
        return ret;
    }

    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        String path = "configapi/api/config/channel/getChannelById";
        HttpRequest request = new HttpRequest(path, config);
        return request.execute(ChannelInfoResponse.class, HttpMethod.POST, params.getMap());
    }

    public ChannelListResult getChildChannelList(ChannelListParams params) {
        ChannelListResult result;
        // Mirrors getChannelList: an empty jsonPath means the live API, otherwise the static JSON
        // file.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            String path = "configapi/api/config/channel/getChildChannelListByCode";
            HttpRequest request = new HttpRequest(path, config);
            result = request.execute(ChannelListResult.class, HttpMethod.POST, params.getMap());
            // When the API reply carries children, they are moved into list and children is set to
            // null, so the result exposes them only through list.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
        } else {
            HttpRequest request = new HttpRequest(params.getJsonPath(),config);
            result = request.execute(ChannelListResult.class, HttpMethod.GET, null);
            // As in getChannelList, the static file's success rests only on a non-empty id.
            result.set_success(!TextUtils.isEmpty(result.getId()));
        }
        return result;
    }

    public RequestSiteInfoResult getSiteInfo(boolean isDefault) {
        RequestSiteInfoResult result;
        if (isDefault) {
            // Loading the default site first empties AppCache; the fixed site JSON's success is
            // then set from a non-empty id.
            AppCache.clear();
            String url = "https://app.portal.example/json/config/site.sitejson";
            HttpRequest request = new HttpRequest(url, config);
            result = request.execute(RequestSiteInfoResult.class, HttpMethod.GET, null);
            result._success = !TextUtils.isEmpty(result.getId());
        } else {
            String path = "configapi/api/config/site/getSiteInfo";
            HttpRequest request = new HttpRequest(path, config);
            // The non-default branch GETs the site API with the common parameters and keeps the
            // parsed success flag.
            result = request.execute(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
        }
        return result;
    }

    public CommonResponse subscribe(CommonParams params) {
        String path = "memberapi/api/member/subscribe";
        HttpRequest request = new HttpRequest(path, config);
        return request.execute(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * The three integral calls all POST their params map and differ only in path and response
     * type.
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        String path = "integralapi/api/integral/detail/list";
        HttpRequest request = new HttpRequest(path, config);
        return request.execute(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }

    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params){
        String path = "integralapi/api/integral/user/query";
        HttpRequest request = new HttpRequest(path, config);
        return request.execute(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }

    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params){
        String path = "integralapi/api/integral/rule/display";
        HttpRequest request = new HttpRequest(path, config);
        return request.execute(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * App-open statistics are reported by GET with the params map, and the reply is a plain
     * status.
     */
    public CommonResponse openApp(OpenAppParams params){
        String path = "operationapi/api/operation/statistics/openApp";
        HttpRequest request = new HttpRequest(path, config);
        return request.execute(CommonResponse.class, HttpMethod.GET, params.getMap());
    }

}
