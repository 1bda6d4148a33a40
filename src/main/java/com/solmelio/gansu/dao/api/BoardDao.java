/*
 * Wraps the app message-board endpoints, one method per endpoint, each under one fixed host. Every
 * method builds a fresh HttpRequest from an absolute URL and the config inherited from BaseDao. It
 * sends the params object's map and returns the reply mapped onto the named response class. No
 * state is kept between calls, so the methods can be called in any order, and only the caller's
 * params object decides what the server receives.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.base.BaseDao;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.RequestConfig;
import com.solmelio.gansu.common.net.http.request.HttpMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

public class BoardDao extends BaseDao {

    /**
     * Passes the context and request config to BaseDao; that config is what every request below is
     * built with.
     */
    public BoardDao(Context context, RequestConfig config) {
        super(context, config);
    }

    /**
     * Sends the image as a request param named "file" alongside the other fields from the params
     * map, using POSTFILE rather than a plain POST.
     */
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) {
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/app/image/upload", config);
        RequestParam requestParam = request.createParam("file", params.getFile());
        return request.execute(BoradUpLoadResponse.class, HttpMethod.POSTFILE, params.getMap(),requestParam);
    }

    /**
     * Fetches one board entry by GET; the same GovDetailParams type also drives deleteBoard.
     */
    public GovDetailResponse getBoardContent(GovDetailParams params) {
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoradContent", config);
        return request.execute(GovDetailResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * Unlike the neighbouring lookups, the domain listing is sent as POST, with only the common
     * parameters.
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoradDomain", config);
        return request.execute(BoardDomainResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * Leaders, statistics, departments and types are all GET lookups that take only the common
     * parameters.
     */
    public BoradLeaderResponse getBoardLeaders(CommonParams params) {
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoradLeaderList", config);
        return request.execute(BoradLeaderResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/appMessageBoradStatistics", config);
        return request.execute(BoradStatisticsResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradDeptResponse getBoardDepts(CommonParams params) {
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoradDeptList", config);
        return request.execute(BoradDeptResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoardTypeResponse getBoardTypes(CommonParams params) {
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoardType", config);
        return request.execute(BoardTypeResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * Edit and add share the BoradEditParams type and both POST; only the endpoint differs, and
     * both return only the generic CommonResponse status.
     */
    public CommonResponse editBoard(BoradEditParams params) {
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/editAppMessageBorad", config);
        return request.execute(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    public BoradListResponse getBoardList(BoradListParams params) {
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoradList", config);
        return request.execute(BoradListResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * Search is sent as POST, whereas getBoardList uses GET.
     */
    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/getAppMessageBoradSearchList", config);
        return request.execute(BoradSerchResponse.class, HttpMethod.POST, params.getMap());
    }

    public CommonResponse addBoard(BoradEditParams params) {
        HttpRequest request = new HttpRequest("https://app.portal.example/govapi/api/addAppMessageBorad", config);
        return request.execute(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    public CommonResponse deleteBoard(GovDetailParams params) {
        // The id is appended to the path as its last segment. For example, id "42" gives a path
        // ending "deleteAppMessageBorad/42".
        String url = "https://app.portal.example/govapi/api/deleteAppMessageBorad/" + params.getId();
        // A null id from getId() would be concatenated as the text "null".
        HttpRequest request = new HttpRequest(url, config);
        // The params map is still sent with the POST, in addition to the id carried in the path.
        return request.execute(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

}
